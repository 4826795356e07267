/*
 * Holds a WBS category name and an id for dictionary tests. The category name serves as the unique
 * name through the DictionariesTestRO methods.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class WBSCategoriesTestRO implements DictionariesTestRO
{
    private String m_wbsCategoryName;
    private String m_id;

    public WBSCategoriesTestRO(String wbsCategoryName)
    {
        m_wbsCategoryName = wbsCategoryName;
    }

    public WBSCategoriesTestRO()
    {

    }

    /**
     * The lower-case w after get and set gives the bean property the name wbsCategoryName.
     * Renaming either accessor would change that property name.
     */
    public String getwbsCategoryName()
    {
        return m_wbsCategoryName;
    }

    public void setwbsCategoryName(String wbsCategoryName)
    {
        m_wbsCategoryName = wbsCategoryName;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_wbsCategoryName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_wbsCategoryName = uniqueName;
    }
}
