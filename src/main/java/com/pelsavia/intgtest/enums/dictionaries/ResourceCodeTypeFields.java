/*
 * Maps resource code type fields to property names for name, maximum code length and secure flag;
 * toString returns the property string, such as maxCodeLength.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum ResourceCodeTypeFields {
    RESOURCE_CODE_TYPE_NAME("name"),
    CODE_MAX_LENGTH ("maxCodeLength"),
    SECURE_CODE_FLAG ("secureCodeFlag");

    private final String m_propertyName;

    ResourceCodeTypeFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
