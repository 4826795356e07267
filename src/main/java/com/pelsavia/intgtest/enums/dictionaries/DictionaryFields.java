/*
 * Maps the shared dictionary fields to property names; toString returns the name, so UNIQUE_NAME
 * gives uniqueName.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum DictionaryFields {
    ID("id"),
    UNIQUE_NAME("uniqueName");

    private final String m_propertyName;

    DictionaryFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
