/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.intgservices.utils;

/**
 * A property (named by a fields enum constant) and the value expected of it.
 */
public class FieldPair
{
    private final Enum<?> m_key;
    private final Object m_value;

    public FieldPair(Enum<?> key, Object value)
    {
        m_key = key;
        m_value = value;
    }

    public Enum<?> getKey()
    {
        return m_key;
    }

    public Object getValue()
    {
        return m_value;
    }
}
