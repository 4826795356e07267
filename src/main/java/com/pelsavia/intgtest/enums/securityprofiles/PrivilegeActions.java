/*
 * Lists the actions a privilege can carry, each with the lowercase word used as its string form.
 */
package com.pelsavia.intgtest.enums.securityprofiles;

public enum PrivilegeActions
{
    ADD("add"),
    EDIT("edit"),
    DELETE("delete"),
    VIEW("view"),
    ENABLE("enable");

    private final String m_action;

    PrivilegeActions(String action)
    {
        m_action = action;
    }

    /**
     * Returns the lowercase word, such as "delete", rather than the constant name.
     */
    @Override
    public String toString()
    {
        return m_action;
    }
}
