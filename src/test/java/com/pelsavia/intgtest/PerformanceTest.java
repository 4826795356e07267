package com.pelsavia.intgtest;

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
        File report = new File(System.getProperty("INTG_TIMES_LOC"), SamplePerfTest.class.getName() + ".xml");
        report.delete();

        StandIn.assertPasses(SamplePerfTest.class);

        String xml = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<testname>testLoadTopicsPerf</testname>"));
        assertTrue(xml, xml.contains("<passed>8</passed>"));
        assertTrue(xml, xml.contains("<desc>Read Notebook Topics</desc>"));
    }
}
