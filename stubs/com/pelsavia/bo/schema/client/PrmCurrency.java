/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A currency.
 */
public class PrmCurrency extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "CurrencyId";

    public PrmCurrency(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }
}
