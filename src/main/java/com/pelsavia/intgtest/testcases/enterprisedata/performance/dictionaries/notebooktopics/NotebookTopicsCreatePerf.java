/*
 * A ContiPerf load test for creating notebook topics. Setup opens USERS sessions, ignoring any
 * that fail, then deletes every topic whose name matches the "Load-" pattern and saves. Each test
 * invocation builds one topic with a random name, queues it in its own data store, and saves that
 * store. Each invocation must take at most 4000 ms, and the average must stay at or below 1000 ms.
 * After the test, the same pattern delete removes what the invocations created.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.performance.dictionaries.notebooktopics;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.Performance;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.databene.contiperf.PerfTest;
import org.databene.contiperf.Required;
import org.databene.contiperf.junit.ContiPerfRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

@Performance
public class NotebookTopicsCreatePerf extends FlatDictionaryIntgResource<NotebookTopicsTestRO>
{

	/**
	 * Static so it can be passed to super() in the constructor, where instance fields are not yet
	 * usable.
	 */
	private static TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> TOPIC_REF = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>()
		{
		};

	/**
	 * Response type for the per-invocation save of createDs.
	 */
	private final TypeReference<IntgRestDataStore<NotebookTopicsTestRO>> m_dataStoreRef = new TypeReference<IntgRestDataStore<NotebookTopicsTestRO>>()
		{
		};
	/**
	 * Marks rows owned by this test; setup and cleanUp remove every name matching DATA_PREFIX +
	 * ".*".
	 */
	private static final String DATA_PREFIX	= "Load-";
	private final static int	USERS		= 8;			// Number of concurrent users
	private final static int	ITERATIONS	= 8;			// Number of iterations each "user" will do

	public NotebookTopicsCreatePerf()
	{
		super(DictionaryType.NOTEBOOK_TOPICS, TOPIC_REF);
	}

	@Rule
	public ContiPerfRule i	= new ContiPerfRule(this);


	@Before
	public void setup()
	{
		for (int i = 0; i < USERS; i++)
		{
			try
			{
				// Failures are swallowed so setup goes on to the cleanup delete even if a session
				// cannot be opened.
				getSession(); // Generate a bunch of sessions for the Perf test
			}
			catch (Exception e)
			{
				// ignore
			}
		}
		deleteItemsLike(DATA_PREFIX + ".*");
		save();

	}

	/**
	 * Create Notebook Topics
	 */
	@PerfTest(invocations = ITERATIONS, threads = USERS)
	@Required(max = 4000, average = 1000)
	@Test
	public void testCreateTopics()
	{

			NotebookTopicsTestRO m_topic = new NotebookTopicsTestRO();
			// Both the topic and its store are locals, so concurrent threads never share pending
			// items.
			IntgRestDataStore<NotebookTopicsTestRO> createDs = new IntgRestDataStore<NotebookTopicsTestRO>();
			// The prefix keeps the new topic inside the cleanup pattern.
			m_topic.setnotebookTopic(DATA_PREFIX + StringGen.generateAlpha(10, 10));
			createPerfItems(createDs, m_topic);
			save(createDs, m_dataStoreRef, null, "Create Items:", true);
	}
	
	@After
	public void cleanUp()
	{
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
	}
}
