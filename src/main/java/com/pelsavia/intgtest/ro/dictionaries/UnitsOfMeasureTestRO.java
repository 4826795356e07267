/*
 * Holds a unit of measure for dictionary tests as a name, an abbreviation and an id. The name also
 * serves as the unique name, so setUnitName and setUniqueName write the same field.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class UnitsOfMeasureTestRO implements DictionariesTestRO
{
    private String m_unitAbbrev;
    private String m_unitName;
    private String m_id;

    /**
     * Takes the name first and the abbreviation second, the reverse of the order the fields are
     * declared in.
     */
    public UnitsOfMeasureTestRO(String unitName, String unitAbbrev)
    {
        m_unitName = unitName;
        m_unitAbbrev = unitAbbrev;
    }

    public UnitsOfMeasureTestRO()
    {

    }

    public String getUnitAbbrev()
    {
        return m_unitAbbrev;
    }

    public void setUnitAbbrev(String unitAbbrev)
    {
        m_unitAbbrev = unitAbbrev;
    }

    public String getUnitName()
    {
        return m_unitName;
    }

    public void setUnitName(String unitName)
    {
        m_unitName = unitName;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_unitName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_unitName = uniqueName;
    }
}
