/*
 * Code value dictionary entry linked to a code type and optionally to a parent value; its name is
 * both its unique name and its toString.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class CodeValueTestRO implements DictionariesTestRO
{
    private String m_id;
    private Integer m_sequenceNumber;
    private String m_description;
    private String m_name;
    private String m_parentId;
    private String m_codeTypeId;
    /**
     * Every new instance starts with type "value"; only setType changes it.
     */
    private String m_type = "value";


    /**
     * The sequence number is an Integer here, so it stays null until set.
     */
    public Integer getSequenceNumber()
    {
        return m_sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber)
    {
        m_sequenceNumber = sequenceNumber;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String codeName)
    {
        m_description = codeName;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String codeShortName)
    {
        m_name = codeShortName;
    }

    public String getParentId()
    {
        return m_parentId;
    }

    public void setParentId(String parentCodeId)
    {
        m_parentId = parentCodeId;
    }

    public String getCodeTypeId()
    {
        return m_codeTypeId;
    }

    public void setCodeTypeId(String codeTypeId)
    {
        m_codeTypeId = codeTypeId;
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

    /**
     * Returns the name, which is null until set.
     */
    public String toString()
    {
        return m_name;
    }
}
