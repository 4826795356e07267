package com.pelsavia.intgtest.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The envelope the REST services answer with: <code>{"response": T, "metaData": {...}}</code>.
 * Bound by Jackson; the metaData map is never null.
 *
 * @param <T> the type of the response, e.g. a list of ROs or a message String
 */
public class IntgResponseWrapper<T>
{
    private T m_response;
    private Map<String, Object> m_metaData = new HashMap<String, Object>();

    public IntgResponseWrapper()
    {
    }

    /**
     * @return the payload of the reply
     */
    public T getResponse()
    {
        return m_response;
    }

    public void setResponse(T response)
    {
        m_response = response;
    }

    /**
     * @return the metadata of the reply (e.g. "userPreferences", "childMetaData", "scoreTypeLevelDefaults"); a
     *         mutable map, empty when the reply has none
     */
    public Map<String, Object> getMetaData()
    {
        return m_metaData;
    }

    public void setMetaData(Map<String, Object> metaData)
    {
        m_metaData = (metaData == null) ? new HashMap<String, Object>() : new HashMap<String, Object>(metaData);
    }
}
