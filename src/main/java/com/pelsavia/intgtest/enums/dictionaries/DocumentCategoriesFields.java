/*
 * Maps the document category name field to its property string documentCategoryName, which
 * toString returns in place of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum DocumentCategoriesFields {
    DOCUMENT_CATEGORY_NAME("documentCategoryName");

    private final String m_propertyName;

    DocumentCategoriesFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
