package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.IntgUtils;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryFields;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.ro.dictionaries.ErrorObjectTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.apache.commons.beanutils.PropertyUtils;
import org.codehaus.jackson.type.TypeReference;

/**
 * Wraps the IntgResource class and provides a base common interface for extending
 * "dictionary-like items" those items that are list-based, created, modified and deleted in groups
 * and identified with the 'id' and 'uniqueName' properties.
 * 
 */
public abstract class DictionaryIntgResource extends IntgResource
{

    /**
     * Set only through setDictionaryType, which also derives the base dictionary path from it.
     */
    private DictionaryType m_dictionaryType;
    private String m_baseDictionaryPath;
    private static final String ID = "id";
    private static final String UNIQUE_NAME = "uniqueName";
    /**
     * Reply type for endpoints that answer with a plain string, such as candelete.
     */
    protected static final TypeReference<String> MESSAGE_REPLY = new TypeReference<String>() { };
    /**
     * Shared source for the temporary negative ids that createItems hands out.
     */
    private static final Random INT_GENERATOR = new Random();
    /**
     * Used by save to pull the key out of a JSON error body.
     */
    protected static final TypeReference<ErrorObjectTestRO> ERROR_OBJECT_REF = new TypeReference<ErrorObjectTestRO>() { };


    /**
     * Gets the dictionary type of this DictionaryIntgResource
     * 
     * @return This DictionaryIntgResource's dictionary type
     */
    public DictionaryType getDictionaryType()
    {
        return m_dictionaryType;
    }

    /**
     * Sets the dictionary type of this DictionaryIntgResource
     * 
     * @param dictionaryType
     *            The Dictionary Type
     */
    public void setDictionaryType(DictionaryType dictionaryType)
    {
        this.m_dictionaryType = dictionaryType;
        // The base path is rebuilt from getBaseRestUrl() on every call, so a path set earlier with
        // setBaseDictionaryPath is overwritten. A null type fails here with a
        // NullPointerException.
        setBaseDictionaryPath(new RestUriBuilder(getBaseRestUrl(), getDictionaryType().getDictionaryPath()).buildUri());
    }

    /**
     * Sets the base REST path for this dictionary e.g. "http://localhost/restapi/1.0/auditeventtypes"
     * 
     * @param path
     *            The base path
     */
    public void setBaseDictionaryPath(String path)
    {
        this.m_baseDictionaryPath = path;
    }

    /**
     * Gets the base REST path for this dictionary e.g. "http://localhost/restapi/1.0/auditeventtypes"
     * 
     * @return The base path
     */
    public String getBaseDictionaryPath()
    {
        return m_baseDictionaryPath;
    }

    /**
     * Saves items created via the createItem() method, depending on the specific subclass type
     */
    public abstract void save();

    /**
     * Gets a List of T items from the system via a GET
     * 
     * @param <T> The generic type for the new readItems method
     * @param ref
     *            The generic type returned
     * @param PerformanceDescription
     *            The performance description to be logged (only if it's a performance test)
     * @param isPerf
     *            True if it's a performance test, false otherwise
     * @param queryParamMap
     *            A Map with 'key, value' pairs to be added as Query Parameters to the REST URL, can be null.
     * @param pathParams
     *            An arbitrary number of String parameters to be added to the REST URL
     * @return A populated IntgResponseWrapper object
     */
    protected <T> IntgResponseWrapper<List<T>> read(TypeReference<IntgResponseWrapper<List<T>>> ref,
            String PerformanceDescription, boolean isPerf, Map<String, String> queryParamMap, String... pathParams)
    {
        // Path params are appended before query params, and a null map adds no query string.
        String uri = getPathURI(queryParamMap, pathParams);
        return readWithPath(uri, ref, PerformanceDescription, isPerf);
    }

    /**
     * Gets the dictionary URI with the provided Path Parameters
     * 
     * @param pathParams
     *            An arbitrary number of String parameters to be added to the REST URL
     * @return The URI String
     */
    protected String getPathURI(String... pathParams)
    {
        return getPathURI(null, pathParams);
    }

