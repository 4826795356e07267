/*
 * Pairs each job field constant with a property name string, which toString returns in place of
 * the constant's own name.
 */
package com.pelsavia.intgtest.testcases.jobservices.global;

public enum GlobalJobServiceFields
{
    // Enums used for validateJobAfterRun validation

    JOB_STATUS("jobStatus"),
    JOB_TYPE("jobType"),
    JOB_LASTRUNDATE("lastRunDate"),
    JOB_NEXTRUNDATE("nextRunDate");

    private String m_property;

    GlobalJobServiceFields(String property)
    {
        m_property = property;
    }

    @Override
    public String toString()
    {
        // For example, JOB_LASTRUNDATE prints as lastRunDate, not JOB_LASTRUNDATE.
        return m_property;
    }
}
