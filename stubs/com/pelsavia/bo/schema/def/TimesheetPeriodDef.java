/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a timesheet period: each constant's value is the bare name after {@code FLD_}.
 */
public final class TimesheetPeriodDef
{
    public static final String FLD_EndDate = "EndDate";
    public static final String FLD_StartDate = "StartDate";

    private TimesheetPeriodDef()
    {
    }
}
