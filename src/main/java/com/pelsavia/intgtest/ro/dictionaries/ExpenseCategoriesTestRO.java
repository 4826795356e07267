/*
 * Holds an expense category for the tests, whose name doubles as the unique name:
 * getexpenseCategoryName and getUniqueName read the same field, and setexpenseCategoryName and
 * setUniqueName write it.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class ExpenseCategoriesTestRO implements DictionariesTestRO
{
    private String m_expenseCategoryName;
    /**
     * Null until setId gives it a value; neither constructor sets it.
     */
    private String m_id;

    public ExpenseCategoriesTestRO(String expenseCategoryName)
    {
        m_expenseCategoryName = expenseCategoryName;
    }

    public ExpenseCategoriesTestRO()
    {

    }

    public String getexpenseCategoryName()
    {
        return m_expenseCategoryName;
    }

    public void setexpenseCategoryName(String expenseCategoryName)
    {
        m_expenseCategoryName = expenseCategoryName;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_expenseCategoryName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_expenseCategoryName = uniqueName;
    }
}
