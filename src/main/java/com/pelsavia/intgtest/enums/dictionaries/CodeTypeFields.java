/*
 * Maps code type field constants to property name strings; toString returns that string, so
 * CODE_MAX_LENGTH prints as maxCodeLength rather than its constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum CodeTypeFields {
    CODE_NAME("name"),
    CODE_MAX_LENGTH("maxCodeLength"),
    SECURE("secureCodeFlag"),
    WEIGHT("weight"),
    WEIGHT_PERCENT("weightPercent"),
    MAX_CODE_VALUE_WEIGHT("maxCodeWeight");

    private String m_property;

    CodeTypeFields(String property) {
        this.m_property = property;
    }

    @Override
    public String toString() {
        return this.m_property;
    }
}
