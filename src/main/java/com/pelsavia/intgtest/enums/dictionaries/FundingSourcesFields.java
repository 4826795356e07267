/*
 * Maps funding source fields to property names, with toString giving the string, so FUNDING_SOURCE
 * yields name and DESCRIPTION yields description.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum FundingSourcesFields {
    FUNDING_SOURCE("name"),
    DESCRIPTION("description");

    private final String m_propertyName;

    FundingSourcesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
