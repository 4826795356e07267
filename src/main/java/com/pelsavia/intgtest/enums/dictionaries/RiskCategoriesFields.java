/*
 * Maps the single constant CATERGORY_NAME to the property string name, which toString returns.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum RiskCategoriesFields {
    CATERGORY_NAME("name");

    private final String m_propertyName;

    RiskCategoriesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
