/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * An exchange rate of a currency, effective from its start date.
 */
public class ExchangeRate extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "ExchangeRateId";

    public ExchangeRate(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }
}