    /**
     * Gets the dictionary URI with the provided Path Parameters
     * 
     * @param queryParamMap
     *            A Map with 'key, value' pairs to be added as Query Parameters to the REST URL, can be null.
     * @param pathParams
     *            An arbitrary number of String parameters to be added to the REST URL
     * @return The URI String
     */
    protected String getPathURI(Map<String, String> queryParamMap, String... pathParams)
    {
        // Starts from the dictionary's own base path, so pathParams are relative to it. Query
        // params follow the map's iteration order.
        RestUriBuilder path = new RestUriBuilder(getBaseDictionaryPath(), "");
        path.addPathParams(pathParams);
        if (queryParamMap != null)
        {
            for (Map.Entry<String, String> entry : queryParamMap.entrySet())
            {
                path.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        return path.buildUri();
    }

    /**
     * Gets a List of T items from the system via a GET
     * 
     * @param <T>
     *            The generic type for the new readWithPath method
     * @param uri
     *            The complete REST URI to query
     * @param ref
     *            The generic type returned
     * @param PerformanceDescription
     *            The performance description to be logged (only if it's a performance test)
     * @param isPerf
     *            True if it's a performance test, false otherwise
     * @return A populated IntgResponseWrapper object
     */
    protected <T> IntgResponseWrapper<List<T>> readWithPath(String uri, TypeReference<IntgResponseWrapper<List<T>>> ref,
            String PerformanceDescription, boolean isPerf)
    {
        // Performance reads take the session from m_perfSession and pass this resource and the
        // description to HttpUtils for logging. All other reads use m_sessionId.
        if (isPerf)
        {

            String sessionId = m_perfSession.get();
            return HttpUtils.get(uri, m_perfSession.get(), ref, PerformanceDescription, this,
                    getProperties(sessionId));
        }
        else
        {
            return HttpUtils.get(uri, m_sessionId, ref, getProperties(m_sessionId));
        }
    }

    /**
     * Sends a POST for the T object for creation of the items in the IntegrationApi
     * 
     * @param <T> The generic return type
     * @param obj
     *            The object to POST
     * @param ref
     *            The TypeReference of T
     * @param sessionProps
     *            The session Properties object
     * @param PerformanceDescription
     *            The performance description to be logged (only if it's a performance test)
     * @param isPerf
     *            True if it's a performance test, false otherwise
     * @return Whatever T is, depending on the subclass type
     * @exception IntgRequestException
     *                Thrown if REST HTTP Post fails for some reason
     */
    protected <T> T save(Object obj, TypeReference ref, Properties sessionProps, String PerformanceDescription,
            boolean isPerf)
    {
        try
        {
            // In performance mode sessionProps is ignored, and the properties are rebuilt from the
            // performance session.
            if (isPerf)
            {
                String sessionId = m_perfSession.get();
                return (T) HttpUtils.post(getBaseDictionaryPath(), sessionId, obj, ref, PerformanceDescription, this,
                        getProperties(sessionId));
            }
            else
            {
                return (T) HttpUtils.post(getBaseDictionaryPath(), m_sessionId, obj, ref, sessionProps);
            }
        }
        catch (IntgRequestException e)
        {
            // The server error body is parsed as an ErrorObjectTestRO, and its key becomes the new
            // message. If parsing fails, the raw message is kept. Either way the original
            // exception stays as the cause.
            String exceptionMessage = e.getMessage();
            try
            {
                exceptionMessage = IntgUtils.convertJsonToObject(exceptionMessage, ERROR_OBJECT_REF).getKey();
            }
            catch (Exception e1)
            {
                throw new IntgRequestException(exceptionMessage, e);
            }
            throw new IntgRequestException(exceptionMessage, e);
        }
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @param ref
     *            The generic type returned
     * @param <T>
     *            The item type being retrieved
     * @return A List of T objects
     */
    public <T> List<T> readItems(TypeReference<IntgResponseWrapper<List<T>>> ref)
    {
        return read(ref, null, false, null, "").getResponse();
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @param referenceType
     *            The genericized TypeReference
     * @param pathParams
     *            Any additional Path Params to add, can be empty but NOT null
     * @param <T>
     *            The item type being retrieved
     * @return A List of T objects
     */
    public <T> List<T> readItems(TypeReference<IntgResponseWrapper<List<T>>> referenceType, String... pathParams)
    {
        return read(referenceType, null, false, null, pathParams).getResponse();
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @param referenceType
     *            The genericized TypeReference
     * @param pathParams
     *            Any additional Path Params to add, can be empty but NOT null
     * @param queryParamMap
     *            The the Map with String, String key/value pairs to add to the query string
     * @param <T>
     *            Returns the List<T> item
     * @return A List of T objects
     */
    public <T> List<T> readItems(TypeReference<IntgResponseWrapper<List<T>>> referenceType,
            Map<String, String> queryParamMap, String... pathParams)
    {
        return read(referenceType, null, false, queryParamMap, pathParams).getResponse();
    }

    /**
     * Reads the items from the REST API, given a URI, then returns it as a List<T>
     * 
     * @param uri
     *            The ur to GET from
     * @param ref
     *            The genericized TypeReference
     * @param <T>
     *            The item type being retrieved
     * @return A List of T objects
     */
    public <T> List<T> readItems(String uri, TypeReference<IntgResponseWrapper<List<T>>> ref)
    {
        return readWithPath(uri, ref, null, false).getResponse();
    }

    /**
     * Creates the items with random (negative) IDs in a datastore object, then returns the data store object.
     * 
     * @param dataStore
     *            The IntgRestDataStore object to add to
     * @param items
     *            The list of items to create
     * @param <T>
     *            Return generic type
     * @return The IntgRestDataStore object containing the object(s) with set ids
     */
    protected <T> IntgRestDataStore<T> createItems(IntgRestDataStore<T> dataStore, T... items)
    {
        // Items are appended to whatever the store already queues, and nothing is sent until save.
        List<T> itemList = dataStore.getAdded();
        for (T item : items)
        {
            // Math.abs of Integer.MIN_VALUE stays negative, and negating it gives
            // Integer.MIN_VALUE again, so the id is still negative in that case.
            int seq = StrictMath.abs(INT_GENERATOR.nextInt());
            // Zero is bumped to 1 so that every temporary id is at most -1. The flat subclass's
            // validateReply looks created items up by this id in the reply's id map.
            if (seq == 0)
            {
                seq = 1;
            }
            // The id is written as a String, e.g. seq 42 gives "-42".
            setId(item, -seq);
            itemList.add(item);
        }
        dataStore.setAdded(itemList);
        return dataStore;
    }

    /**
     * Updates the items in a datastore object, then returns the data store object.
     * 
     * @param dataStore
     *            The IntgRestDataStore object to add to
     * @param items
     *            The list of items to create
     * @param <T>
     *            Return generic type
     * @return The IntgRestDataStore object containing the object(s) with set ids
     */
    protected <T> IntgRestDataStore<T> updateItems(IntgRestDataStore<T> dataStore, T... items)
    {
        // Updated items are queued as given, and their ids are left unchanged.
        List<T> itemList = dataStore.getUpdated();
        for (T item : items)
        {
            itemList.add(item);
        }
        dataStore.setUpdated(itemList);
        return dataStore;
    }

    /**
     * Deletes items, given an generic IntgRestDataStore<T> object, after getting all of the items via a REST read
     * 
     * @param reference
     *            The TypeReference of T
     * @param dataStore
     *            The datastore to work on
     * @param itemNames
     *            The items to add to the delete queue
     * @param <T>
     *            Return generic type
     * @return The IntgRestDataStore object containing the object(s) to be deleted
     */
    public <T> IntgRestDataStore<T> deleteItems(TypeReference<IntgResponseWrapper<List<T>>> reference,
            IntgRestDataStore<T> dataStore, String... itemNames)
    {
        // Names are resolved against one fresh GET of the whole dictionary. Names that match no
        // item are dropped without error.
        return deleteItems(reference, dataStore, getItems(reference, itemNames));
    }

    /**
     * Deletes items, given an generic IntgRestDataStore<T> object, after getting all of the items via a REST read
     * 
     * @param reference
     *            The TypeReference of T
     * @param dataStore
     *            The datastore to work on
     * @param readList
     *            The list of items from the REST read
     * @param <T>
     *            Return generic type
     * @return The IntgRestDataStore object containing the object(s) to be deleted
     */
    public <T> IntgRestDataStore<T> deleteItems(TypeReference<IntgResponseWrapper<List<T>>> reference,
            IntgRestDataStore<T> dataStore, List<T> readList)
    {
        // Only the ids are queued, as strings, and they are appended to any ids already marked for
        // deletion.
        List<String> itemIds = dataStore.getDeleted();
        for (T item : readList)
        {
            String id = getId(item).toString();
            itemIds.add(id);
        }
        dataStore.setDeleted(itemIds);
        return dataStore;
    }

    /**
     * Deletes items, given their names and a IntgRestDataStore<T> object, after getting all of the items via a REST
     * read, based on a provided RegEx
     * 
     * @param reference
     *            The TypeReference of T
     * @param dataStore
     *            The datastore to work on
     * @param regularExpression
     *            The RegEx
     * @param <T>
     *            Return generic type
     * @return The IntgRestDataStore object containing the object(s) to be deleted
     */
    public <T> IntgRestDataStore<T> deleteItemsLike(TypeReference<IntgResponseWrapper<List<T>>> reference,
            IntgRestDataStore<T> dataStore, String regularExpression)
    {
        // Unlike deleteItems, this replaces the deletion queue instead of appending to it.
        dataStore.setDeleted(getIdsLike(reference, regularExpression));
        return dataStore;
    }

    /**
     * Gets items as a List of T objects, given their Unique Name(s)
     * 
     * @param reference
     *            The TypeReference of T
     * @param itemNames
     *            The item unique names to look for
     * @param <T>
     *            returned generic type
     * @return The List of items found
     */
    public <T> List<T> getItems(TypeReference<IntgResponseWrapper<List<T>>> reference, String... itemNames)
    {
        // Reads the full dictionary once and filters it locally.
        return getItems(reference, readItems(reference), itemNames);
    }

    /**
     * Gets items as a List of T objects, given their Unique Name(s), from a list of items retrieved, retrieved via a
     * prior REST GET call
     * 
     * @param reference
     *            The TypeReference of T
     * @param readList
     *            The List of items to read from
     * @param itemNames
     *            The item unique names to look for
     * @param <T>
     *            returned generic type
     * @return The List of items found
     */
    public <T> List<T> getItems(TypeReference<IntgResponseWrapper<List<T>>> reference, List<T> readList,
            String... itemNames)
    {
        List<T> itemList = new ArrayList<T>();
        for (T readItem : readList)
        {
            addItemsToList(itemList, readItem, itemNames);
        }
        return itemList;
    }

    /**
     * An item is added once per matching name, so a name repeated in itemNames adds the same item
     * twice. Result order follows readList, and names are compared with case-sensitive equals.
     */
    private <T> void addItemsToList(List<T> itemList, T readItem, String... itemNames)
    {
        for (String item : itemNames)
        {
            String name = getUniqueName(readItem);
            if (name.equals(item))
            {
                itemList.add(readItem);
            }
        }
    }

    /**
     * Gets items as a List of IDs as strings, given their Unique Name(s), then uses a regular expression to determine
     * matches from the list
     * 
     * @param reference
     *            The TypeReference of T
     * @param regularExpression
     *            The Regular Expression to apply
     * @param <T>
     *            returned generic type
     * @return The List of IDs found
     */
    public <T> List<String> getIdsLike(TypeReference<IntgResponseWrapper<List<T>>> reference, String regularExpression)
    {
        List<String> idList = new ArrayList<String>();
        for (T readItem : readItems(reference))
        {
            String name = getUniqueName(readItem);
            // String.matches needs the whole uniqueName to match, e.g. "Risk.*" matches "Risk A"
            // but "Risk" does not.
            if (name.matches(regularExpression))
            {
                idList.add(getId(readItem).toString());
            }
        }
        return idList;
    }

    /**
     * Asks the server whether the items with the given ids can be deleted
     * 
     * @param ids
     *            the ids to be checked for deletion
     * @return The server's reply
     */
    public String canDelete(String... ids)
    {
        // The ids go as a list in the PUT body to the candelete path under the base path, always
        // with the non-performance session.
        List<String> deleteIds = Arrays.asList(ids);
        RestUriBuilder canDeleteUrl = new RestUriBuilder(getBaseDictionaryPath(), "");
        canDeleteUrl.addPathParams("candelete");
        return HttpUtils.put(canDeleteUrl.buildUri(), m_sessionId, deleteIds, MESSAGE_REPLY, getProperties(m_sessionId));
    }

    /**
     * Gets the RO object from the List, based on its Unique Name
     * 
     * @param searchString
     *            The part of the name to search for
     * @param readList
     *            The List of RO objects to search through
     * @param <T>
     *            Returned generic type
     * @return The RO object if found, if not found returns null
     */
    public <T> T getRO(String searchString, List<T> readList)
    {
        return getRO(searchString, readList, DictionaryFields.UNIQUE_NAME);
    }

    /**
     * Gets the ID from RO object
     * 
     * @param item
     *            The RO object to get the ID from
     * @return Returns the ID
     */
    public Object getId(Object item)
    {
        try
        {
            // The value is returned uncast and may be null. Any reflection failure is rethrown
            // without the original cause.
            return PropertyUtils.getProperty(item, ID);
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get ID from RO");
        }
    }

    /**
     * Gets the Unique Name of the RO object
     * 
     * @param item
     *            The RO object to get the ID from
     * @return Returns the Unique Name
     */
    public String getUniqueName(Object item)
    {
        try
        {
            // A null uniqueName makes toString throw, and the catch turns that into the same
            // IntgRequestException as a missing property.
            return PropertyUtils.getProperty(item, UNIQUE_NAME).toString();
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get Unique Name from RO");
        }
    }

    /**
     * Sets an arbitrary id onto the object using the Apache PropertyUtils class
     * 
     * @param item
     *            The object to set the ID
     * @param id
     *            The id to be set
     */
    public void setId(Object item, Object id)
    {
        try
        {
            // PropertyUtils does no type conversion, so the bean's id setter must accept a String.
            // Failures here are printed and not rethrown.
            PropertyUtils.setProperty(item, ID, String.valueOf(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
