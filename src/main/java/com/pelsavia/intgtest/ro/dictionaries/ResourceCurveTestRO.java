package com.pelsavia.intgtest.ro.dictionaries;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * A resource curve: its values are the percentages of the curve's points 0 to 20, which the server keeps at a total
 * of 100.
 */
public class ResourceCurveTestRO implements DictionariesTestRO
{
    private static final BigDecimal TOTAL = new BigDecimal("100");
    private static final int SCALE = 1; // the precision of the server's curve values, see ResourceCurvesConstants

    private String m_id;
    private String m_curveName;
    private String m_defaultFlag;
    private Map<Integer, BigDecimal> m_curveValues = new HashMap<Integer, BigDecimal>();

    public ResourceCurveTestRO()
    {

    }

    /**
     * @param curveValues copied, so that the shared maps of ResourceCurvesConstants stay as they are
     */
    public ResourceCurveTestRO(String curveName, String defaultFlag, Map<Integer, BigDecimal> curveValues)
    {
        m_curveName = curveName;
        m_defaultFlag = defaultFlag;
        m_curveValues = new HashMap<Integer, BigDecimal>(curveValues);
    }

    public String getCurveName()
    {
        return m_curveName;
    }

    public void setCurveName(String curveName)
    {
        m_curveName = curveName;
    }

    public String getDefaultFlag()
    {
        return m_defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag)
    {
        m_defaultFlag = defaultFlag;
    }

    public Map<Integer, BigDecimal> getCurveValues()
    {
        return m_curveValues;
    }

    public void setCurveValues(Map<Integer, BigDecimal> curveValues)
    {
        m_curveValues = curveValues;
    }

    /**
     * Does to the values what the server does when it saves a curve whose values do not total 100: scales each value
     * in proportion, so that they total 100, rounded to one decimal place. Values that already total 100 (or 0) are
     * left as they are.
     */
    public void recalculateCurveValues()
    {
        BigDecimal total = BigDecimal.ZERO;
        for (BigDecimal value : m_curveValues.values())
        {
            total = total.add(value);
        }
        if (total.signum() == 0 || total.compareTo(TOTAL) == 0)
        {
            return;
        }
        for (Map.Entry<Integer, BigDecimal> point : m_curveValues.entrySet())
        {
            point.setValue(point.getValue().multiply(TOTAL).divide(total, SCALE, RoundingMode.HALF_UP));
        }
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_curveName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_curveName = uniqueName;
    }
}
