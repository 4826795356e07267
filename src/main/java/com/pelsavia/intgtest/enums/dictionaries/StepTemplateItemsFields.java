/*
 * Maps step template item fields to property names name, weight and description; toString returns
 * that string in place of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum StepTemplateItemsFields {
    STEP_NAME("name"),
    WEIGHT ("weight"),
    DESCRIPTION ("description");

    private final String m_propertyName;

    StepTemplateItemsFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
