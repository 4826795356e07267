/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a project funding: each constant's value is the bare name after {@code FLD_}.
 */
public final class ProjectFundingDef
{
    public static final String FLD_FundingExpense = "FundingExpense";
    public static final String FLD_FundingId = "FundingId";
    public static final String FLD_FundingWeight = "FundingWeight";
    public static final String FLD_ProjectId = "ProjectId";

    private ProjectFundingDef()
    {
    }
}
