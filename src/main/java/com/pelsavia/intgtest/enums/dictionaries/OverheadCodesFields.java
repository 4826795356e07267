/*
 * Maps overhead code fields to the property names nonWorkCode and nonWorkType, which toString
 * returns in place of the constant names.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum OverheadCodesFields {
    NON_WORK_CODE("nonWorkCode"),
    NON_WORK_TYPE("nonWorkType");

    private final String m_propertyName;

    OverheadCodesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
