/*
 * Extends the timesheet period with a name and makes that name the unique name; getName and
 * getUniqueName read the same field.
 */
package com.pelsavia.intgtest.ro.dictionaries;

/**
 * A period like a timesheet period, but named, and identified by its name.
 */
public class FinancialPeriodsTestRO extends TimesheetPeriodsTestRO
{
    private String m_name;

    public FinancialPeriodsTestRO()
    {

    }

    public FinancialPeriodsTestRO(String name, String startDate, String endDate)
    {
        // The dates go to the parent constructor as given; this class keeps only the name.
        super(startDate, endDate);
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

    @Override
    public String getUniqueName()
    {
        return m_name;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_name = uniqueName;
    }
}
