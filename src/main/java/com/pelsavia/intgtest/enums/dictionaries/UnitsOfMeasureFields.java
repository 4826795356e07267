/*
 * Maps unit of measure fields to property names unitAbbrev and unitName, which toString returns
 * instead of the constant names.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum UnitsOfMeasureFields {
    UNIT_ABBREVIATION("unitAbbrev"),
    UNIT_NAME("unitName");

    private final String m_propertyName;

    UnitsOfMeasureFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
