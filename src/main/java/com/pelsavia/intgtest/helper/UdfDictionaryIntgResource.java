package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;

import java.util.List;
import java.util.Properties;

import org.codehaus.jackson.type.TypeReference;

/**
 * Flat dictionary resource whose save sets the user properties first. <br/>
 */
public class UdfDictionaryIntgResource<T> extends FlatDictionaryIntgResource<T>
{

    public UdfDictionaryIntgResource(DictionaryType path, TypeReference<IntgResponseWrapper<List<T>>> items)
    {
        super(path, items);

    }

    public UdfDictionaryIntgResource(DictionaryType path, TypeReference<IntgResponseWrapper<List<T>>> items,
                                     Properties customSessionProps)
    {
        super(path, items, customSessionProps);
    }

    /**
     * User properties for m_sessionId are set before saving. The data store is cleared even when
     * the save throws, so pending items never carry over to the next save.
     */
    @Override
    public void save()
    {
        try
        {
            //Save UserProfile property first prior to executing save business objects call
            setUserProperties(m_sessionId);
            save(m_dataStore, MESSAGE_REPLY, m_sessionProps, null, false);
        }
        finally
        {
            m_dataStore.clear();
        }
    }

}
