/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a resource: each constant's value is the bare name after {@code FLD_}.
 */
public final class ResourceDef
{
    public static final String FLD_CurrencyId = "CurrencyId";
    public static final String FLD_LocationId = "LocationId";
    public static final String FLD_ParentResourceId = "ParentResourceId";
    public static final String FLD_ResourceCodeName = "ResourceCodeName";
    public static final String FLD_ResourceId = "ResourceId";
    public static final String FLD_ResourceName = "ResourceName";
    public static final String FLD_ResourceShortName = "ResourceShortName";
    public static final String FLD_ResourceType = "ResourceType";
    public static final String FLD_TSApprovalUserId = "TSApprovalUserId";
    public static final String FLD_TimesheetFlag = "TimesheetFlag";
    public static final String FLD_UnitId = "UnitId";
    public static final String FLD_UnitName = "UnitName";
    public static final String FLD_UserId = "UserId";

    private ResourceDef()
    {
    }
}
