/*
 * Describes risk score types, each with a short code, a metadata key and a color property name,
 * and looks a type up by its short code. A static block fills a map from each getProperty value to
 * its constant once all constants exist, and get reads that map.
 */
package com.pelsavia.intgtest.enums.dictionaries;

import java.util.HashMap;
import java.util.Map;

public enum RiskScoreType {

    TOLERANCE ("ST_Tol", "tolerance", "toleranceColor"),
    PROBABILITY ("ST_Prob", "probability", "defaultColor"),
    SCHEDULE_IMPACT_BY_VALUE ("ST_Sch", "schedule", "defaultColor"),
    COST_IMPACT_BY_VALUE("ST_Cost", "cost", "defaultColor"),
    USER_DEFINED_IMPACT ("ST_User", "", "defaultColor"),
    SCHEDULE_IMPACT_BY_PERCENTAGE ("ST_RelSch", "relativeSchedule", "defaultColor"),
    COST_IMPACT_BY_PERCENTAGE ("ST_RelCost", "relativeCost", "defaultColor");

    private final String m_propertyName;
    private final String m_metaDataKey;
    private final String m_color;

    RiskScoreType(String propertyName, String metaDataKey, String color) {
        this.m_propertyName = propertyName;
        this.m_metaDataKey = metaDataKey;
        this.m_color = color;
    }

    public String getProperty() {
        return this.m_propertyName;
    }

    public String getMetaDataKey() {
        return this.m_metaDataKey;
    }

    public String getColor() { return this.m_color; }

    /**
     * Declared after the constants, so the static block below runs once all of them are created.
     * The keys are the seven short codes, which are all distinct, so no entry is overwritten.
     */
    private static final Map<String, RiskScoreType> lookup = new HashMap<String, RiskScoreType>();

    static {
        for (RiskScoreType type : RiskScoreType.values()) {
            lookup.put(type.getProperty(), type);
        }
    }

    /**
     * Returns null for any code not among the short codes; for example get("ST_Tol") gives
     * TOLERANCE while get("tolerance") gives null.
     */
    public static RiskScoreType get(String scoreType) {
        return lookup.get(scoreType);
    }
}
