/*
 * Maps the document status name field to the property string name, which toString returns instead
 * of the constant name.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum DocumentStatusFields {
    DOCUMENT_STATUS_NAME("name");

    private final String m_propertyName;

    DocumentStatusFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
