/*
 * Maps the single constant USER_DEFINED_TITLE to the property string label, which toString
 * returns.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum RateTypesFields {
    USER_DEFINED_TITLE("label");

    private final String m_propertyName;

    RateTypesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
