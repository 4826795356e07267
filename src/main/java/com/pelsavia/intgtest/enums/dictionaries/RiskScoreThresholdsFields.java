/*
 * Maps risk threshold fields to property names, some differing from the constant names, such as
 * CODE to shortName and NAME to fullName; toString returns the string.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum RiskScoreThresholdsFields {
    CODE("shortName"),
    NAME("fullName"),
    COLOR("color"),
    LEVEL("level"),
    VALUE("value");

    private final String m_propertyName;

    RiskScoreThresholdsFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
