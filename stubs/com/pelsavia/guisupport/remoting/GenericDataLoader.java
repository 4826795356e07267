/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.guisupport.remoting;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.common.sql.PrmBindParam;
import com.pelsavia.common.value.ObjectId;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Loads business objects: for each class given a field list, filter or bind parameters, one "load" request.
 */
public class GenericDataLoader
{
    private final Properties m_sessionProps;
    private final Map<Class<? extends BusinessObject>, Map<String, Object>> m_requests =
        new LinkedHashMap<Class<? extends BusinessObject>, Map<String, Object>>();

    public GenericDataLoader(Properties sessionProps)
    {
        m_sessionProps = sessionProps;
    }

    /**
     * @param csvFieldNames the fields to load, comma separated; the key field always comes too
     */
    public void setFieldList(Class<? extends BusinessObject> boClass, String csvFieldNames)
    {
        request(boClass).put("fields", csvFieldNames);
    }

    /**
     * @param whereClause the filter, e.g. {@code "ShortName=?"} or {@code "ShortName like 'Intg-%'"}
     */
    public void setFilter(Class<? extends BusinessObject> boClass, String whereClause)
    {
        request(boClass).put("filter", whereClause);
    }

    /**
     * @param params the values of the filter's {@code ?}, in order
     */
    public void setPrmBindParam(Class<? extends BusinessObject> boClass, PrmBindParam[] params)
    {
        List<Object> values = new ArrayList<Object>();
        for (PrmBindParam param : params)
        {
            values.add(param.getValue());
        }
        request(boClass).put("params", values);
    }

    /**
     * Loads the objects of each class that was set up.
     *
     * @return a new store, bound to a session made from the loader's properties, holding the loaded objects
     */
    @SuppressWarnings("unchecked")
    public RemoteDataStore load() throws PhoenixException, RemoteDataException
    {
        PSessionCommands session = DataLoaderSessionCreator.createSession(m_sessionProps);
        RemoteDataStore store = new DefaultRemoteDataStore(session);
        for (Map.Entry<Class<? extends BusinessObject>, Map<String, Object>> request : m_requests.entrySet())
        {
            Map<String, Object> reply = session.send(request.getValue());
            for (Map<String, Object> loaded : (List<Map<String, Object>>) reply.get("objects"))
            {
                BusinessObject bo = create(request.getKey(), session, ((Number) loaded.get("id")).intValue());
                bo.applyServerEntry(loaded);
                store.addBusinessObject(bo);
            }
        }
        return store;
    }

    private Map<String, Object> request(Class<? extends BusinessObject> boClass)
    {
        Map<String, Object> request = m_requests.get(boClass);
        if (request == null)
        {
            request = new LinkedHashMap<String, Object>();
            request.put("op", "load");
            request.put("type", boClass.getSimpleName());
            request.put("key", BusinessObject.getKeyField(boClass));
            request.put("fields", "");
            request.put("filter", null);
            request.put("params", new ArrayList<Object>());
            m_requests.put(boClass, request);
        }
        return request;
    }

    private static BusinessObject create(Class<? extends BusinessObject> boClass, PSessionCommands session, int id)
    {
        try
        {
            return boClass.getConstructor(PSessionCommands.class, ObjectId.class).newInstance(session, new ObjectId(id));
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot make a " + boClass.getName(), e);
        }
    }
}
