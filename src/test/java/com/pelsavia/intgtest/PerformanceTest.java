package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelsavia.intgtest.testcases.enterprisedata.SamplePerfTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 12: a performance run over several sessions, and its XML time report.
 */
public class PerformanceTest
{
    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Test
    public void perfRunWritesItsTimeReport() throws Exception
    {
        // The report lies at INTG_TIMES_LOC/<suite class name>.xml; StandIn points INTG_TIMES_LOC
        // at target.
        File report = new File(System.getProperty("INTG_TIMES_LOC"), SamplePerfTest.class.getName() + ".xml");
        // Deleted first so that a report from an earlier run cannot pass; a missing file is fine
        // here.
        report.delete();

        StandIn.assertPasses(SamplePerfTest.class);

        // one test, its eight passed invocations and the timed request under the test's own name
        String xml = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        String[] tests = xml.split("<test>");
        // Splitting on "<test>" gives two parts for exactly one test: the text before it and the
        // test itself.
        assertEquals(xml, 2, tests.length);
        assertTrue(xml, tests[1].contains("<testname>testLoadTopicsPerf</testname>"));
        assertTrue(xml, tests[1].contains("<passed>8</passed>"));
        assertTrue(xml, tests[1].contains("<desc>Read Notebook Topics</desc>"));
    }
}
