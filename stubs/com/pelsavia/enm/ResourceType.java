/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.enm;

/**
 * The type of a resource; {@link #toString()} gives the code stored in the ResourceType fields.
 */
public enum ResourceType
{
    LABOR("RT_Labor");

    private final String m_code;

    ResourceType(String code)
    {
        m_code = code;
    }

    /**
     * @return the field code, e.g. {@code "RT_Labor"}
     */
    @Override
    public String toString()
    {
        return m_code;
    }
}
