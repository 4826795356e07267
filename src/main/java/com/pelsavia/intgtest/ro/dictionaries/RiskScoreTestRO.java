/*
 * Holds a risk score for dictionary tests: its name, score type, number of levels and a list of
 * threshold levels. The constructor turns the RiskScoreType into its property string, so the type
 * is stored and read back only as a String. The name also serves as the unique name.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;

import java.util.ArrayList;
import java.util.List;

/**
 * A risk score (risk threshold) and its levels.
 */
public class RiskScoreTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_name;
    private String m_scoreType;
    private String m_impactLevel;
    /**
     * Starts as an empty list, so thresholds can be added through getThresholds. setThresholds
     * replaces the list itself, and setting null makes getThresholds return null.
     */
    private List<RiskScoreThresholdsTestRO> m_thresholds = new ArrayList<RiskScoreThresholdsTestRO>();

    public RiskScoreTestRO()
    {

    }

    /**
     * @param scoreType kept as its property, e.g. "ST_Prob"
     * @param impactLevel the number of levels, e.g. "5"
     */
    public RiskScoreTestRO(String name, RiskScoreType scoreType, String impactLevel)
    {
        m_name = name;
        // scoreType must not be null, because the property is read from it directly.
        m_scoreType = scoreType.getProperty();
        m_impactLevel = impactLevel;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getScoreType()
    {
        return m_scoreType;
    }

    public void setScoreType(String scoreType)
    {
        m_scoreType = scoreType;
    }

    public String getImpactLevel()
    {
        return m_impactLevel;
    }

    public void setImpactLevel(String impactLevel)
    {
        m_impactLevel = impactLevel;
    }

    public List<RiskScoreThresholdsTestRO> getThresholds()
    {
        return m_thresholds;
    }

    public void setThresholds(List<RiskScoreThresholdsTestRO> thresholds)
    {
        m_thresholds = thresholds;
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
