/*
 * Drives a two-level code dictionary of code types (K) and code values (V) through REST calls
 * built by DictionaryIntgResource. The create, update and delete methods do not send anything
 * themselves. They record changes in per-kind data stores and attach those stores to a shared
 * batch object, and save sends that batch in one request and then empties it. Reads, lookups and
 * the candelete check go to the server straight away. Nodes are read reflectively through their
 * "type" and "codeTypeId" bean properties.
 */
package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.ro.dictionaries.GlobalCodesBatchTestRO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.codehaus.jackson.type.TypeReference;

public class CodesDictionaryIntgResource<K, V> extends DictionaryIntgResource
{

    /**
     * The anonymous subclass captures the full generic batch type, so Jackson can map the save
     * response back onto GlobalCodesBatchTestRO<K, V>.
     */
    private final TypeReference<GlobalCodesBatchTestRO<K, V>> m_codesDataStoreRef = new TypeReference<GlobalCodesBatchTestRO<K, V>>()
    {
    };

    private static final String VALUES_PATH = "values";

    private static final String NODE_TYPE = "type";

    private static final String TYPE_ID = "codeTypeId";

    /**
     * Pending batch shared by the create, update and delete methods. It stays filled until save
     * runs, which clears it even when the request fails.
     */
    protected final GlobalCodesBatchTestRO<K, V> m_codesDataStore = new GlobalCodesBatchTestRO<K, V>();

    protected final IntgRestDataStore<K> m_typesDataStore = new IntgRestDataStore<K>();

    protected final IntgRestDataStore<V> m_valuesDataStore = new IntgRestDataStore<V>();

    protected TypeReference<IntgResponseWrapper<List<K>>> m_codeTypeReferenceType;

    protected TypeReference<IntgResponseWrapper<List<V>>> m_valueReferenceType;

    public CodesDictionaryIntgResource(DictionaryType dictionary, TypeReference<IntgResponseWrapper<List<K>>> codeTypeRef, TypeReference<IntgResponseWrapper<List<V>>> valueRef)
    {
        setDictionaryType(dictionary);
        setResponseReferenceType(codeTypeRef, valueRef);
    }

    private void setResponseReferenceType(TypeReference<IntgResponseWrapper<List<K>>> codeTypeRef, TypeReference<IntgResponseWrapper<List<V>>> valueRef)
    {
        m_codeTypeReferenceType = codeTypeRef;
        m_valueReferenceType = valueRef;
    }

    public void createCodeTypes(K... codeTypes)
    {
        m_codesDataStore.setTypes(createItems(m_typesDataStore, codeTypes));
    }

    public void createCodeValues(V... codeValues)
    {
        m_codesDataStore.setValues(createItems(m_valuesDataStore, codeValues));
    }

    public List<K> readCodeTypes()
    {
        return readItems(m_codeTypeReferenceType);
    }

    /**
     * A node whose type property equals "type" is a code type: its own id is followed by
     * VALUES_PATH. Any other node is treated as a value: its codeTypeId, then VALUES_PATH, then
     * its own id are passed. For example, a value with id 7 under type 3 passes "3", "values",
     * "7".
     */
    public List<V> readChildren(Object node)
    {
        String nodeId = String.valueOf(getId(node));
        if (getType(node).equals(NODE_TYPE))
        {
            return readItems(m_valueReferenceType, nodeId, VALUES_PATH);
        }
        else
        {
            return readItems(m_valueReferenceType, String.valueOf(getTypeId(node)), VALUES_PATH, nodeId);
        }
    }

    /**
     * Marks the given types' ids as deleted, then reattaches the whole types store. Changes
     * already recorded in that store go out in the same batch.
     */
    public void deleteCodeTypes(K... codeTypes)
    {
        m_typesDataStore.setDeleted(getIds(codeTypes));
        m_codesDataStore.setTypes(m_typesDataStore);
    }

    public void deleteCodeValues(V... codeValues)
    {
        m_valuesDataStore.setDeleted(getIds(codeValues));
        m_codesDataStore.setValues(m_valuesDataStore);
    }

    /**
     * Passes a regular expression to deleteItemsLike together with the current type reference and
     * store. The store it returns becomes the batch's types.
     */
    public void deleteCodeTypesLike(String regularExpression)
    {
        m_codesDataStore.setTypes(deleteItemsLike(m_codeTypeReferenceType, m_typesDataStore, regularExpression));
    }

    public List<K> getCodeTypes(String... typeNames)
    {
        return getItems(m_codeTypeReferenceType, typeNames);
    }

    public K getCodeType(String typeName)
    {
        return getRO(typeName, readCodeTypes());
    }

    public V getCodeValue(String valueName, Object parentNode)
    {
        return getRO(valueName, readChildren(parentNode));
    }

    public void updateCodeTypes(K... codeTypes)
    {
        m_codesDataStore.setTypes(updateItems(m_typesDataStore, codeTypes));
    }

    public void updateCodeValues(V... codeValues)
    {
        m_codesDataStore.setValues(updateItems(m_valuesDataStore, codeValues));
    }

    /**
     * The finally block clears the batch whether or not the request succeeds. A failed save
     * therefore drops the pending changes, and they must be recorded again before retrying.
     */
    @Override
    public void save()
    {
        try
        {
            save(m_codesDataStore, m_codesDataStoreRef, getProperties(m_sessionId), null, false);
        }
        finally
        {
            m_codesDataStore.clear();
        }
    }

    /**
     * Sorts node ids into a "type" list and a "value" list using the same type check as
     * readChildren. Both keys are always sent, even when a list is empty. The map is PUT to the
     * dictionary base path plus "candelete", and the server's reply is returned as a string.
     */
    public String canDelete(Object... nodes)
    {
        RestUriBuilder canDeleteUrl = new RestUriBuilder(getBaseDictionaryPath(), "");
        canDeleteUrl.addPathParams("candelete");

        Map<String, List<String>> idMap = new HashMap<String, List<String>>();
        List<String> typeIds = new ArrayList<String>();
        List<String> valueIds = new ArrayList<String>();
        for (Object node : nodes)
        {
            String id = getId(node).toString();
            if (getType(node).equals(NODE_TYPE))
                typeIds.add(id);
            else
                valueIds.add(id);
        }
        idMap.put("type", typeIds);
        idMap.put("value", valueIds);

        return HttpUtils.put(canDeleteUrl.buildUri(), m_sessionId, idMap, MESSAGE_REPLY, getProperties(m_sessionId));
    }

    /**
     * Any failure in the lookup is wrapped in IntgRequestException. That includes a missing
     * property and a null value, since calling toString on null throws.
     */
    public String getType(Object node)
    {
        try
        {
            return PropertyUtils.getProperty(node, NODE_TYPE).toString();
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get Type from RO", e);
        }
    }

    public String getTypeId(Object node)
    {
        try
        {
            return PropertyUtils.getProperty(node, TYPE_ID).toString();
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get Type id from RO", e);
        }
    }

    /**
     * Collects each object's id as a string, in argument order. Duplicates are kept.
     */
    private List<String> getIds(Object... objects)
    {
        List<String> ids = new ArrayList<String>();
        for (Object o : objects)
        {
            ids.add(getId(o).toString());
        }
        return ids;
    }

}
