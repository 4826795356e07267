/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.def;

/**
 * The field names of an exchange rate: each constant's value is the bare name after {@code FLD_}.
 */
public final class ExchangeRateDef
{
    public static final String FLD_BaseExchangeRate = "BaseExchangeRate";
    public static final String FLD_EffectiveEndDate = "EffectiveEndDate";
    public static final String FLD_EffectiveStartDate = "EffectiveStartDate";
    public static final String FLD_ExchangeRateId = "ExchangeRateId";
    public static final String FLD_ToCurrencyCode = "ToCurrencyCode";
    public static final String FLD_ToCurrencyId = "ToCurrencyId";

    private ExchangeRateDef()
    {
    }
}
