/*
 * Holds an overhead code for the tests: its code, its type and an id. The code is the unique name,
 * so getnonWorkCode and getUniqueName read one field; the type takes no part in it.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class OverheadCodesTestRO implements DictionariesTestRO
{
    private String m_nonWorkCode;
    private String m_nonWorkType;
    /**
     * Null until setId; neither constructor sets it.
     */
    private String m_id;

    public OverheadCodesTestRO(String nonWorkCode, String nonWorkType)
    {
        m_nonWorkCode = nonWorkCode;
        m_nonWorkType = nonWorkType;
    }

    public OverheadCodesTestRO()
    {

    }

    public String getnonWorkCode()
    {
        return m_nonWorkCode;
    }

    public void setnonWorkCode(String nonWorkCode)
    {
        m_nonWorkCode = nonWorkCode;
    }

    public String getnonWorkType()
    {
        return m_nonWorkType;
    }

    public void setnonWorkType(String nonWorkType)
    {
        m_nonWorkType = nonWorkType;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_nonWorkCode;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_nonWorkCode = uniqueName;
    }
}
