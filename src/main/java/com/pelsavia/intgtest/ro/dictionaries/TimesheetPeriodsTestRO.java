/*
 * Parses every date string through one helper that tries the JSON form first and then the short
 * form. The unique name is tied to the start date: setUniqueName parses into it, and getUniqueName
 * formats it back.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.common.StrUtil;
import com.pelsavia.intgtest.common.IntgUtils;
import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A period from a start date to an end date, identified by its start date ("yyyy-MM-dd").
 * The date setters take the "yyyy-MM-dd" strings of the tests as well as the JSON dates (IntgUtils.JSON_DATE_FORMAT)
 * that Jackson passes them.
 */
public class TimesheetPeriodsTestRO implements DictionariesTestRO
{
    private String m_id;
    private Date m_startDate;
    private Date m_endDate;

    /**
     * Used both for the fallback parse and for formatting the unique name. Formatting always pads
     * month and day to two digits, so the unique name can differ in text from the string that was
     * set.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public TimesheetPeriodsTestRO()
    {

    }

    public TimesheetPeriodsTestRO(String startDate, String endDate)
    {
        m_startDate = parseDate(startDate);
        m_endDate = parseDate(endDate);
    }

    public Date getstartDate()
    {
        return m_startDate;
    }

    public void setstartDate(String startDate)
    {
        m_startDate = parseDate(startDate);
    }

    public Date getendDate()
    {
        return m_endDate;
    }

    public void setendDate(String endDate)
    {
        m_endDate = parseDate(endDate);
    }

    private static Date parseDate(String date)
    {
        // Input that StrUtil.isEmpty accepts gives a null date instead of a parse error.
        if (StrUtil.isEmpty(date))
        {
            return null;
        }
        try
        {
            // Builds a new formatter on each call. A ParseException here only means the text is
            // not in JSON form, so the short form is tried next.
            return new SimpleDateFormat(IntgUtils.JSON_DATE_FORMAT).parse(date);
        }
        catch (ParseException notJson)
        {
            try
            {
                return SIMPLE_DATE_FORMAT.parse(date);
            }
            catch (ParseException e)
            {
                // A string in neither form ends as an unchecked IntgRequestException, which the
                // calling constructor or setter does not catch.
                throw new IntgRequestException("Could not parse Date.", e);
            }
        }
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_startDate == null ? null : SIMPLE_DATE_FORMAT.format(m_startDate);
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        setstartDate(uniqueName);
    }
}
