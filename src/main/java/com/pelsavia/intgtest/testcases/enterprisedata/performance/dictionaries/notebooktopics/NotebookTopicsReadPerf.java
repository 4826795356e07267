/*
 * A ContiPerf load test for reading notebook topics. Setup opens USERS sessions, ignoring any that
 * fail, and deletes old "Load-" topics. It then creates and saves 50 new ones and stores the size
 * of readItems() in m_totalTopics. The test only calls readPerfItems, under the same 4000 ms max
 * and 1000 ms average limits. Cleanup deletes the "Load-" topics again.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.performance.dictionaries.notebooktopics;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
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
public class NotebookTopicsReadPerf extends FlatDictionaryIntgResource<NotebookTopicsTestRO>
{
	/**
	 * Static because it is passed to super() before instance fields exist.
	 */
	private static TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> m_notebookRef = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>()
		{
		};
		
	private final static String	DATA_PREFIX	= "Load-";

	private final static int	USERS		= 8;			// Number of concurrent users
	private final static int	ITERATIONS	= 8;			// Number of iterations each "user" will do
	
	/**
	 * Set once in setup and used only in the timing label.
	 */
	private int m_totalTopics = 0;

	public NotebookTopicsReadPerf()
	{
		super(DictionaryType.NOTEBOOK_TOPICS, m_notebookRef);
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
				getSession(); // Generate a bunch of sessions for the Perf test
			}
			catch (Exception e)
			{
				// ignore
			}
		}
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
		
		// Each topic is saved on its own, so setup makes 50 separate save calls.
		for (int i = 0; i < 50; i++)
		{
			NotebookTopicsTestRO topic = new NotebookTopicsTestRO();
			topic.setnotebookTopic(DATA_PREFIX + StringGen.generate(10));
			createItems(topic);
			save();
		}
		
		m_totalTopics = readItems().size();
	}

	/**
	 * Read Notebook Topics
	 */
	@PerfTest(invocations = ITERATIONS, threads = USERS)
	@Required(max = 4000, average = 1000)
	@Test
	public void testLoadTopics()
	{
		// The label carries the count, e.g. "Loading 50 Notebook Topics" when readItems returned
		// 50 entries.
		readPerfItems("Loading " + m_totalTopics + " Notebook Topics");
	}
	
		
	@After
	public void cleanUp()
	{
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
	}
}
