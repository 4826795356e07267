/*
 * Maps risk score fields to property names name, impactLevel and scoreType; toString returns the
 * property string instead of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum RiskScoreFields {
    SCORE_NAME("name"),
    IMPACT_LEVEL ("impactLevel"),
    SCORE_TYPE ("scoreType");

    private final String m_propertyName;

    RiskScoreFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
