/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A risk of a project.
 */
public class Risk extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "RiskId";

    public Risk(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }

    /**
     * Index 6 is the WBS of the risk.
     */
    @Override
    protected String getFieldName(int fieldIndex)
    {
        switch (fieldIndex)
        {
            case 6:
                return "WbsId";
            default:
                return super.getFieldName(fieldIndex);
        }
    }
}
