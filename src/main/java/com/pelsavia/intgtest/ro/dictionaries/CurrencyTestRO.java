/*
 * Currency entry that also carries its exchange rates, starting with an empty list.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CurrencyTestRO extends CurrencyBaseTestRO
{
    /**
     * Initialized, so getExchangeRates returns an empty list rather than null unless
     * setExchangeRates replaces it; the getter returns this same list, so adding to it changes the
     * object.
     */
    private List<ExchangeRateTestRO> m_exchangeRates = new ArrayList<ExchangeRateTestRO>();

    public CurrencyTestRO()
    {

    }

    public CurrencyTestRO(String currencyCode, String currencySymbol, String currencyName, String decimalSymbol,
                          String digitGroupingSymbol)
    {
        super(currencyCode, currencySymbol, currencyName, decimalSymbol, digitGroupingSymbol);
    }

    public List<ExchangeRateTestRO> getExchangeRates()
    {
        return this.m_exchangeRates;
    }

    public void setExchangeRates(List<ExchangeRateTestRO> exchangeRates)
    {
        this.m_exchangeRates = exchangeRates;
    }

    /**
     * Reflection lists every field, including those inherited from CurrencyBaseTestRO, in
     * short-prefix style, instead of the base class's name-only output.
     */
    @Override
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
