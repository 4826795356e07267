/*
 * Bean holding the start, end and last end dates and the period cycle for a batch of periods, plus
 * a set of ids to delete. The four-argument constructor turns yyyy-MM-dd strings into Date fields;
 * the other members are plain accessors.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.common.StrUtil;
import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class AddBatchPeriodsTestRO
{
    private Date m_startDate;
    private Date m_endDate;
    private Date m_lastEndDate;
    private String m_periodCycle;
    /**
     * Stays null until setDeleted is called, because neither constructor fills it.
     */
    private Set<String> m_deleted; //id set

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
     * instead of failing.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public AddBatchPeriodsTestRO()
    {

    }

    /**
     * Takes its arguments in the order last end, start, end, cycle, which differs from the field
     * order. An empty date string is skipped and leaves that field null. The first string that
     * cannot be parsed ends the constructor with IntgRequestException, which carries the
     * ParseException.
     */
    public AddBatchPeriodsTestRO(String lastEndDate, String startDate, String endDate, String periodCycle)
    {
        try
        {
            if (!StrUtil.isEmpty(startDate))
                m_startDate = SIMPLE_DATE_FORMAT.parse(startDate);

            if (!StrUtil.isEmpty(endDate))
                m_endDate = SIMPLE_DATE_FORMAT.parse(endDate);

            if (!StrUtil.isEmpty(lastEndDate))
                m_lastEndDate = SIMPLE_DATE_FORMAT.parse(lastEndDate);

            m_periodCycle = periodCycle;

        }
        catch (ParseException e)
        {
            throw new IntgRequestException("Could not parse Date.", e);
        }

    }

    public Date getStartDate()
    {
        return m_startDate;
    }

    public void setStartDate(Date startDate)
    {
        m_startDate = startDate;
    }

    public Date getEndDate()
    {
        return m_endDate;
    }

    public void setEndDate(Date endDate)
    {
        m_endDate = endDate;
    }

    public Date getLastEndDate()
    {
        return m_lastEndDate;
    }

    public void setLastEndDate(Date lastEndDate)
    {
        m_lastEndDate = lastEndDate;
    }

    public String getPeriodCycle()
    {
        return m_periodCycle;
    }

    public void setPeriodCycle(String periodCycle)
    {
        m_periodCycle = periodCycle;
    }

    public Set<String> getDeleted()
    {
        return m_deleted;
    }

    public void setDeleted(Set<String> deleted)
    {
        m_deleted = deleted;
    }

}
