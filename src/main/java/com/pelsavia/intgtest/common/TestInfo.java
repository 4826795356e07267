/*
 * Mutable record of one test's outcome: timing figures, pass and fail counts, expected average and
 * maximum, an age value, an error message with stack-trace lines, and the TimeInfo entries of its
 * REST calls. Equality and hashing use only the test name, so a set or map keeps one record per
 * name whatever the figures. The one-argument constructor starts a record, the error constructor
 * captures a failure, and the full constructor sets every field at once.
 */
package com.pelsavia.intgtest.common;

import java.util.ArrayList;
import java.util.List;

public class TestInfo
{   
    private String m_testName;
    private double m_avg = 0;
    private long m_min = 0;
    private long m_max = 0;
    /**
     * Starts at -1 rather than 0, so a record whose pass count was never set differs from one with
     * zero passes.
     */
    private long m_passed = -1;
    private long m_failed = 0;

    // Time benchmark stats
    private long m_expectedAvg = 0;
    private long m_expectedMax = 0;
    private long m_age = 0;
    
    private List<String> m_stackTraces = new ArrayList<String>();

    private String m_errorMsg = "";
    private List<TimeInfo> m_restTimes = new ArrayList<TimeInfo>();

    public TestInfo(final String testName)
    {
        m_testName = testName;
    }

    /**
     * Frames are kept as their toString text; with no frames passed, hasError stays false even
     * though an error message is set.
     */
    public TestInfo(String testName, String errorMsg, StackTraceElement... stackTraceElements)
    {
        m_testName=testName;
        m_errorMsg=errorMsg;
        for(StackTraceElement ste : stackTraceElements)
            m_stackTraces.add(ste.toString());
    }

    public TestInfo(String testName,
                    double avg,
                    long min,
                    long max,
                    long passed,
                    long failed,
                    long expectedAvg,
                    long expectedMax,
                    long age,
                    List<String> stackTraces,
                    String errorMsg,
                    List<TimeInfo> restTimes)
    {
        m_testName = testName;
        m_avg = avg;
        m_min = min;
        m_max = max;
        m_passed = passed;
        m_failed = failed;
        m_expectedAvg = expectedAvg;
        m_expectedMax = expectedMax;
        m_age = age;
        m_errorMsg = errorMsg;
        // Both lists are stored as passed; stackTraces must not be null, because hasError calls
        // isEmpty on it.
        m_stackTraces = stackTraces;
        m_restTimes = restTimes;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof TestInfo){
            // The name must be non-null here, and hashCode uses the same field.
            return m_testName.equals(((TestInfo)obj).getTestName());
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return m_testName.hashCode();
    }

    public String getTestName()
    {
        return m_testName;
    }

    /**
     * Renaming changes hashCode, so an instance held in a hash-based set or map must be removed
     * before renaming.
     */
    public void setTestName(String testName)
    {
        m_testName = testName;
    }

    public long getAvg()
    {
        // Stored as a double but returned truncated toward zero: 12.9 gives 12.
        return (long)m_avg;
    }

    public void setAvg(double avg)
    {
        m_avg = avg;
    }

    public long getMin()
    {
        return m_min;
    }

    public void setMin(long min)
    {
        m_min = min;
    }

    public long getMax()
    {
        return m_max;
    }

    public void setMax(long max)
    {
        m_max = max;
    }

    public long getPassed()
    {
        return m_passed;
    }

    public void setPassed(long passed)
    {
        m_passed = passed;
    }

    public long getFailed()
    {
        return m_failed;
    }

    public void setFailed(long failed)
    {
        m_failed = failed;
    }

    public long getExpectedAvg()
    {
        return m_expectedAvg;
    }

    public void setExpectedAvg(long expectedAvg)
    {
        m_expectedAvg = expectedAvg;
    }

    public long getExpectedMax()
    {
        return m_expectedMax;
    }

    public void setExpectedMax(long expectedMax)
    {
        m_expectedMax = expectedMax;
    }

    public long getAge()
    {
        return m_age;
    }

    public void setAge(long age)
    {
        m_age = age;
    }

    /**
     * Depends only on stack traces, not on the error message.
     */
    public boolean hasError()
    {
        return !m_stackTraces.isEmpty();
    }

    public List<String> getStackTraces(){
        return m_stackTraces;
    }

    public void setStackTraces(List<String> stackTraces) {
        m_stackTraces = stackTraces;
    }

    public String getErrorMsg() {
        return m_errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        m_errorMsg = errorMsg;
    }

    public List<TimeInfo> getRestTimes() {
        return m_restTimes;
    }

    public void setRestTimes(List<TimeInfo> restTimes) {
        m_restTimes = restTimes;
    }

}
