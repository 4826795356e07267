/*
 * Holds a relative path for each dictionary kind, read through getDictionaryPath, while toString
 * keeps the default constant name. Most paths sit under /bre/dictionaries. Five entries sit
 * directly under /dictionaries: project codes, locations, the two flex entries and currencies.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum DictionaryType {
    NOTEBOOK_TOPICS("/bre/dictionaries/notebooktopics"),
    DOCUMENT_CATEGORIES("/bre/dictionaries/documentcategories"),
    DOCUMENT_STATUS("/bre/dictionaries/documentstatus"),
    OVERHEAD_CODES("/bre/dictionaries/overheadcodes"),
    WBS_CATEGORIES("/bre/dictionaries/wbscategories"),
    BASELINE_TYPES("/bre/dictionaries/baselinetypes"),
    EXPENSE_CATEGORIES("/bre/dictionaries/expensecategories"),
    RATE_TYPES("/bre/dictionaries/ratetypes"),
    STEP_TEMPLATES("/bre/dictionaries/steptemplates"),
    TIMESHEET_PERIODS("/bre/dictionaries/timesheetperiods"),
    FINANCIAL_PERIODS("/bre/dictionaries/financialperiods"),
    UNITS_OF_MEASURE("/bre/dictionaries/unitsofmeasure"),
    PROJECT_CODES("/dictionaries/projectcodes"),
    RISK_THRESHOLDS("/bre/dictionaries/riskthresholds"),
    LOCATIONS("/dictionaries/locations"),
    /**
     * The flex paths end in a capitalized entity name, Activity or Project, unlike the lowercase
     * path segments of the other entries.
     */
    ACTIVITY_UDFS("/dictionaries/flex/Activity"),
    PROJECT_UDFS("/dictionaries/flex/Project"),
    FUNDING_SOURCES("/bre/dictionaries/fundingsources"),
    CURRENCIES("/dictionaries/currency"),
    COST_ACCOUNTS("/bre/dictionaries/costaccounts"),
    RISK_CATEGORIES("/bre/dictionaries/riskcategories"),
    RESOURCE_CODES("/bre/dictionaries/resourcecodes"),
    EPS_ACTIVITY_CODES("/bre/dictionaries/actcodeseps"),
    RESOURCE_CURVES("/bre/dictionaries/resourcecurves");

    private final String m_dictionaryPath;

    DictionaryType(String dictionaryPath) {
        this.m_dictionaryPath = dictionaryPath;
    }

    /**
     * Returns the path exactly as given in the constant, starting with a slash and with no host
     * part or trailing slash.
     */
    public String getDictionaryPath() {
        return this.m_dictionaryPath;
    }
}
