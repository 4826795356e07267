/*
 * Holds a risk category for dictionary tests as an id, a parent id and a name. The name also
 * serves as the unique name, so setName and setUniqueName write the same field.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class RiskCategoryTestRO implements DictionariesTestRO
{
    private String m_id;
    /**
     * Neither constructor sets this field, so it stays null until setParentId is called.
     */
    private String m_parentId;
    private String m_name;

    public RiskCategoryTestRO()
    {

    }

    public RiskCategoryTestRO(String name)
    {
        m_name = name;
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
