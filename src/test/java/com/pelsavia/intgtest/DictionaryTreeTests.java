package com.pelsavia.intgtest;

import com.pelsavia.intgtest.testcases.enterprisedata.DictionaryTreeTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * Job 13: brings the harness's own DictionaryTreeTest, which lives with the suites in src/main/java, into the
 * build's test run.
 */
@RunWith(Suite.class)
@SuiteClasses(DictionaryTreeTest.class)
public class DictionaryTreeTests
{
}
