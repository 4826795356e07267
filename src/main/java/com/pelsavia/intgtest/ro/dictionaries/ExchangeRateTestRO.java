/*
 * Holds one exchange rate of a currency as a test object: an id, the currency's id, an effective
 * date and a base rate. The effective date is stored as a Date but serves as the unique name in
 * "yyyy-MM-dd" form. parseDate handles it on the way in, from the constructor and setUniqueName,
 * and getUniqueName formats it on the way out, so the two forms stay in step. Equality and hashing
 * rest only on the currency id and that formatted date.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * An exchange rate of a currency (a child of CurrencyTestRO), identified by its effective date ("yyyy-MM-dd").
 */
public class ExchangeRateTestRO implements DictionariesTestRO
{
    /**
     * Shared by every instance for both parsing and formatting, so the unique name always comes
     * out in this exact pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private String m_id;
    private String m_currencyId;
    private Date m_effectiveDate;
    private BigDecimal m_baseExchangeRate;

    public ExchangeRateTestRO()
    {

    }

    /**
     * @param effectiveDate "yyyy-MM-dd"
     * @param baseExchangeRate a decimal, e.g. "50.25"
     */
    public ExchangeRateTestRO(String currencyId, String effectiveDate, String baseExchangeRate)
    {
        m_currencyId = currencyId;
        // Parsed in the JVM's default time zone, so the stored Date is midnight of that day there.
        m_effectiveDate = parseDate(effectiveDate);
        // A string that is not a decimal number throws NumberFormatException here.
        m_baseExchangeRate = new BigDecimal(baseExchangeRate);
    }

    public String getCurrencyId()
    {
        return m_currencyId;
    }

    public void setCurrencyId(String currencyId)
    {
        m_currencyId = currencyId;
    }

    public Date getEffectiveDate()
    {
        return m_effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate)
    {
        m_effectiveDate = effectiveDate;
    }

    public BigDecimal getBaseExchangeRate()
    {
        return m_baseExchangeRate;
    }

    public void setBaseExchangeRate(BigDecimal baseExchangeRate)
    {
        m_baseExchangeRate = baseExchangeRate;
    }

    private static Date parseDate(String date)
    {
        try
        {
            return DATE_FORMAT.parse(date);
        }
        catch (ParseException e)
        {
            // An unparseable date, e.g. "05/01/2020", surfaces as the tests' request exception
            // rather than as a checked ParseException.
            throw new IntgRequestException("Could not parse Date.", e);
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
        // Formatting drops the time of day and pads the fields, so "2020-1-5" passed to
        // setUniqueName comes back as "2020-01-05".
        return m_effectiveDate == null ? null : DATE_FORMAT.format(m_effectiveDate);
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_effectiveDate = parseDate(uniqueName);
    }

    /**
     * A rate is the same rate when it belongs to the same currency from the same effective date, whether it was
     * built here or read back from the server.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ExchangeRateTestRO)
        {
            ExchangeRateTestRO rate = (ExchangeRateTestRO) o;
            return Objects.equals(m_currencyId, rate.getCurrencyId())
                    && Objects.equals(getUniqueName(), rate.getUniqueName());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(m_currencyId, getUniqueName());
    }
}
