/*
 * Maps resource curve fields to property names; toString returns curveName, defaultFlag or
 * curveValues in place of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum ResourceCurveFields {
    NAME("curveName"),
    DEFAULT_FLAG("defaultFlag"),
    VALUES("curveValues");

    private final String m_propertyName;

    ResourceCurveFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
