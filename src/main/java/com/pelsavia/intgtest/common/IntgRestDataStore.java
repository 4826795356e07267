package com.pelsavia.intgtest.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The batch the REST save services take and answer with:
 * <code>{"added": [T], "updated": [T], "deleted": ["id", ...], "updatedIdMap": {"-123": 456}}</code>.
 * Bound by Jackson. The lists and the map are never null and always mutable: the setters copy what they are given.
 *
 * @param <T> the RO type of the added and updated items
 */
public class IntgRestDataStore<T>
{
    private List<T> m_added = new ArrayList<T>();
    private List<T> m_updated = new ArrayList<T>();
    private List<String> m_deleted = new ArrayList<String>();
    private Map<Integer, Integer> m_updatedIdMap = new HashMap<Integer, Integer>();

    public IntgRestDataStore()
    {
    }

    /**
     * @return the items to create, each with a temporary negative id
     */
    public List<T> getAdded()
    {
        return m_added;
    }

    public void setAdded(List<T> added)
    {
        m_added = copy(added);
    }

    /**
     * @return the items to update
     */
    public List<T> getUpdated()
    {
        return m_updated;
    }

    public void setUpdated(List<T> updated)
    {
        m_updated = copy(updated);
    }

    /**
     * @return the ids of the items to delete
     */
    public List<String> getDeleted()
    {
        return m_deleted;
    }

    public void setDeleted(List<String> deleted)
    {
        m_deleted = copy(deleted);
    }

    /**
     * @return the map from the temporary ids of the added items to the ids the server assigned
     */
    public Map<Integer, Integer> getUpdatedIdMap()
    {
        return m_updatedIdMap;
    }

    public void setUpdatedIdMap(Map<Integer, Integer> updatedIdMap)
    {
        m_updatedIdMap = (updatedIdMap == null) ? new HashMap<Integer, Integer>()
                : new HashMap<Integer, Integer>(updatedIdMap);
    }

    /**
     * Empties the added, updated and deleted lists; the updatedIdMap is kept.
     */
    public void clear()
    {
        m_added.clear();
        m_updated.clear();
        m_deleted.clear();
    }

    private static <E> List<E> copy(List<E> list)
    {
        return (list == null) ? new ArrayList<E>() : new ArrayList<E>(list);
    }
}
