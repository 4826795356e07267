/*
 * Timing for one REST call: its URL, HTTP method, description, average, minimum and maximum, plus
 * the owning test's name.
 */
package com.pelsavia.intgtest.common;

public class TimeInfo
{
    private String m_testName;
    private String m_url;
    private String m_httpType;
    private String m_description;
    private double m_avg;
    private long m_min;
    private long m_max;

    /**
     * Leaves every field at its default until the setters fill it.
     */
    public TimeInfo()
    {
    }

    public TimeInfo(String url, String httpType, double avg, long min, long max, String description)
    {
        // Leaves the test name null.
        this(null, url, httpType, avg, min, max, description);
    }

    public TimeInfo(String testName, String url, String httpType, double avg, long min, long max, String description)
    {
        m_testName = testName;
        m_url = url;
        m_httpType = httpType;
        m_avg = avg;
        m_min = min;
        m_max = max;
        m_description = description;
    }

    public String getUrl()
    {
        return m_url;
    }

    public String getHttpType()
    {
        return m_httpType;
    }

    /**
     * getTime and setTime read and write the average; no separate time field exists.
     */
    public double getTime()
    {
        return m_avg;
    }

    public long getTimeNoDecimals()
    {
        // Truncates toward zero: 250.7 gives 250.
        return (long)m_avg;
    }

    public void setUrl(String url)
    {
        this.m_url = url;
    }

    public void setHttpType(String httpType)
    {
        this.m_httpType = httpType;
    }

    public void setTime(double time)
    {
        this.m_avg = time;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        this.m_description = description;
    }

    public String getTestName()
    {
        return m_testName;
    }

    public void setTestName(String testName)
    {
        m_testName = testName;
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

}
