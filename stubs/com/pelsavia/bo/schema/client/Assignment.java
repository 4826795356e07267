/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A resource assignment on an activity.
 */
public class Assignment extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "AssignmentId";

    public Assignment(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }

    /**
     * Index 2 is the activity and index 3 the project of the assignment.
     */
    @Override
    protected String getFieldName(int fieldIndex)
    {
        switch (fieldIndex)
        {
            case 2:
                return "ActivityId";
            case 3:
                return "ProjectId";
            default:
                return super.getFieldName(fieldIndex);
        }
    }
}
