package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreThresholdsTestRO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Assert;

/**
 * This class wraps the DictionaryIntgResource class for "single level" dictionary items,
 * no hierarchy, just self container objects with no relationships to other items
 * <b>T</b> is the item that class utilizes, this item should have getters and setters.
 */
public abstract class FlatDictionaryIntgResource<T> extends DictionaryIntgResource
{

    /**
     * Set by both constructors, and every read without a reference argument uses it.
     */
    protected TypeReference<IntgResponseWrapper<List<T>>> m_referenceType;
    private final TypeReference<IntgRestDataStore<T>> m_dataStoreRef = new TypeReference<IntgRestDataStore<T>>()
    { };
    /**
     * One queue for creates, updates and deletes. save sends it and then clears it.
     */
    protected final IntgRestDataStore<T> m_dataStore = new IntgRestDataStore<T>();
    protected Properties m_sessionProps = null;
    /**
     * True only for the constructor taking custom properties, and then setUserProperties never
     * replaces them.
     */
    private boolean m_seleniumSession = false;

    /**
     * Constructor of the FlatDictionaryIntgResource.
     * 
     * @param dictionary
     *            Sets the Dictionary Type associated with this flat dictionary, see DictionaryTypes
     * @param ref
     *            The TypeReference to be used for JSON serialization/deserialization
     */
    public FlatDictionaryIntgResource(DictionaryType dictionary, TypeReference<IntgResponseWrapper<List<T>>> ref)
    {
        // setDictionaryType builds the base path from getBaseRestUrl(), so that must already be
        // available.
        setDictionaryType(dictionary);
        setResponseReferenceType(ref);
    }

    /**
     * Constructor of the FlatDictionaryIntgResource. The session Id will be assigned in this constructor as well as the
     * properties for the session cookie required for selenium.
     * 
     * @param dictionary
     *            Sets the Dictionary Type associated with this flat dictionary, see DictionaryTypes
     * @param ref
     *            The TypeReference to be used for JSON serialization/deserialization
     * @param customSessionProps
     *            User session attributes needed for selenium
     */
    public FlatDictionaryIntgResource(DictionaryType dictionary, TypeReference<IntgResponseWrapper<List<T>>> ref,
            Properties customSessionProps)
    {
        this.m_sessionProps = customSessionProps;
        this.m_seleniumSession = true;
        // The property is looked up under the literal key "JSESSIONID=", equals sign included. A
        // missing key gives a null session id.
        setSessionId(customSessionProps.getProperty("JSESSIONID="));
        setDictionaryType(dictionary);
        setResponseReferenceType(ref);
    }

    /**
     * Sets the the generic TypeReference type for the list of T objects
     * 
     * @param ref
     *            The generic TypeReference returned
     */
    protected void setResponseReferenceType(TypeReference<IntgResponseWrapper<List<T>>> ref)
    {
        this.m_referenceType = ref;
    }

    /**
     * Sets the The Header and the cookie containing the login properties for a user session.
     * 
     * @param session
     *            The session Id
     */
    public void setUserProperties(String session)
    {
        // Custom session properties are kept as given. Otherwise the properties are rebuilt from
        // the session on every call.
        if (!m_seleniumSession)
        {
            this.m_sessionProps = getProperties(session);
        }
    }

    /**
     * Queues objects of type T for creation in the dictionary, then returns the data store
     * 
     * @param items
     *            T objects to be created
     * @return The dataStore object
     */
    public IntgRestDataStore<T> createItems(T... items)
    {
        return createItems(m_dataStore, items);
    }

