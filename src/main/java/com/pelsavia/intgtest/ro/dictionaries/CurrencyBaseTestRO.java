/*
 * Currency dictionary entry with a code, a name, symbols and display formats; its currency name
 * serves as both unique name and toString. The five-argument constructor fills the code, name and
 * symbols. The decimal digit count and the two format types keep their field defaults, and these
 * defaults also apply after the no-argument constructor.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class CurrencyBaseTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_currencyCode;
    private String m_currencyName;
    private String m_currencySymbol;
    /**
     * A primitive field, so every new instance starts with false.
     */
    private boolean m_systemCurrencyFlag;
    private String m_decimalSymbol;
    private Integer m_decimalDigitCount = 2; // default value
    private String m_digitGroupSymbol;
    private String m_positiveCurrencyFormatType = "#1.1"; // default value
    private String m_negativeCurrencyFormatType = "(#1.1)"; // default value

    public CurrencyBaseTestRO()
    {

    }

    /**
     * Parameters come in the order code, symbol, name, decimal symbol, grouping symbol; swapping
     * the second and third arguments quietly exchanges symbol and name.
     */
    public CurrencyBaseTestRO(String currencyCode, String currencySymbol, String currencyName, String decimalSymbol,
                              String digitGroupingSymbol)
    {
        this.m_currencyCode = currencyCode;
        this.m_currencyName = currencyName;
        this.m_currencySymbol = currencySymbol;
        this.m_decimalSymbol = decimalSymbol;
        this.m_digitGroupSymbol = digitGroupingSymbol;
    }

    public String getCurrencyCode()
    {
        return m_currencyCode;
    }

    public void setCurrencyCode(String currencyCode)
    {
        m_currencyCode = currencyCode;
    }

    public String getCurrencyName()
    {
        return m_currencyName;
    }

    public void setCurrencyName(String currencyName)
    {
        m_currencyName = currencyName;
    }

    public String getCurrencySymbol()
    {
        return m_currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol)
    {
        m_currencySymbol = currencySymbol;
    }

    /**
     * Returns a Boolean although the field and the setter are primitive, so the result is never
     * null.
     */
    public Boolean getSystemCurrencyFlag()
    {
        return m_systemCurrencyFlag;
    }

    public void setSystemCurrencyFlag(boolean systemCurrencyFlag)
    {
        m_systemCurrencyFlag = systemCurrencyFlag;
    }

    public String getDecimalSymbol()
    {
        return m_decimalSymbol;
    }

    public void setDecimalSymbol(String decimalSymbol)
    {
        m_decimalSymbol = decimalSymbol;
    }

    public Integer getDecimalDigitCount()
    {
        return m_decimalDigitCount;
    }

    public void setDecimalDigitCount(Integer decimalDigitCount)
    {
        m_decimalDigitCount = decimalDigitCount;
    }

    public String getDigitGroupSymbol()
    {
        return m_digitGroupSymbol;
    }

    public void setDigitGroupSymbol(String digitGroupSymbol)
    {
        m_digitGroupSymbol = digitGroupSymbol;
    }

    public String getPositiveCurrencyFormatType()
    {
        return m_positiveCurrencyFormatType;
    }

    public void setPositiveCurrencyFormatType(String positiveCurrencyFormatType)
    {
        m_positiveCurrencyFormatType = positiveCurrencyFormatType;
    }

    public String getNegativeCurrencyFormatType()
    {
        return m_negativeCurrencyFormatType;
    }

    public void setNegativeCurrencyFormatType(String negativeCurrencyFormatType)
    {
        m_negativeCurrencyFormatType = negativeCurrencyFormatType;
    }

    @Override
    public String getId()
    {
        return m_id;
    }


    /**
     * Reads the currency name, so setUniqueName and setCurrencyName overwrite the same field.
     */
    @Override
    public String getUniqueName()
    {
        return m_currencyName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_currencyName = uniqueName;
    }

    /**
     * Gives only the name, null if unset; CurrencyTestRO overrides this with a dump of all fields.
     */
    @Override
    public String toString()
    {
        return this.m_currencyName;
    }
}
