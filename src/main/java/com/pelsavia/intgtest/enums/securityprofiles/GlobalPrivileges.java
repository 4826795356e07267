/*
 * Defines the global privileges a security profile can grant, each paired with a default
 * PrivilegeActions value. allGlobal turns the whole enum into a privilege-to-action map.
 * DataCreationHelper.createProfile and updateProfile accept that kind of map and build one
 * permission per entry from it.
 */
package com.pelsavia.intgtest.enums.securityprofiles;

import java.util.EnumMap;
import java.util.Map;

/**
 * Each constant's name is what reaches the server. DataCreationHelper sends
 * entry.getKey().toString(), and for an enum that returns the constant's name unless toString is
 * overridden, as it is not here.
 */
public enum GlobalPrivileges
{

    /**
     * For example, SECURITY_PROFILES becomes resource type "SECURITY_PROFILES" with action
     * "delete" when it is passed through DataCreationHelper.
     */
    SECURITY_PROFILES(PrivilegeActions.DELETE),
    SECURITY_GROUPS(PrivilegeActions.DELETE),
    USERS(PrivilegeActions.DELETE),
    APPLICATION_SETTINGS(PrivilegeActions.EDIT),
    SYSTEM_SETTINGS(PrivilegeActions.EDIT),
    NAVIGATION_ACCESS(PrivilegeActions.DELETE),
    START_WORKFLOWS(PrivilegeActions.ENABLE),
    ACTIVITY_CODES(PrivilegeActions.DELETE),
    ISSUE_CODES(PrivilegeActions.DELETE),
    PROJECT_CODES(PrivilegeActions.DELETE),
    RESOURCE_CODES(PrivilegeActions.DELETE),
    SECURE_CODES(PrivilegeActions.DELETE),
    ASSGN_SECURE_CODES(PrivilegeActions.ENABLE),
    BASELINE_TYPES(PrivilegeActions.DELETE),
    COST_ACCOUNTS(PrivilegeActions.DELETE),
    CURRENCIES(PrivilegeActions.DELETE),
    DOCUMENT_CATEGORIES(PrivilegeActions.DELETE),
    DOCUMENT_STATUSES(PrivilegeActions.DELETE),
    EXPENSE_CATEGORIES(PrivilegeActions.DELETE),
    LOCATIONS(PrivilegeActions.DELETE),
    FINANCIAL_PERIOD_DATES(PrivilegeActions.DELETE),
    FUNDING_SOURCES(PrivilegeActions.DELETE),
    GLOBAL_CALENDERS(PrivilegeActions.DELETE),
    GLOBAL_PORTFOLIOS(PrivilegeActions.DELETE),
    GLOBAL_SCENARIOS(PrivilegeActions.DELETE),
    NOTEBOOK_TOPICS(PrivilegeActions.DELETE),
    OVERHEAD_CODES(PrivilegeActions.DELETE),
    RISK_CATEGORIES(PrivilegeActions.DELETE),
    RISK_MATRICES_THRESHOLDS(PrivilegeActions.DELETE),
    TIMESHEET_PERIOD_DATES(PrivilegeActions.DELETE),
    USER_DEFINED_FIELDS(PrivilegeActions.DELETE),
    GLOBAL_CAPITAL_PORTFOLIOS(PrivilegeActions.ADD),
    RESOURCES(PrivilegeActions.DELETE),
    RESOURCE_CALENDARS(PrivilegeActions.DELETE),
    RESOURCE_CURVES(PrivilegeActions.DELETE),
    ROLES(PrivilegeActions.DELETE),
    GLOBAL_RESOURCE_ROLE_TEAMS(PrivilegeActions.DELETE),
    UNITS_MEASURE(PrivilegeActions.DELETE),
    RESOURCE_ROLE_COSTS(PrivilegeActions.VIEW),
    RESOURCE_ROLE_PROFICIENCY(PrivilegeActions.VIEW),
    APPROVE_RESOURCE_TIMESHEETS(PrivilegeActions.ENABLE),
    ACTIVITY_STEP_TEMPLATES(PrivilegeActions.DELETE),
    RATE_TYPES(PrivilegeActions.EDIT),
    ADMINISTER_GLOBAL_SCHEDULED_SERVICES(PrivilegeActions.ENABLE),
    ADMINISTER_PROJECT_SCHEDULED_SERVICES(PrivilegeActions.ENABLE),
    GLOBAL_CHANGE_DEFINITIONS(PrivilegeActions.EDIT),
    IMPORT_PROJECT_MANAGEMENT_XER(PrivilegeActions.ENABLE),
    IMPORT_XLS(PrivilegeActions.ENABLE),
    IMPORT_XML(PrivilegeActions.ENABLE),
    ALL_GLOBAL_SDK(PrivilegeActions.VIEW),
    PROJECT_SCORECARDS(PrivilegeActions.EDIT);

    /**
     * Set once in the constructor and never changed, so every call to getDefaultAction returns the
     * action written in the constant's declaration.
     */
    private final PrivilegeActions m_defaultAction;

    GlobalPrivileges(PrivilegeActions defaultAction)
    {
        m_defaultAction = defaultAction;
    }

    public PrivilegeActions getDefaultAction()
    {
        return m_defaultAction;
    }

    /**
     * Builds a new EnumMap on every call, so a caller can change its copy without affecting other
     * callers. Iteration follows declaration order, from SECURITY_PROFILES to PROJECT_SCORECARDS,
     * with each key mapped to its default action.
     */
    public static Map<GlobalPrivileges, PrivilegeActions> allGlobal()
    {
        Map<GlobalPrivileges, PrivilegeActions> result = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        for (GlobalPrivileges type : values())
        {
            result.put(type, type.getDefaultAction());
        }
        return result;
    }
}