    /**
     * Queues objects of type T for creation in the dictionary, then returns the data store
     * 
     * @param items
     *            T objects to be created
     * @param perfDataStore
     *            A IntgRestDataStore object to be used in a performance test context
     * @return The IntgRestDataStore object
     */
    public IntgRestDataStore<T> createPerfItems(IntgRestDataStore<T> perfDataStore, T... items)
    {
        return createItems(perfDataStore, items);
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @return A List of T objects
     */
    public List<T> readItems()
    {
        return read(m_referenceType, null, false, null, "").getResponse();
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @param pathParams
     *            Any additional Path Params to add, can be empty but NOT null
     * @return A List of T objects
     */

    public List<T> readItems(String... pathParams)
    {
        return read(m_referenceType, null, false, null, pathParams).getResponse();
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @param queryParamMap
     *            The the Map with String, String key/value pairs to add to the query string
     * @param pathParams
     *            Any additional Path Params to add, can be empty but NOT null
     * @return A List of T objects
     */
    public List<T> readItems(Map<String, String> queryParamMap, String... pathParams)
    {
        return read(m_referenceType, null, false, queryParamMap, pathParams).getResponse();
    }

    /**
     * Reads the items from the REST API, then returns it as a List<T>
     * 
     * @return A List of T objects
     */
    public List<T> readPerfItems(String PerformanceDescription)
    {
        return read(m_referenceType, PerformanceDescription, true, null, "").getResponse();
    }

    /**
     * Reads the metainfo from the REST API, then returns it as a Map<String,Object>
     * 
     * @return A Map of String Key and Object Value objects
     */
    public Map<String, ? extends Object> readMetaData()
    {
        return read(m_referenceType, null, false, null, "").getMetaData();
    }

    /**
     * Reads the metadata's child metainfo from the REST API, then returns it in a Map<String,Object>
     * 
     * @return A Map of String Key and Object values, will return Null if no child metaData found
     */
    public Map<String, ? extends Object> readChildMetaData()
    {
        // Null when the metadata has no childMetaData entry. A value that is not a map throws
        // ClassCastException.
        return (Map<String, ? extends Object>) (read(m_referenceType, null, false, null, "").getMetaData())
                .get("childMetaData");
    }

    /**
     * Reads the readUserPreferences from the REST API, then returns it as a Map<String,Object>
     * 
     * @return A Map of String Key and Object values
     */
    public Map<String, ? extends Object> readUserPreferences()
    {
        return (Map<String, ? extends Object>) readMetaData().get("userPreferences");
    }

    /**
     * Queues a set of objects of type T for update in the dictionary
     * 
     * @param items
     *            T objects to be updated
     */
    public void updateItems(T... items)
    {
        updateItems(m_dataStore, items);
    }

    /**
     * Queues objects of type T for update in the dictionary
     * 
     * @param items
     *            T objects to be updated
     * @param perfDataStore
     *            A IntgRestDataStore object to be used in a performance test context
     */
    public void updatePerfItems(IntgRestDataStore<T> perfDataStore, T... items)
    {
        updateItems(perfDataStore, items);
    }

    /**
     * Deletes items, given their names
     * 
     * @param itemNames
     *            The items to delete
     */
    public void deleteItems(String... itemNames)
    {
        // Only queues the ids of items found by name, and nothing is deleted until save.
        deleteItems(m_referenceType, m_dataStore, itemNames);
    }

    /**
     * Deletes items, given their names, based on a provided RegEx
     * 
     * @param regularExpression
     *            The RegEx
     */
    public void deleteItemsLike(String regularExpression)
    {
        deleteItemsLike(m_referenceType, m_dataStore, regularExpression);
    }

    /**
     * Saves the dictionary, in this case, it will call the save() generic method using the IntegrationApi JSON format
     */
    @Override
    public void save()
    {
        try
        {
            // Properties are refreshed from the current session before posting.
            setUserProperties(m_sessionId);
            // Copied first because the finally block clears the store; validateReply compares the
            // reply against this copy.
            List<T> expected = new ArrayList<T>(m_dataStore.getAdded());
            // The whole store, with its added, updated and deleted items, goes in one POST to the
            // base dictionary path. The reply is read back as a data store.
            T dsReply = save(m_dataStore, m_dataStoreRef, m_sessionProps, null, false);

            // Validate would throw an exception, but if Validate is false, we need to fail the tests as well
            Assert.assertTrue("Invalid Ids Returned for created items", validateReply(expected, dsReply));
        }
        finally
        {
            // Cleared even when the POST or the assertion fails, so a failed batch is not sent
            // again by the next save.
            m_dataStore.clear();
        }
    }

    /**
     * Save Metadata to given Url.
     * 
     * @param metaDataServiceName
     *            The Url to save metadata
     * @param metaDataKey
     *            The key for MetaDataMap
     * @param metaDataValue
     *            The Value for Key
     */
    public void saveMetaData(String metaDataServiceName, String metaDataKey, String metaDataValue)
    {
        setUserProperties(m_sessionId);
        // Built from the REST root, not the dictionary path, so metaDataServiceName is relative to
        // the root.
        RestUriBuilder path = new RestUriBuilder(getBaseRestUrl(), "");
        path.addPathParams(metaDataServiceName);
        Map<String, String> metaDataMap = new HashMap<String, String>();
        metaDataMap.put(metaDataKey, metaDataValue);
        HttpUtils.put(path.buildUri(), m_sessionId, metaDataMap, m_sessionProps);
    }

    /**
     * This method tests if a list item can be unchecked or not
     * 
     * @param id
     *            the id of the item to be unchecked
     * @param fieldName
     *            the field for which the item has to be tested
     * 
     * @return a string containing information about whether or not the item "can" be unchecked or not
     */

    public String canUncheck(String id, String fieldName)
    {
        setUserProperties(m_sessionId);
        RestUriBuilder uncheckUrl = new RestUriBuilder(getBaseDictionaryPath(), "");
        uncheckUrl.addPathParams("canuncheck", String.valueOf(id));
        uncheckUrl.addQueryParam("type", fieldName);
        return HttpUtils.get(uncheckUrl.buildUri(), m_sessionId, MESSAGE_REPLY, m_sessionProps);
    }

    /**
     * Gets items as a List of IDs as strings, given their Unique Name(s), then uses a regular expression to determine
     * matches from the list
     * 
     * @param regularExpression
     *            The Regular Expression to apply
     * @return The List of IDs found
     */
    public List<String> getIdsLike(String regularExpression)
    {
        return super.getIdsLike(m_referenceType, regularExpression);
    }

    /**
     * Gets the ID of an item with the unique name that matches the passed in unique name
     * 
     * @param itemName
     *            the unique name of the item to find
     * 
     * @return The ID of the item that matches the unique name
     */
    public String getItemId(String itemName)
    {
        try
        {
            // The name is used as a regular expression that must match the whole uniqueName, so a
            // name with characters like "." or "(" may match other items or none. The first match
            // in server order is returned. No match, or any failure including a failed read, gives
            // null.
            return getIdsLike(itemName).get(0);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Gets items as a List of T objects, given their Unique Name(s)
     * 
     * @param itemNames
     *            The item unique names to look for
     * @return The List of items found
     */
    public List<T> getItems(String... itemNames)
    {
        return getItems(m_referenceType, itemNames);
    }

    /**
     * Gets an item with the unique name that matches the passed in unique name
     * 
     * @param itemName
     *            the unique name of the item to find
     * 
     * @return the item that matches the unique name
     */
    public T getItem(String itemName)
    {
        try
        {
            // Exact, case-sensitive name match. An empty result or any failure gives null.
            return getItems(itemName).get(0);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Takes the score type and converts the metaData response into a list of threshold ROs
     * 
     * @param scoreType
     *            the type of score (probability, duration or cost)
     * @param impactLevel
     *            the intervals for impact (5x5, 10x10, etc...)
     * @return a list of RiskScoreThresholdsTestROs of a given impact level and score type
     */
    public List<RiskScoreThresholdsTestRO> getDefaultThresholds(RiskScoreType scoreType, String impactLevel)
    {

        // These maps turn the resource keys found in the metadata into display names. A key not
        // listed yields null, while a missing key yields "".
        Map<String, String> shortNameMap = new HashMap<String, String>();
        Map<String, String> fullNameMap = new HashMap<String, String>();

        shortNameMap.put("riskdefaults.ultrahigh.shortname", "UH");
        shortNameMap.put("riskdefaults.extremelyhigh.shortname", "EH");
        shortNameMap.put("riskdefaults.veryhigh.shortname", "VH");
        shortNameMap.put("riskdefaults.high.shortname", "H");
        shortNameMap.put("riskdefaults.medium.shortname", "M");
        shortNameMap.put("riskdefaults.low.shortname", "L");
        shortNameMap.put("riskdefaults.verylow.shortname", "VL");
        shortNameMap.put("riskdefaults.extremelylow.shortname", "EL");
        shortNameMap.put("riskdefaults.ultralow.shortname", "UL");
        shortNameMap.put("riskdefaults.negligible.shortname", "N");

        fullNameMap.put("riskdefaults.ultrahigh.fullname", "Ultra High");
        fullNameMap.put("riskdefaults.extremelyhigh.fullname", "Extremely High");
        fullNameMap.put("riskdefaults.veryhigh.fullname", "Very High");
        fullNameMap.put("riskdefaults.high.fullname", "High");
        fullNameMap.put("riskdefaults.medium.fullname", "Medium");
        fullNameMap.put("riskdefaults.low.fullname", "Low");
        fullNameMap.put("riskdefaults.verylow.fullname", "Very Low");
        fullNameMap.put("riskdefaults.extremelylow.fullname", "Extremely Low");
        fullNameMap.put("riskdefaults.ultralow.fullname", "Ultra Low");
        fullNameMap.put("riskdefaults.negligible.fullname", "Negligible");

        // Decremented before use, so thresholds get ids "-1", "-2", "-3" and so on in metadata
        // order.
        int fakeId = 0;

        List<RiskScoreThresholdsTestRO> defaultData = new ArrayList<RiskScoreThresholdsTestRO>();
        Map<String, Object> scoreTypeDefaults = (Map<String, Object>) readMetaData().get("scoreTypeLevelDefaults");
        // impactLevel is the key inside scoreTypeLevelDefaults, such as "5x5".
        List<Object> impactLevelData = (List<Object>) scoreTypeDefaults.get(impactLevel);

        for (Object levelObject : impactLevelData)
        {
            Map<String, Object> levelData = (Map<String, Object>) levelObject;
            // range stays null when the score type has no value at this level; otherwise the
            // value's string form is used.
            String range = levelData.get(scoreType.getMetaDataKey()) == null ? null : levelData
                    .get(scoreType.getMetaDataKey()).toString();
            String color = (String) levelData.get(scoreType.getColor());
            String shortName = levelData.get("shortName") == null ? "" : shortNameMap.get(levelData.get("shortName"));
            String fullName = levelData.get("fullName") == null ? "" : fullNameMap.get(levelData.get("fullName"));
            // level must deserialize as an Integer, and other numeric types throw
            // ClassCastException.
            Integer level = (Integer) levelData.get("level");
            RiskScoreThresholdsTestRO riskScoreThres = new RiskScoreThresholdsTestRO(scoreType, shortName, fullName,
                    range, color, level);
            fakeId--;
            riskScoreThres.setId(String.valueOf(fakeId));
            defaultData.add(riskScoreThres);
        }
        return defaultData;
    }

    /**
     * Perfoms a POST on the Dictionary type to create a new batch items then returns that item as a List<T>
     * 
     * @param <K>
     *            The generic type
     * @param addBatchRO
     *            The RO to add a batch to
     * @param performanceDescription
     *            the performance description to log for stats; performance tests only
     * @param isPerf
     *            if this is a performance test or not
     * @return A list of the items created
     */
    public <K> List<T> addAndReadBatchPeriods(K addBatchRO, String performanceDescription, boolean isPerf)
    {
        RestUriBuilder addBatchUrlBuilder = new RestUriBuilder(getBaseDictionaryPath(), "");
        addBatchUrlBuilder.addPathParams("addbatch");
        final String ADD_BATCH_URL = addBatchUrlBuilder.buildUri();

        // Performance posts take the session from m_perfSession and ignore m_sessionProps.
        if (!isPerf)
        {
            setUserProperties(m_sessionId);
            return HttpUtils.post(ADD_BATCH_URL, m_sessionId, addBatchRO, m_referenceType, m_sessionProps)
                    .getResponse();
        }
        else
        {
            String sessionId = m_perfSession.get();
            return HttpUtils.post(ADD_BATCH_URL, sessionId, addBatchRO, m_referenceType, performanceDescription, this,
                    getProperties(sessionId)).getResponse();
        }
    }

    /**
     * Add a new periods and reads it
     * 
     * @param addBatchRO
     *            the periods RO to be set
     * @return A List of the Periods
     */
    public <K> List<T> addAndReadBatchPeriods(K addBatchRO)
    {
        return addAndReadBatchPeriods(addBatchRO, null, false);
    }

    /**
     * Perfoms a POST on the Dictionary type to create a new batch items and save them (performance context)
     * 
     * @param addBatchRO
     *            the periods RO to be set
     * @param performanceDescription
     *            The description of the performance tests
     * @return A List of the Periods
     */
    public <K> List<T> addAndReadBatchPeriodsPerf(K addBatchRO, String performanceDescription)
    {
        return addAndReadBatchPeriods(addBatchRO, performanceDescription, true);
    }

    /**
     * Checks that the reply returned one id per created item and that no created item was mapped to a non-positive id.
     * 
     * @return true if the reply is valid, false otherwise
     */
    private boolean validateReply(List<T> expected, T actualDataStore)
    {
        boolean result = true;
        // The reply's map goes from each temporary negative id to the id the server assigned.
        Map<Integer, Integer> actual = ((IntgRestDataStore) actualDataStore).getUpdatedIdMap();
        Set<Integer> actualValues = new HashSet<Integer>(actual.values());
        // Counts distinct assigned ids, so two items mapped to the same id fail: three items
        // mapped to 5, 5 and 7 give 2 values against 3 expected.
        if (expected.size() != actualValues.size())
        {
            result = false;
        }
        else
        {
            if (expected.size() > 0)
            {
                for (T item : expected)
                {
                    // An item whose temporary id is absent from the map is not checked here; only
                    // a mapped id of 0 or below fails.
                    Integer v = actual.get(Integer.valueOf(getId(item).toString()));
                    if (v != null && v <= 0)
                    {
                        return false;
                    }
                }
            }
        }
        return result;
    }

}
