/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * An activity of a project or WBS.
 */
public class Activity extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "ActivityId";

    public Activity(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }

    /**
     * Index 9 is the resource curve (the harness gives it a curve id).
     */
    @Override
    protected String getFieldName(int fieldIndex)
    {
        switch (fieldIndex)
        {
            case 9:
                return "CurveId";
            default:
                return super.getFieldName(fieldIndex);
        }
    }
}
