package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;

/**
 * A level of a risk score.
 */
public class RiskScoreThresholdsTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_shortName;
    private String m_fullName;
    private String m_color;
    private Integer m_level;
    private String m_value;

    public RiskScoreThresholdsTestRO()
    {

    }

    /**
     * @param scoreType the type of the score the level belongs to; a level does not keep it
     * @param value the level's range value for that type, null if the type has none
     */
    public RiskScoreThresholdsTestRO(RiskScoreType scoreType, String shortName, String fullName, String value,
                                     String color, Integer level)
    {
        m_shortName = shortName;
        m_fullName = fullName;
        m_value = value;
        m_color = color;
        m_level = level;
    }

    public String getShortName()
    {
        return m_shortName;
    }

    public void setShortName(String shortName)
    {
        m_shortName = shortName;
    }

    public String getFullName()
    {
        return m_fullName;
    }

    public void setFullName(String fullName)
    {
        m_fullName = fullName;
    }

    public String getColor()
    {
        return m_color;
    }

    public void setColor(String color)
    {
        m_color = color;
    }

    public Integer getLevel()
    {
        return m_level;
    }

    public void setLevel(Integer level)
    {
        m_level = level;
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_shortName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_shortName = uniqueName;
    }
}
