/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A module access (engine type) of a user.
 */
public class UserEngine extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "UserEngineId";

    public UserEngine(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }
}
