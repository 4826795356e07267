/*
 * Holds a funding source for the tests: id, parent id, name and description. The name is the
 * unique name, read and written through both getName/setName and getUniqueName/setUniqueName.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class FundingSourceTestRO implements DictionariesTestRO
{
    private String m_id;
    /**
     * Null unless setParentId is called; the two-argument constructor leaves it unset, as it does
     * the id.
     */
    private String m_parentId;
    private String m_name;
    private String m_description;

    public FundingSourceTestRO()
    {

    }

    public FundingSourceTestRO(String name, String description)
    {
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

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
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
