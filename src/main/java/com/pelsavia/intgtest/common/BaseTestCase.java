/*
 * Base for integration tests that collect errors during a test instead of stopping at the first
 * one. Code reports errors through addException, and a JUnit watcher logs each test's start; when
 * the test finishes, it logs every collected message and fails the test if any were recorded.
 */
package com.pelsavia.intgtest.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseTestCase implements ExceptionTracker
{
    /**
     * Throwables in the order added; only clearExceptions empties it.
     */
    List<Throwable> m_exeptions = new ArrayList<Throwable>();
    protected final static Logger logger = LoggerFactory.getLogger(BaseTestCase.class);

    @Rule
    public TestRule watchman = new TestWatcher()
    {
        public void starting(Description desc)
        {
            logger.info("Running Test {} ...", desc.getMethodName());
        }

        public void finished(Description desc)
        {
            Collection<Throwable> ex = getExceptions();
            if (!ex.isEmpty())
            {
                logger.error("List of Errors:");
                for (Throwable e : ex)
                {
                    logger.error(e.getMessage());
                }
                logger.info("Finished Running Test {} ...", desc.getMethodName());
                // Failing here turns collected errors into a test failure even when the test
                // method itself passed.
                Assert.fail("Test Case " + desc.getMethodName() + "Failed.  See log for details");
            }
            logger.info("Finished Running Test {} ...", desc.getMethodName());
        }
    };


    @Override
    public void addException(Throwable e)
    {
        m_exeptions.add(e);
    }

    @Override
    public Collection<Throwable> getExceptions()
    {
        // Returns the live list, so the caller sees later additions and its own changes affect the
        // tracker.
        return m_exeptions;
    }

    @Override
    public void clearExceptions()
    {
        m_exeptions.clear();
    }

}
