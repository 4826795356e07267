/*
 * Holds a notebook topic for the tests: its name, which is also its unique name, four availability
 * values and an id. The one-argument constructor sets only the name and leaves the four
 * availability values null; the five-argument one sets them all.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class NotebookTopicsTestRO implements DictionariesTestRO
{
    private String m_notebookTopic;
    /**
     * The availability values are Strings taken as given, with no check of their content here.
     */
    private String m_availableForEps;
    private String m_availableForProject;
    private String m_availableForWbs;
    private String m_availableForActivity;
    /**
     * Null until setId; no constructor sets it.
     */
    private String m_id;

    public NotebookTopicsTestRO(String notebookTopic)
    {
        m_notebookTopic = notebookTopic;
    }

    /**
     * The parameters follow the field order: EPS, project, WBS, activity.
     */
    public NotebookTopicsTestRO(String notebookTopic, String availableForEps, String availableForProject,
                                String availableForWbs, String availableForActivity)
    {
        m_notebookTopic = notebookTopic;
        m_availableForEps = availableForEps;
        m_availableForProject = availableForProject;
        m_availableForWbs = availableForWbs;
        m_availableForActivity = availableForActivity;
    }

    public NotebookTopicsTestRO()
    {

    }

    public String getnotebookTopic()
    {
        return m_notebookTopic;
    }

    public void setnotebookTopic(String notebookTopic)
    {
        m_notebookTopic = notebookTopic;
    }

    public String getavailableForEps()
    {
        return m_availableForEps;
    }

    public void setavailableForEps(String availableForEps)
    {
        m_availableForEps = availableForEps;
    }

    public String getavailableForProject()
    {
        return m_availableForProject;
    }

    public void setavailableForProject(String availableForProject)
    {
        m_availableForProject = availableForProject;
    }

    public String getavailableForWbs()
    {
        return m_availableForWbs;
    }

    public void setavailableForWbs(String availableForWbs)
    {
        m_availableForWbs = availableForWbs;
    }

    public String getavailableForActivity()
    {
        return m_availableForActivity;
    }

    public void setavailableForActivity(String availableForActivity)
    {
        m_availableForActivity = availableForActivity;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_notebookTopic;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    /**
     * Replaces the topic name itself, so getnotebookTopic returns the new value too.
     */
    @Override
    public void setUniqueName(String uniqueName)
    {
        m_notebookTopic = uniqueName;
    }
}
