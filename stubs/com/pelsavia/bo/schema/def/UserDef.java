/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a user: each constant's value is the bare name after {@code FLD_}.
 */
public final class UserDef
{
    public static final String FLD_AllResourceAccessFlag = "AllResourceAccessFlag";
    public static final String FLD_StepTemplateGroupColumns = "StepTemplateGroupColumns";
    public static final String FLD_StepTemplateGroupSort = "StepTemplateGroupSort";
    public static final String FLD_StepTemplateItemColumns = "StepTemplateItemColumns";
    public static final String FLD_StepTemplateItemSort = "StepTemplateItemSort";
    public static final String FLD_TimesheetApprovalTimesheetFilter = "TimesheetApprovalTimesheetFilter";
    public static final String FLD_TimesheetColumnsList = "TimesheetColumnsList";
    public static final String FLD_UserId = "UserId";
    public static final String FLD_UserName = "UserName";

    private UserDef()
    {
    }
}
