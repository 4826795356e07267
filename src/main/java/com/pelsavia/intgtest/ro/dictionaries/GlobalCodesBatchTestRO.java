package com.pelsavia.intgtest.ro.dictionaries;

import com.pelsavia.intgtest.common.IntgRestDataStore;

/**
 * The batch sent to (and read back from) a codes dictionary: the changes to its code types and to its code values.
 *
 * @param <K> the code type RO
 * @param <V> the code value RO
 */
public class GlobalCodesBatchTestRO<K, V>
{
    private IntgRestDataStore<K> m_types;
    private IntgRestDataStore<V> m_values;

    public GlobalCodesBatchTestRO()
    {

    }

    public IntgRestDataStore<K> getTypes()
    {
        return m_types;
    }

    public void setTypes(IntgRestDataStore<K> types)
    {
        m_types = types;
    }

    public IntgRestDataStore<V> getValues()
    {
        return m_values;
    }

    public void setValues(IntgRestDataStore<V> values)
    {
        m_values = values;
    }

    /**
     * Empties both data stores, keeping them in place for the next batch.
     */
    public void clear()
    {
        if (m_types != null)
        {
            m_types.clear();
        }
        if (m_values != null)
        {
            m_values.clear();
        }
    }
}
