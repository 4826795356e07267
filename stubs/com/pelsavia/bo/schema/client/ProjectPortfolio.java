/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.schema.client;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

/**
 * A portfolio of projects.
 */
public class ProjectPortfolio extends BusinessObject
{
    /** The key field, which holds the object's id. */
    public static final String KEY_FIELD = "PortfolioId";

    public ProjectPortfolio(PSessionCommands session, ObjectId newId)
    {
        super(session, newId);
    }

    /**
     * Index 9 is the project-list filter: the ids of the projects in the portfolio, comma separated.
     */
    @Override
    protected String getFieldName(int fieldIndex)
    {
        switch (fieldIndex)
        {
            case 9:
                return "ProjectList";
            default:
                return super.getFieldName(fieldIndex);
        }
    }
}
