/*
 * Maps timesheet period fields to property names startDate and endDate, which toString returns in
 * place of the constant names.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum TimesheetPeriodsFields {
    START_DATE("startDate"),
    END_DATE("endDate");

    private final String m_propertyName;

    TimesheetPeriodsFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
