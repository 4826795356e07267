/*
 * Writes a per-class performance report as hand-built XML to the directory named by the
 * INTG_TIMES_LOC system property, and writes nothing when that property is unset. The report holds
 * the class name and user count, then one test element per map entry with the figures read from
 * its TestInfo. The per-URL timings from that entry's TimeInfo list are written only for tests
 * without stack traces.
 */
package com.pelsavia.intgtest;

import com.pelsavia.common.util.IOCloserUtils;
import com.pelsavia.intgtest.common.TestInfo;
import com.pelsavia.intgtest.common.TimeInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

public class PerfTestXMLWriter
{
	public static void fileReport(Class<?> clazz, int userCount, Map<TestInfo, List<TimeInfo>> timings) throws Exception
	{
		BufferedWriter writer = null;
		try
		{
			// The property is read on every call, so it can be set or cleared between test runs;
			// when it is null the method only reaches the finally block.
			String loc = System.getProperty("INTG_TIMES_LOC");
			if (loc != null)
			{
				// The fully qualified class name makes the file name, e.g. com.example.FooIT.xml,
				// so one report exists per test class.
				File f = new File(loc + "/" + clazz.getName() + ".xml");
				if (!f.exists())
					f.createNewFile();
				
				// FileWriter without the append flag truncates, so each call replaces any earlier
				// report for the same class.
				writer = new BufferedWriter(new FileWriter(f));
				writer.write("<timereport>\n");
				writer.write("\t<testclass>" + clazz.getName() + "</testclass>\n");
				writer.write("\t<userscount>" + userCount + "</userscount>\n");
				writer.write("\t<tests>\n");
				
				for (Map.Entry<TestInfo, List<TimeInfo>> map : timings.entrySet())
				{
					TestInfo test = map.getKey();
					writer.write("\t\t<test>\n");
					writer.write("\t\t\t<testname>" + test.getTestName() + "</testname>\n");
					writer.write("\t\t\t<testmin>" + test.getMin() + "</testmin>\n");
					writer.write("\t\t\t<testmax>" + test.getMax() + "</testmax>\n");
					writer.write("\t\t\t<testavg>" + test.getAvg() + "</testavg>\n");
					writer.write("\t\t\t<expavg>" + test.getExpectedAvg() + "</expavg>\n");
					writer.write("\t\t\t<expmax>" + test.getExpectedMax() + "</expmax>\n");
					writer.write("\t\t\t<passed>" + test.getPassed() + "</passed>\n");
					writer.write("\t\t\t<failed>" + test.getFailed() + "</failed>\n");
					writer.write("\t\t\t<errormsg><![CDATA[" + test.getErrorMsg() + "]]></errormsg>\n");
					// The error element is always emitted, even empty, so readers can rely on it
					// being present.
					writer.write("\t\t\t<error>\n");
					
					for (String trace : test.getStackTraces())
						writer.write("\t\t\t\t<trace><![CDATA[" + trace + "]]></trace>\n");
					
					writer.write("\t\t\t</error>\n");
					
					// A test with any stack trace gets no times element at all, not an empty one.
					if (test.getStackTraces().isEmpty())
					{
						writer.write("\t\t\t<times>\n");
						for (TimeInfo info : map.getValue())
						{
							writer.write("\t\t\t\t<time>\n");
							writer.write("\t\t\t\t\t<type>" + info.getHttpType() + "</type>\n");
							writer.write("\t\t\t\t\t<url><![CDATA[" + info.getUrl() + "]]></url>\n");
							writer.write("\t\t\t\t\t<avg>" + info.getTime() + "</avg>\n");
							writer.write("\t\t\t\t\t<min>" + info.getMin() + "</min>\n");
							writer.write("\t\t\t\t\t<max>" + info.getMax() + "</max>\n");
							// A null description becomes an empty desc element rather than the
							// text "null".
							if (info.getDescription() != null)
								writer.write("\t\t\t\t\t<desc>" + info.getDescription() + "</desc>\n");
							else
								writer.write("\t\t\t\t\t<desc></desc>\n");
							writer.write("\t\t\t\t</time>\n");
						}
						writer.write("\t\t\t</times>\n");
					}
					
					writer.write("\t\t</test>\n");
				}
				writer.write("\t</tests>\n");
				writer.write("</timereport>\n");
				writer.flush();
			}
		}
		finally
		{
			// Runs on both the normal and exception paths; writer is still null when the property
			// was unset or opening the file failed.
			IOCloserUtils.close(writer);
		}
	}
}
