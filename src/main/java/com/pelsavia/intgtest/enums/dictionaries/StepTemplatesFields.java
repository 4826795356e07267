/*
 * Maps step template fields to property names, so TEMPLATE_NAME gives name and STEP_COUNT gives
 * stepCount through toString.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum StepTemplatesFields {
    TEMPLATE_NAME("name"),
    STEP_COUNT ("stepCount");

    private final String m_propertyName;

    StepTemplatesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
