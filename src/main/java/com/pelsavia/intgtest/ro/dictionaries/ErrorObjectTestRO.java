/*
 * Plain holder whose flag accessors are named setError and isError even though the field is
 * m_errors; the flag starts false.
 */
package com.pelsavia.intgtest.ro.dictionaries;

/**
 * REST Object holding a key, its items and an error flag.
 */
public class ErrorObjectTestRO
{
    private String m_key;
    private String[] m_items;
    private boolean m_errors = false;

    public String getKey()
    {
        return m_key;
    }

    public void setKey(String key)
    {
        m_key = key;
    }

    public String[] getItems()
    {
        return m_items;
    }

    /**
     * Takes varargs and stores the array as passed: setItems() with no arguments gives an empty
     * array, and an array passed in is shared, not copied.
     */
    public void setItems(String... items)
    {
        m_items = items;
    }

    public void setError(boolean error)
    {
        m_errors = error;
    }

    public boolean isError()
    {
        return m_errors;
    }

}
