/*
 * Maps notebook topic fields to property names: the topic name plus four availableFor flags for
 * EPS, project, WBS and activity; toString returns the property string.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum NotebookTopicFields {
    NOTEBOOK_TOPIC_NAME("notebookTopic"),
    AVAILABLE_FOR_EPS("availableForEps"),
    AVAILABLE_FOR_PROJECT("availableForProject"),
    AVAILABLE_FOR_WBS("availableForWbs"),
    AVAILABLE_FOR_ACTIVITY("availableForActivity");

    private final String m_propertyName;

    NotebookTopicFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
