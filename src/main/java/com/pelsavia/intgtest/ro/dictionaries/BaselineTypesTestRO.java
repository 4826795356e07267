/*
 * Baseline type dictionary entry whose unique name is its type string.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class BaselineTypesTestRO implements DictionariesTestRO
{
    private String m_type;
    private String m_sequenceNumber;
    private String m_id;

    public BaselineTypesTestRO(String type)
    {
        m_type = type;
    }

    public BaselineTypesTestRO()
    {

    }

    /**
     * The lower-case pair gettype/settype uses the same field as getUniqueName and setUniqueName,
     * so a change through either pair shows in both.
     */
    public String gettype()
    {
        return m_type;
    }

    public void settype(String type)
    {
        m_type = type;
    }

    public String getSequenceNumber()
    {
        return m_sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber)
    {
        m_sequenceNumber = sequenceNumber;
    }

    @Override
    public String getId()
    {
        return m_id;
    }


    @Override
    public String getUniqueName()
    {
        return m_type;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_type = uniqueName;
    }
}
