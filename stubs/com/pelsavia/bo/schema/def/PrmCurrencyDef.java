/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of a currency: each constant's value is the bare name after {@code FLD_}.
 */
public final class PrmCurrencyDef
{
    public static final String FLD_CurrName = "CurrName";
    public static final String FLD_CurrencyCode = "CurrencyCode";
    public static final String FLD_CurrencyId = "CurrencyId";
    public static final String FLD_CurrencySymbol = "CurrencySymbol";
    public static final String FLD_IsBaseCurrency = "IsBaseCurrency";

    private PrmCurrencyDef()
    {
    }
}
