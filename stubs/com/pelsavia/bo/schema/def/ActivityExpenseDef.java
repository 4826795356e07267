/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of an activity expense: each constant's value is the bare name after {@code FLD_}.
 */
public final class ActivityExpenseDef
{
    public static final String FLD_AccrualType = "AccrualType";
    public static final String FLD_ActivityExpenseName = "ActivityExpenseName";
    public static final String FLD_ActivityId = "ActivityId";
    public static final String FLD_AutoComputeActualFlag = "AutoComputeActualFlag";
    public static final String FLD_ExpenseCategoryId = "ExpenseCategoryId";
    public static final String FLD_PlannedUnit = "PlannedUnit";
    public static final String FLD_PricePerUnit = "PricePerUnit";
    public static final String FLD_ProjectId = "ProjectId";

    private ActivityExpenseDef()
    {
    }
}
