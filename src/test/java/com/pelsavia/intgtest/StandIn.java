package com.pelsavia.intgtest;

import static org.junit.Assert.assertTrue;

import com.pelsavia.standin.StandInServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.manipulation.Filter;

/**
 * The stand-in server of the test run: started once, on a free loopback port, with the harness's INTG_* settings
 * pointed at it. {@link #start()} must run before any harness class is loaded, since they read the settings in
 * their static initialisers.
 */
public final class StandIn
{
    public static final String USER = "admin";
    public static final String PASSWORD = "admin";
    public static final String ROOT_EPS = "Enterprise";

    /**
     * Null until the first start; read and set only under the class lock of start().
     */
    private static StandInServer s_server;

    private StandIn()
    {
    }

    /**
     * Starts the stand-in once and sets INTG_BASE_URL, INTG_DEFAULT_USER, INTG_DEFAULT_PASS, INTG_ROOT_EPS and
     * INTG_TIMES_LOC (target/) to match it.
     */
    public static synchronized void start() throws IOException
    {
        // Later calls do nothing, so every test class can call start() in its @BeforeClass.
        if (s_server == null)
        {
            // Port 0 makes the server take a free port; getPort() gives the one it actually took.
            s_server = StandInServer.start(0, USER, PASSWORD, ROOT_EPS);
            System.setProperty("INTG_BASE_URL", "http://127.0.0.1:" + s_server.getPort());
            System.setProperty("INTG_DEFAULT_USER", USER);
            System.setProperty("INTG_DEFAULT_PASS", PASSWORD);
            System.setProperty("INTG_ROOT_EPS", ROOT_EPS);
            // A relative path, so the reports land under the working directory of the run.
            System.setProperty("INTG_TIMES_LOC", "target");
        }
    }

    /**
     * Runs the named test methods of a suite (all of them when none is named) under JUnit, as its users run it,
     * and fails with the suite's own failures.
     */
    public static void assertPasses(Class<?> suite, String... methods)
    {
        // An empty list means that every test of the suite runs.
        final List<String> names = Arrays.asList(methods);
        Request request = Request.aClass(suite);
        if (!names.isEmpty())
        {
            request = request.filterWith(new Filter()
            {
                @Override
                public boolean shouldRun(Description description)
                {
                    // Descriptions without a method name, such as the suite class itself, must
                    // pass, or the filter would drop the whole suite.
                    return description.getMethodName() == null || names.contains(description.getMethodName());
                }

                @Override
                public String describe()
                {
                    return "methods " + names;
                }
            });
        }
        Result result = new JUnitCore().run(request);
        assertTrue(suite.getSimpleName() + " failed: " + result.getFailures(), result.wasSuccessful());
        // No test run counts as a failure; with names given, at least one test per name must run,
        // so two names and one run fails.
        assertTrue(suite.getSimpleName() + " ran no test", result.getRunCount() >= Math.max(1, names.size()));
    }
}
