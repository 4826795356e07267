/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a risk: each constant's value is the bare name after {@code FLD_}.
 */
public final class RiskDef
{
    public static final String FLD_CategoryId = "CategoryId";
    public static final String FLD_Name = "Name";
    public static final String FLD_ProjectId = "ProjectId";

    private RiskDef()
    {
    }
}
