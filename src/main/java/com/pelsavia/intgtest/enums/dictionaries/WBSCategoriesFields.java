/*
 * Maps the WBS category name field to its property string wbsCategoryName, which toString returns
 * in place of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum WBSCategoriesFields {
    WBS_CATEGORY_NAME("wbsCategoryName");

    private final String m_propertyName;

    WBSCategoriesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
