/*
 * Maps resource code value fields to property names name and description; toString returns that
 * string rather than the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum ResourceCodeValueFields {
    NAME("name"),
    DESCRIPTION("description");

    private final String m_propertyName;

    ResourceCodeValueFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
