/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common.value;

/**
 * The id of a business object: negative while the object is new (temporary), the server's id once saved.
 */
public final class ObjectId
{
    private final int m_id;

    public ObjectId(int id)
    {
        m_id = id;
    }

    public Integer toInteger()
    {
        return m_id;
    }

    /**
     * @return the id in plain decimal, as callers put it in fields and filters
     */
    @Override
    public String toString()
    {
        return Integer.toString(m_id);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ObjectId && ((ObjectId) other).m_id == m_id;
    }

    @Override
    public int hashCode()
    {
        return m_id;
    }
}
