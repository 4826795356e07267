/*
 * Maps financial period fields to property names for the period name and its start and end dates;
 * toString returns the property string.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum FinancialPeriodsFields {
    NAME("name"),
    START_DATE("startDate"),
    END_DATE("endDate");

    private final String m_propertyName;

    FinancialPeriodsFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
