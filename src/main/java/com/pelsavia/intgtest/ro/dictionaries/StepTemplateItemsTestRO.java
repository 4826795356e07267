/*
 * Holds one step of a step template for dictionary tests as a name, a description and a weight
 * kept as text. The name also serves as the unique name, so setName and setUniqueName change the
 * same field.
 */
package com.pelsavia.intgtest.ro.dictionaries;

/**
 * A step of a step template.
 */
public class StepTemplateItemsTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_name;
    private String m_description;
    /**
     * Nothing here parses the weight, so a value with a grouping comma is stored and compared
     * exactly as written.
     */
    private String m_weight;

    public StepTemplateItemsTestRO()
    {

    }

    /**
     * @param weight as entered, e.g. "1.0" or "999,999.0"
     */
    public StepTemplateItemsTestRO(String name, String description, String weight)
    {
        m_name = name;
        m_description = description;
        m_weight = weight;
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

    public String getWeight()
    {
        return m_weight;
    }

    public void setWeight(String weight)
    {
        m_weight = weight;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        // Returns null for an object built with the no-argument constructor until a name is set.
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
