/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a resource hour: each constant's value is the bare name after {@code FLD_}.
 */
public final class ResourceHourDef
{
    public static final String FLD_NonWorkTypeId = "NonWorkTypeId";
    public static final String FLD_PendingHourCount = "PendingHourCount";
    public static final String FLD_ResourceHourStatus = "ResourceHourStatus";
    public static final String FLD_ResourceId = "ResourceId";
    public static final String FLD_TimeSheetId = "TimeSheetId";
    public static final String FLD_WorkDate = "WorkDate";

    private ResourceHourDef()
    {
    }
}
