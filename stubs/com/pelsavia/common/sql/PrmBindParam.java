/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common.sql;

/**
 * The value bound to one {@code ?} of a load filter.
 */
public class PrmBindParam
{
    private final Object m_value;

    /**
     * @param sqlType the {@link java.sql.Types} code of the value; the stand-in sends only the value itself, as JSON
     * @param value the bound value
     */
    public PrmBindParam(int sqlType, Object value)
    {
        m_value = value;
    }

    public Object getValue()
    {
        return m_value;
    }
}
