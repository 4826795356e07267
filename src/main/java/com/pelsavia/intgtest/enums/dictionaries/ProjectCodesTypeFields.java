/*
 * Maps project code type fields to property names, with toString giving the string, so
 * PROJECT_CODE_TYPE_NAME yields name and SECURE_CODE_FLAG yields secureCodeFlag.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum ProjectCodesTypeFields {
    PROJECT_CODE_TYPE_NAME("name"),
    CODE_MAX_LENGTH ("maxCodeLength"),
    SECURE_CODE_FLAG ("secureCodeFlag"),
    WEIGHT ("weight");

    private final String m_propertyName;

    ProjectCodesTypeFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
