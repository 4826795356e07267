/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.remoting;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data store in use. Objects are held by identity, so an object keeps its place when saving gives it its
 * permanent id.
 */
public class DefaultRemoteDataStore implements RemoteDataStore
{
    /** The last temporary id handed out by any store: temporary ids never collide, across stores or threads. */
    private static final AtomicInteger m_lastTemporaryId = new AtomicInteger();

    private final PSessionCommands m_session;
    private final Set<BusinessObject> m_objects = new LinkedHashSet<BusinessObject>();
    private final List<BusinessObject> m_deleted = new ArrayList<BusinessObject>();

    public DefaultRemoteDataStore(PSessionCommands session)
    {
        m_session = session;
    }

    @Override
    public ObjectId getNewObjectId()
    {
        return new ObjectId(m_lastTemporaryId.decrementAndGet());
    }

    @Override
    public void addBusinessObject(BusinessObject bo)
    {
        m_deleted.remove(bo);
        m_objects.add(bo);
    }

    @Override
    public void deleteBusinessObject(BusinessObject bo)
    {
        m_objects.remove(bo);
        if (bo.getObjectId().toInteger() >= 0 && !m_deleted.contains(bo))
        {
            m_deleted.add(bo);
        }
    }

    @Override
    public <T extends BusinessObject> Set<T> getBusinessObjects(Class<T> boClass)
    {
        Set<T> objects = new LinkedHashSet<T>();
        for (BusinessObject bo : m_objects)
        {
            if (boClass.isInstance(bo))
            {
                objects.add(boClass.cast(bo));
            }
        }
        return objects;
    }

    @Override
    public PSessionCommands getSession()
    {
        return m_session;
    }

    @Override
    public List<BusinessObject> getDeletedObjects()
    {
        return m_deleted;
    }
}
