package com.pelsavia.intgtest.testcases.enterprisedata;

import com.pelsavia.intgtest.common.BaseRestTestCase;
import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.Performance;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.databene.contiperf.PerfTest;
import org.databene.contiperf.Required;
import org.databene.contiperf.junit.ContiPerfRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Use of contiperf/JUnit to create performance tests that can be run 
 * with multiple threads and record response times.
 * Basic JUnit test that loads up a list of Notebook Topics.
 */
@Performance
public class SamplePerfTest extends BaseRestTestCase
{
    /**
     * USERS is both the number of sessions made in setup and the thread count; ITERATIONS is the
     * total number of calls spread over those threads, so 8 and 8 give about one call per thread.
     */
    private static final int USERS = 8;
    private static final int ITERATIONS = 8;

    private final String notebookTopicUrl;

    /**
     * Static TypeReference so Jackson can deserialize the generic response wrapper, and so every
     * thread shares one instance.
     */
    private static TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> m_notebookRef = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>()
    {
    };

    /**
     * All PerfTest enabled tests have to have this setup, defining the rule for the tests
     */
    @Rule
    public ContiPerfRule i = new ContiPerfRule(this);

    public SamplePerfTest()
    {
        // The topics URL is built once per test instance and reused by every invocation.
        notebookTopicUrl = new RestUriBuilder(getBaseRestUrl(), DictionaryType.NOTEBOOK_TOPICS.getDictionaryPath())
                .buildUri();
    }

    /**
     * Creates 8 sessions in order to perform the test on 8 threads
     */
    @Before
    public void setup() throws Exception
    {
        // Exceptions from getSession are ignored, so setup goes on even when fewer than USERS
        // sessions were made.
        for (int i = 0; i < USERS; i++)
        {
            try
            {
                getSession();
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * 8 invocations in total, spread over 8 threads
     * Max response time of under 4000 ms
     * Average response of equal or under 1000ms
     */
    @PerfTest(invocations = ITERATIONS, threads = USERS)
    @Required(max = 4000, average = 1000)
    @Test
    public void testLoadTopicsPerf()
    {
        String session = m_perfSession.get();

        // Send a rest request to list all Topics
        HttpUtils.get(notebookTopicUrl, session, m_notebookRef, "Read Notebook Topics", this, 
                getProperties(session));
    }
}
