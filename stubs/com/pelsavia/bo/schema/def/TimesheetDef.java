/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a timesheet: each constant's value is the bare name after {@code FLD_}.
 */
public final class TimesheetDef
{
    public static final String FLD_DailyFlag = "DailyFlag";
    public static final String FLD_ResourceId = "ResourceId";
    public static final String FLD_TimeSheetId = "TimeSheetId";

    private TimesheetDef()
    {
    }
}
