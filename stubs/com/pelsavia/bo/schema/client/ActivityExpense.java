/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * An expense of an activity.
 */
public class ActivityExpense extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "ActivityExpenseId";

    public ActivityExpense(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }
}
