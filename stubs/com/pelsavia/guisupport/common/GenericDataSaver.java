/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.guisupport.common;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.bo.remoting.RemoteDataSaver;
import com.pelsavia.bo.remoting.RemoteDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves a data store through its session in one "save" request.
 */
public class GenericDataSaver implements RemoteDataSaver
{
    public GenericDataSaver()
    {
    }

    /**
     * Sends the store's new objects ("added"), its saved objects with changes ("changed") and the objects marked for
     * deletion ("deleted") in one request, then gives each added or changed object the id and fields the server
     * answered, which marks it saved. Saving again sends only what changed since, so re-saving a store is harmless.
     *
     * @throws RemoteDataException if the server refuses the request; the store is left as it was
     */
    @Override
    @SuppressWarnings("unchecked")
    public void save(RemoteDataStore store) throws PhoenixException, RemoteDataException
    {
        List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
        Map<Integer, BusinessObject> sent = new HashMap<Integer, BusinessObject>();
        for (BusinessObject bo : store.getBusinessObjects(BusinessObject.class))
        {
            Map<String, Object> entry = bo.toSaveEntry(false);
            if (entry != null)
            {
                entries.add(entry);
                sent.put(bo.getObjectId().toInteger(), bo);
            }
        }
        for (BusinessObject bo : store.getDeletedObjects())
        {
            entries.add(bo.toSaveEntry(true));
        }
        if (entries.isEmpty())
        {
            return;
        }
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("op", "save");
        request.put("objects", entries);
        Map<String, Object> reply = store.getSession().send(request);
        for (Map<String, Object> saved : (List<Map<String, Object>>) reply.get("objects"))
        {
            BusinessObject bo = sent.get(((Number) saved.get("oldId")).intValue());
            if (bo != null)
            {
                bo.applyServerEntry(saved);
            }
        }
        store.getDeletedObjects().clear();
    }
}
