/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of an assignment: each constant's value is the bare name after {@code FLD_}.
 */
public final class AssignmentDef
{
    public static final String FLD_CurveId = "CurveId";
    public static final String FLD_ResourceId = "ResourceId";
    public static final String FLD_ResourceType = "ResourceType";
    public static final String FLD_WbsId = "WbsId";

    private AssignmentDef()
    {
    }
}
