package com.pelsavia.intgtest.ro.dictionaries;

/**
 * A rate type is identified by its fixed internal name (e.g. "cost_per_qty"); the label is its user defined title.
 */
public class RateTypesTestRO implements DictionariesTestRO
{
    private String m_name;
    private String m_label;
    private String m_id;

    public RateTypesTestRO()
    {

    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getlabel()
    {
        return m_label;
    }

    public void setLabel(String label)
    {
        m_label = label;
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
