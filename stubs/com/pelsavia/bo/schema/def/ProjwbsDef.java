/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of an EPS, project or WBS node: each constant's value is the bare name after {@code FLD_}.
 */
public final class ProjwbsDef
{
    public static final String FLD_CurrName = "CurrName";
    public static final String FLD_LocationId = "LocationId";
    public static final String FLD_Name = "Name";
    public static final String FLD_ParentWbsId = "ParentWbsId";
    public static final String FLD_PhaseId = "PhaseId";
    public static final String FLD_PhaseName = "PhaseName";
    public static final String FLD_ProjectCurrencyId = "ProjectCurrencyId";
    public static final String FLD_ProjectId = "ProjectId";
    public static final String FLD_ProjectPlannedStart = "ProjectPlannedStart";
    public static final String FLD_ProjectShortName = "ProjectShortName";
    public static final String FLD_ProjwbsType = "ProjwbsType";
    public static final String FLD_ShortName = "ShortName";
    public static final String FLD_WbsId = "WbsId";

    private ProjwbsDef()
    {
    }
}
