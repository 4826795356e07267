/*
 * Maps each baseline type field constant to its property name string, which toString returns
 * instead of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum BaselineTypesFields {
    TYPE("type");

    private final String m_propertyName;

    BaselineTypesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
