/*
 * Maps the expense category name field to its property string expenseCategoryName, which toString
 * returns in place of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum ExpenseCategoriesFields {
    EXPENSE_CATEGORY_NAME("expenseCategoryName");

    private final String m_propertyName;

    ExpenseCategoriesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
