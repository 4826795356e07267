/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of an activity: each constant's value is the bare name after {@code FLD_}.
 */
public final class ActivityDef
{
    public static final String FLD_ActivityCode = "ActivityCode";
    public static final String FLD_ActivityName = "ActivityName";
    public static final String FLD_AutoComputeActualFlag = "AutoComputeActualFlag";
    public static final String FLD_CurrName = "CurrName";
    public static final String FLD_CurrencyId = "CurrencyId";
    public static final String FLD_DurationType = "DurationType";
    public static final String FLD_LocationId = "LocationId";
    public static final String FLD_PrimaryResourceName = "PrimaryResourceName";
    public static final String FLD_WbsId = "WbsId";

    private ActivityDef()
    {
    }
}
