/*
 * Maps cost account field constants to property names, with toString giving the property string,
 * for example ACCOUNT_ID gives code.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum CostAccountsFields {
    ACCOUNT_ID("code"),
    ACCOUNT_NAME ("name"),
    DESCRIPTION ("description");

    private final String m_propertyName;

    CostAccountsFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
