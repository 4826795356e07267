/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A notebook-topic note on an activity.
 */
public class ActivityNote extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "ActivityNoteId";

    public ActivityNote(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }

    /**
     * Sets the project or WBS the note is written in, as the field {@code WbsId}.
     */
    public void setWbsContextId(ObjectId wbsId)
    {
        setRawValue("WbsId", wbsId.toInteger());
    }
}
