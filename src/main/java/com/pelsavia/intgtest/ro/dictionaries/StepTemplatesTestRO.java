/*
 * Holds a step template for dictionary tests: a name, a step count and a list of
 * StepTemplateItemsTestRO steps. The name also serves as the unique name.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import java.util.ArrayList;
import java.util.List;

/**
 * A step template and its steps.
 */
public class StepTemplatesTestRO implements DictionariesTestRO
{
    private String m_id;
    private String m_name;
    /**
     * This count is kept apart from m_stepList and defaults to 0. Nothing keeps it equal to the
     * list size, so adding a step does not change it until setStepCount is called.
     */
    private int m_stepCount;
    /**
     * Starts empty, so steps can be added through getStepList. setStepList replaces the whole
     * list.
     */
    private List<StepTemplateItemsTestRO> m_stepList = new ArrayList<StepTemplateItemsTestRO>();

    public StepTemplatesTestRO()
    {

    }

    public StepTemplatesTestRO(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getStepCount()
    {
        return m_stepCount;
    }

    public void setStepCount(int stepCount)
    {
        m_stepCount = stepCount;
    }

    public List<StepTemplateItemsTestRO> getStepList()
    {
        return m_stepList;
    }

    public void setStepList(List<StepTemplateItemsTestRO> stepList)
    {
        m_stepList = stepList;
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
