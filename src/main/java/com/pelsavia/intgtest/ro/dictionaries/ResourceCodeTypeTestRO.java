/*
 * Holds a resource code type for the tests: a name, a maximum code length, a secure-code flag, a
 * type marker and an id. The name is the unique name, shared by getName and getUniqueName.
 */
package com.pelsavia.intgtest.ro.dictionaries;

/**
 * A resource code type; its "type" is always "type" (a code value's is "value", see CodeValueTestRO).
 */
public class ResourceCodeTypeTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_name;
    /**
     * An int, so it is 0 when the no-argument constructor is used and no setter runs; the
     * constructor stores whatever number it gets, with no range check.
     */
    private int m_maxCodeLength;
    private String m_secureCodeFlag;
    /**
     * Both constructors leave this initial value in place, but setType can replace it, so it reads
     * "type" only until then.
     */
    private String m_type = "type";

    public ResourceCodeTypeTestRO()
    {

    }

    public ResourceCodeTypeTestRO(String name, int maxCodeLength, String secureCodeFlag)
    {
        m_name = name;
        m_maxCodeLength = maxCodeLength;
        m_secureCodeFlag = secureCodeFlag;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getMaxCodeLength()
    {
        return m_maxCodeLength;
    }

    public void setMaxCodeLength(int maxCodeLength)
    {
        m_maxCodeLength = maxCodeLength;
    }

    public String getSecureCodeFlag()
    {
        return m_secureCodeFlag;
    }

    public void setSecureCodeFlag(String secureCodeFlag)
    {
        m_secureCodeFlag = secureCodeFlag;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_name;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_name = uniqueName;
    }
}
