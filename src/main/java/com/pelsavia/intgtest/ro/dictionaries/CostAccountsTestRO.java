/*
 * Cost account dictionary entry with a code, a name, a description and an optional parent id; its
 * unique name is the name, not the code.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class CostAccountsTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_parentId;
    private String m_code;
    private String m_description;
    private String m_name;
    private Integer m_sequenceNumber;

    public CostAccountsTestRO()
    {

    }

    /**
     * Leaves id, parent id and sequence number null until their setters run.
     */
    public CostAccountsTestRO(String code, String name, String description)
    {
        m_code = code;
        m_name = name;
        m_description = description;
    }

    public String getParentId()
    {
        return m_parentId;
    }

    public void setParentId(String parentId)
    {
        m_parentId = parentId;
    }

    public String getCode()
    {
        return m_code;
    }

    public void setCode(String code)
    {
        m_code = code;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public Integer getSequenceNumber()
    {
        return m_sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber)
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
        return m_name;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    /**
     * Writes the same field as setName, so whichever runs last wins.
     */
    @Override
    public void setUniqueName(String uniqueName)
    {
        m_name = uniqueName;
    }

    /**
     * Returns the id rather than the name, so it gives null before setId is called.
     */
    public String toString()
    {
        return m_id;
    }

}
