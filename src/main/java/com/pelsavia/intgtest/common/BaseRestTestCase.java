/*
 * Base class for REST integration tests. Before each test it logs in the default user, and it
 * records every session id and its login properties in maps. GET and POST calls go to the rest
 * path under INTG_BASE_URL, using whichever session m_sessionId currently holds, and afterTests
 * logs every recorded session out. Classes marked with Performance also read user/password pairs
 * from a users file and give each worker thread its own session through m_perfSession. Request
 * times from addTime and requirement results from the ContiPerf completed callback build up in the
 * static m_times map, which runReport averages into an XML report when the class ends. The user
 * and group helpers post to intgldap endpoints, and user changes are also saved through the
 * business object data store.
 */
package com.pelsavia.intgtest.common;

import static org.junit.Assert.fail;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.bo.remoting.RemoteDataSaver;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.UserDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.common.sql.PrmBindParam;
import com.pelsavia.common.util.CollectionsUtil;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.remoting.GenericDataLoader;
import com.pelsavia.intgtest.PerfTestXMLWriter;
import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.apache.commons.io.IOUtils;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.codehaus.jackson.type.TypeReference;
import org.databene.contiperf.PerformanceRequirement;
import org.databene.contiperf.junit.PerformanceRequirementFailedError;
import org.databene.contiperf.report.ReportContext;
import org.databene.contiperf.report.ReportModule;
import org.databene.stat.LatencyCounter;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;

public abstract class BaseRestTestCase extends BaseTestCase implements ReportModule {
    /**
     * Built once when the class loads, so later changes to INTG_BASE_URL do not affect this path.
     */
    private static final String BASE_REST_PATH = System.getProperty("INTG_BASE_URL") + "/rest";
    /**
     * Properties of the default login, or of a login with instantiateQproxy set; the data loaders
     * and data stores in setRootEps, createUser and deleteUser are built from these, not from the
     * current user's properties.
     */
    protected Properties m_qproxySessionProps;
    /**
     * Set by setRootEps to the WbsId of the EPS found by short name.
     */
    protected String m_parentWbsId;

    protected static final String m_rootEpsName = System.getProperty("INTG_ROOT_EPS");
    protected String m_sessionId;
    protected final String m_baseUrl = System.getProperty("INTG_BASE_URL");

    /**
     * User name to session id for every login made through this instance; a second login of the
     * same user replaces the earlier entry, and afterTests logs out and clears them all.
     */
    private final Map<String, String> m_loggedInUsers = new HashMap<String, String>();

    /**
     * Static and written by instance code so the class-level report can read it: the class of the
     * last performance test instance.
     */
    private static Class<?> m_class;
    /**
     * Logged-in users minus one for the default user, taken in the most recent afterTests.
     */
    private static int m_usersCount;
    /**
     * Recomputed in every beforeTests from the Performance annotation on the runtime class.
     */
    private boolean m_isPerf = false;
    /**
     * User/password pairs from the users file, read only while this list is empty and taken from
     * the front by getSession.
     */
    private final List<User> m_users = new ArrayList<User>();
    /**
     * Sessions created by getSession that are waiting to be claimed by a thread through
     * m_perfSession.
     */
    private final List<String> m_perfSessions = new ArrayList<String>();
    /**
     * Test, then request path after "/rest", then every recorded timing; static so it outlives
     * test instances until runReport, and addTime and the watcher lock the map itself while
     * changing it.
     */
    private static final Map<TestInfo, Map<String,List<TimeInfo>>> m_times =
        new HashMap<TestInfo, Map<String,List<TimeInfo>>>();

    /**
     * Session id to the Properties returned by its login; getCurrentUserProps, getProperties and
     * the logout calls look sessions up here.
     */
    final private Map<String, Properties> m_userSessionToProps = new HashMap<String, Properties>();

    protected String getBaseRestUrl()
    {
        return BASE_REST_PATH;
    }

    /**
     * Becomes true only after a connectToWLST post returns; held per instance.
     */
    private boolean m_isConnectedToWLST;

    /**
     * Each thread gets one session from m_perfSessions the first time it calls get, and set does
     * nothing, so a thread's session cannot be replaced; getSession must have queued enough
     * sessions before the threads call get, or the test fails.
     */
    protected final ThreadLocal<String> m_perfSession = new ThreadLocal<String>() {
        @Override
        public void set(String value)
        {
          // do nothing
        }

        @Override
        protected String initialValue()
        {
            // Locked because several performance threads may claim sessions at once; removing
            // index 0 hands sessions out in the order getSession created them.
            synchronized (m_perfSessions)
            {
                if (m_perfSessions.isEmpty())
                    fail("No more sessions available.");
                return(m_perfSessions.remove(0));
            }
        }
    };

    @Before
    public void beforeTests() throws Exception
    {
        // Skipped when m_sessionId is already set; otherwise the default login's session becomes
        // the current session and is recorded under INTG_DEFAULT_USER, so afterTests logs it out.
        if (null == m_sessionId)
        {
            m_qproxySessionProps = IntgUtils.login();
            m_sessionId = m_qproxySessionProps.getProperty("JSESSIONID=");
            m_loggedInUsers.put(System.getProperty("INTG_DEFAULT_USER"), m_sessionId);
            m_userSessionToProps.put(m_sessionId, m_qproxySessionProps);
        }
        m_isPerf = getClass().getAnnotation(Performance.class) != null;
        if (m_isPerf)
        {
            m_class = getClass();
            // Each line is split on commas into name and password, so "user1,pass1" gives a user
            // named user1 with password pass1; a line with no comma throws, and the catch turns
            // that into a test failure.
            if (m_users.isEmpty())
            {
                BufferedReader reader = null;
                try
                {
                    reader = new BufferedReader(new InputStreamReader(getUsersFile(), "UTF-8"));

                    while (reader.ready())
                    {
                        String user = reader.readLine();
                        String info[] = user.split(",");
                        m_users.add(new User(info[0], info[1]));
                    }
                }
                catch (Exception e)
                {
                    fail("Exception reading users file: " + e.getMessage());
                }
                finally
                {
                    // Closes the reader, and with it the users stream, whether reading succeeded
                    // or not.
                    IOUtils.closeQuietly(reader);
                }
            }
        }
    }

    /**
     * Loads only the WbsId field of the Projwbs rows whose ShortName equals epsName, bound as a
     * VARCHAR parameter, and stores it in m_parentWbsId. The test fails when no row matches; with
     * several matches, the one the set's iterator returns first is used.
     */
    public void setRootEps(String epsName) throws RemoteDataException, PhoenixException
    {
        GenericDataLoader gdl = new GenericDataLoader(m_qproxySessionProps);
        gdl.setFieldList(Projwbs.class, ProjwbsDef.FLD_WbsId);
        PrmBindParam[] params = { new PrmBindParam(Types.VARCHAR,epsName)};
        gdl.setPrmBindParam(Projwbs.class, params);
        gdl.setFilter(Projwbs.class, ProjwbsDef.FLD_ShortName + "=?");
        RemoteDataStore loaded = gdl.load();
        if (loaded.getBusinessObjects(Projwbs.class).isEmpty())
            fail("Missing root EPS with shortname: " + epsName);
        m_parentWbsId = ((Projwbs) loaded.getBusinessObjects(Projwbs.class).iterator().next()).getValue(ProjwbsDef.FLD_WbsId);
    }
    @After
    public void afterTests() throws Exception
    {
        // Counted before the logouts: the default user plus three logins gives 3.
        m_usersCount = m_loggedInUsers.size() - 1;
        for (Entry<String, String> user: m_loggedInUsers.entrySet())
        {
            // Each session is ended with the properties recorded at its login.
            IntgUtils.logout(user.getValue(), m_userSessionToProps.get(user.getValue()));
        }
        m_loggedInUsers.clear();
    }

    @BeforeClass
    public static void clear() throws Exception
    {
        // Runs once before each test class, so timings from an earlier class never reach this
        // class's report.
        m_times.clear();
    }
    @AfterClass
    public static void runReport() throws Exception
    {
        // A report is written only when timings or performance results were recorded; it gets the
        // class, the user count and the per-test results from calculateAverage.
        if (!m_times.isEmpty())
        {
            PerfTestXMLWriter.fileReport(m_class, m_usersCount, calculateAverage());
        }
    }
    public void setSessionId(String session)
    {
        m_sessionId = session;
    }

    /**
     * Login without instantiateQproxy that turns a LoginException into a test failure.
     */
    public Properties login(String user, String password)
    {
        try
        {
            return(login(user, password, false));
        }
        catch (LoginException e)
        {
            fail("Login failed: " + e.getMessage());
            // unreachable code
            return null;
        }
    }

    /**
     * Makes this user's session the current one, so later doGet, doPost and user or group calls
     * run as this user until another login or a logout changes m_sessionId. Only when
     * instantiateQproxy is true do these properties replace m_qproxySessionProps, which the data
     * loaders use.
     */
    public Properties login(String user, String pwd, boolean instantiateQproxy) throws LoginException
    {
        Properties props = IntgUtils.login(user, pwd, instantiateQproxy);
        m_sessionId = props.getProperty("JSESSIONID=");
        if (instantiateQproxy)
        {
            m_qproxySessionProps = props;
        }
        m_loggedInUsers.put(user, m_sessionId);
        m_userSessionToProps.put(m_sessionId, props);
        return props;
    }

    /**
     * Ends the session only if the user was logged in through this instance; afterwards the
     * current session goes back to the default user if that user is still logged in, and otherwise
     * m_sessionId is left unchanged.
     */
    public void logout(String user) throws LoginException
    {
        String jsessionId = m_loggedInUsers.remove(user);
        if (null != jsessionId)
        {
            IntgUtils.logout(jsessionId, m_userSessionToProps.remove(jsessionId));
        }
        if (m_loggedInUsers.containsKey(System.getProperty("INTG_DEFAULT_USER")))
        {
            m_sessionId = m_loggedInUsers.get(System.getProperty("INTG_DEFAULT_USER"));
        }
    }


    protected RestUriBuilder buildUriBuilder(String contextPath)
    {
        // Uses the static BASE_REST_PATH directly, while doGet, doPost and the intgldap helpers
        // use getBaseRestUrl, which a subclass can override.
        return new RestUriBuilder(BASE_REST_PATH, contextPath);
    }

    protected String buildUrl(String contextPath)
    {
        RestUriBuilder builder = buildUriBuilder(contextPath);
        return builder.buildUri();
    }

    /*
     * Send this returned object through HttpUtils.post(String uri, String jsessionId, Object entityObject,
     *   TypeReference<T> typeRef, Properties props) method
     */
    protected <T> T doPost(Object ro, String fullActionPath, TypeReference<T> typeRef)
    {
        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(), fullActionPath);
        // Sends ro as the request entity with the current session and its properties, and reads
        // the response as typeRef.
        return HttpUtils.post(uriBuilder.buildUri(), m_sessionId, ro, typeRef, getCurrentUserProps());
    }

    protected Properties getCurrentUserProps()
    {
        // Null when the current session was not recorded by a login in this instance, for example
        // one passed to setSessionId.
        return m_userSessionToProps.get(m_sessionId);
    }

    /*
     * Send this returned object through HttpUtils.get(String uri, String jsessionId,
     *   TypeReference<T> typeRef, Properties qproxySessionProps) method
     */
    protected <T> T doGet(String fullActionPath, TypeReference<T> ref)
    {
        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(), fullActionPath);
        return HttpUtils.get(uriBuilder.buildUri(), m_sessionId, ref, getCurrentUserProps());
    }

    protected void doPostVoid(Object ro, String fullActionPath)
    {
        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(), fullActionPath);
        // Uses the post overload without a type reference, so nothing from the response is
        // returned.
        HttpUtils.post(uriBuilder.buildUri(), m_sessionId, ro, getCurrentUserProps());
    }

    //================================================================
    // Weblogic Server-related methods
    //================================================================
    protected void connectToWLST()
    {
        String weblogicURL = System.getProperty("INTG_BASE_URL");
        String weblogicUser = System.getProperty("INTG_DEFAULT_USER");
        String weblogicPassword = System.getProperty("INTG_DEFAULT_PASS");

        try
        {
            // The server URL is encoded because it sits inside a single path segment; the default
            // user name and password follow as the next two segments, unencoded.
            String encodedWeblogicURL = URLEncoder.encode(weblogicURL, "UTF-8");
            RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(),
                "/intgldap/connectToWLST/" + encodedWeblogicURL + "/" + weblogicUser + "/" + weblogicPassword);

            String uri = uriBuilder.buildUri();

            HttpUtils.post(uri, m_sessionId, null, getCurrentUserProps());
            // Set only after the post returns, so if the post throws, the next
            // ensureConnectedToWLST call tries again.
            m_isConnectedToWLST = true;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            fail("UTF-8 encoding not supported? Encoding must match backend encoding in LDAPTestResource");
        }
    }

    public boolean isConnectedToWLST()
    {
        return m_isConnectedToWLST;
    }

    protected void ensureConnectedToWLST()
    {
        // The user and group helpers call this first, so the connect request goes out once per
        // instance after it succeeds.
        if (!isConnectedToWLST())
            connectToWLST();
    }

    /**
     * Creates the user in two steps: a createUser post to intgldap, then a User business object
     * with that user name saved through IntgUsersDataSaver in a data store built from
     * m_qproxySessionProps. Blank arguments fail an assertion before any request is sent, and any
     * exception in the second step fails the test.
     */
    protected com.pelsavia.bo.schema.client.User createUser(String username, String password,
            String groupname)
    {
        Assert.assertFalse(StrUtil.isEmpty(username));
        Assert.assertFalse(StrUtil.isEmpty(password));
        Assert.assertFalse(StrUtil.isEmpty(groupname));

        ensureConnectedToWLST();

        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(),
            "/intgldap/createUser/" + username + "/" + password + "/" + groupname);

        String uri = uriBuilder.buildUri();

        HttpUtils.post(uri, m_sessionId, null, getCurrentUserProps());

        try
        {
            PSessionCommands session = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
            RemoteDataStore ds = new DefaultRemoteDataStore(session);
            // The object id comes from the new data store before the user is added to it.
            com.pelsavia.bo.schema.client.User user =
                new com.pelsavia.bo.schema.client.User(session, ds.getNewObjectId());
            user.setValue(UserDef.FLD_UserName, username);
            ds.addBusinessObject(user);

            // Use custom data saver for User objects
            RemoteDataSaver uds = new IntgUsersDataSaver();
            uds.save(ds);

            return user;
        }
        catch (Exception e)
        {
            fail("Failed creating user: " + e.getMessage());
        }

        return null;
    }

    /**
     * Mirrors createUser: posts deleteUser to intgldap, then loads the User whose UserName
     * matches, deletes the first match and saves through IntgUsersDataSaver; with no match, the
     * save still runs on the unchanged store.
     */
    protected void deleteUser(String username)
    {
        Assert.assertFalse(StrUtil.isEmpty(username));

        ensureConnectedToWLST();

        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(),
            "/intgldap/deleteUser/" + username);

        String uri = uriBuilder.buildUri();

        HttpUtils.post(uri, m_sessionId, null, getCurrentUserProps());

        try
        {
            // Need to load the user we want to delete and then delete
            GenericDataLoader gdl = new GenericDataLoader(m_qproxySessionProps);
            gdl.setFieldList(com.pelsavia.bo.schema.client.User.class, UserDef.FLD_UserId);
            PrmBindParam[] params = { new PrmBindParam(Types.VARCHAR, username)};
            gdl.setPrmBindParam(com.pelsavia.bo.schema.client.User.class, params);
            gdl.setFilter(com.pelsavia.bo.schema.client.User.class, "UserName=?");
            RemoteDataStore loaded = gdl.load();
            Set<com.pelsavia.bo.schema.client.User> users =
                loaded.getBusinessObjects(com.pelsavia.bo.schema.client.User.class);

            if (!CollectionsUtil.isEmpty(users))
                loaded.deleteBusinessObject(users.iterator().next());

            // Use custom data saver for User objects
            RemoteDataSaver uds = new IntgUsersDataSaver();
            uds.save(loaded);
        }
        catch (Exception e)
        {
            fail("Failed deleting user: " + e.getMessage());
        }
    }

    /**
     * An existing group is not an error here, so tests can create a group that may already be
     * there.
     */
    protected void createGroup(String groupName)
    {
        Assert.assertFalse(StrUtil.isEmpty(groupName));

        ensureConnectedToWLST();

        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(),
            "/intgldap/createGroup/" + groupName);

        String uri = uriBuilder.buildUri();

        try
        {
            HttpUtils.post(uri, m_sessionId, null, getCurrentUserProps());
        }
        catch (IntgRequestException e)
        {
            // error due to group already exists, suppress and continue
            if (!e.getMessage().contains("weblogic.management.utils.AlreadyExistsException:"))
                throw e;
        }
    }

    /**
     * Only removes the group on the intgldap side; no business object is changed, unlike in
     * deleteUser.
     */
    protected void deleteGroup(String groupName)
    {
        Assert.assertFalse(StrUtil.isEmpty(groupName));

        ensureConnectedToWLST();

        RestUriBuilder uriBuilder = new RestUriBuilder(getBaseRestUrl(),
            "/intgldap/deleteGroup/" + groupName);

        String uri = uriBuilder.buildUri();

        HttpUtils.post(uri, m_sessionId, null, getCurrentUserProps());
    }

    @Rule
    public TestWatcher m_watchman= new TestWatcher() {
        @Override
        protected void failed(Throwable e, Description d)
        {
            if (m_isPerf && !(e instanceof PerformanceRequirementFailedError))
            {
                synchronized (m_times)
                {
                    // The name is the part before "(", so "testLoad(com.x.LoadTest)" gives
                    // "testLoad".
                    String[] testName = d.toString().split("\\(");
                    TestInfo info = new TestInfo(testName[0], e.getMessage(),e.getStackTrace());
                    // Removing first matters because HashMap.put keeps the existing key when an
                    // equal one is present, which would drop the new failure details.
                    m_times.remove(info);
                    m_times.put(info, new HashMap<String, List<TimeInfo>>());
                }
            }
        }
    };

    /**
     * Takes the next user from the users file, logs it in, records the session in the tracking
     * maps and queues it in m_perfSessions for the next thread that reads m_perfSession. The test
     * fails once the list is used up, so the file needs at least as many lines as sessions
     * requested.
     */
    protected String getSession()
    {
        if (m_users.isEmpty())
            fail("No more users available.");
        User user = m_users.remove(0);
        try
        {
            Properties props = IntgUtils.login(user.getName(), user.getPassword(), false);
            String session = props.getProperty("JSESSIONID=");
            m_userSessionToProps.put(session, props);
            m_loggedInUsers.put(user.getName(), session);
            m_perfSessions.add(session);
            return session;
        }
        catch (LoginException e)
        {
            fail("Login failed: " + e.getMessage());
            // unreachable code
            return("");
        }
    }

    protected Properties getProperties(String sessionId)
    {
        // Null for a session id not logged in through this instance.
        return m_userSessionToProps.get(sessionId);
    }

    /**
     * Looks for users.txt next to this class first, then at a fixed classpath path; if both are
     * missing it returns null, and the reader constructor in beforeTests then throws, which fails
     * the test.
     */
    protected InputStream getUsersFile()
    {
        InputStream stream = BaseRestTestCase.class.getResourceAsStream("users.txt");
        if(stream == null)
            stream = this.getClass().getClassLoader().getResourceAsStream("com/oracle/pgbu/intgtest/common/users.txt");
        return stream;
    }

    /**
     * For each test, reduces each URL's timings to one TimeInfo with its average, min and max, and
     * sets the test's totals to the sums of those values over its URLs. Times 100, 200 and 301
     * give min 100, max 301 and average 200 (601/3 truncated); if a second URL averages 50, the
     * test's average total is 250. A test with an empty map, such as a failed one, gets zero
     * totals and no entries.
     */
    private static Map<TestInfo, List<TimeInfo>> calculateAverage()
    {
        Map<TestInfo, List<TimeInfo>> timeInfos = new HashMap<TestInfo,List<TimeInfo>>();
        for (Entry<TestInfo, Map<String, List<TimeInfo>>> entry : m_times.entrySet())
        {
            List<TimeInfo> testTimes = new ArrayList<TimeInfo>();
            long totalMin = 0;
            long totalMax = 0;
            long totalAvg = 0;
            for (Entry<String,List<TimeInfo>> times : entry.getValue().entrySet())
            {
                String url = times.getKey();
                // Type and description come from the first timing; every list has at least one
                // entry because addTime creates a list only when adding to it.
                String type = times.getValue().get(0).getHttpType();
                String description = times.getValue().get(0).getDescription();
                long min = times.getValue().get(0).getTimeNoDecimals();
                long max = times.getValue().get(0).getTimeNoDecimals();
                long total = 0L;

                for (TimeInfo info : times.getValue())
                {
                    long time = info.getTimeNoDecimals();
                    if (time < min)
                        min = time;
                    if (time > max)
                        max = time;
                    total += time;
                }
                long avg = total / times.getValue().size();
                testTimes.add(new TimeInfo(url, type, avg, min, max, description));
                totalMin += min; totalMax += max; totalAvg += avg;
            }
            TestInfo testInfo = entry.getKey();
            testInfo.setAvg(totalAvg);
            testInfo.setMin(totalMin);
            testInfo.setMax(totalMax);
            timeInfos.put(testInfo, testTimes);
        }
        return timeInfos;
    }

    public void addTime(HttpUriRequest request, long time, String testName, String description)
    {
        String url = request.getURI().toString();
        String[] parts = url.split("/rest");
        url = parts[1];
        TestInfo info = new TestInfo(testName);
        synchronized (m_times)
        {
            Map<String, List<TimeInfo>> restTimes = m_times.get(info);
            if (null == restTimes)
            {
                restTimes = new HashMap<String, List<TimeInfo>>();
                m_times.put(info, restTimes);
            }
            List<TimeInfo> times = restTimes.get(url);
            if (null == times)
            {
                times = new ArrayList<TimeInfo>();
                restTimes.put(url, times);
            }
            times.add(new TimeInfo(url, getType(request), time, 0,0, description));
        }
    }

    private static String getType(HttpUriRequest request)
    {
        // Any request type other than DELETE, POST and PUT is reported as GET.
        if (request instanceof HttpDelete)
        {
            return "DELETE";
        }
        else if (request instanceof HttpPost)
        {
            return "POST";
        }
        else if (request instanceof HttpPut)
        {
            return "PUT";
        }
        else
            return "GET";
    }

    /**
     * Of the ContiPerf report callbacks, only completed does any work; the rest are empty or
     * return null.
     */
    @Override
    public void setContext(ReportContext context)
    {
    }

    @Override
    public String getReportReferenceLabel(String serviceId)
    {
        return null;
    }

    @Override
    public String getReportReference(String serviceId)
    {
        return null;
    }

    @Override
    public void starting(String serviceId)
    {
    }

    @Override
    public void invoked(String serviceId, int latency, long startTime)
    {
    }

    /**
     * Takes the method name from the last dot-separated part of serviceId, so
     * "com.x.LoadTest.testLoad" gives "testLoad". It stores the required average and maximum and
     * passes the first counter's sample count to setPassed. The test's timings are then put under
     * this key, removed first so the new key with its expectations is kept, or an empty map is
     * added if none were recorded.
     */
    @Override
    public void completed(String serviceId, LatencyCounter[] counters,
            PerformanceRequirement requirement)
    {
        String[] id = serviceId.split("\\.");
        LatencyCounter mainCounter = counters[0];
        TestInfo info = new TestInfo(id[id.length - 1]);
        info.setExpectedAvg(requirement.getAverage());
        info.setExpectedMax(requirement.getMax());
        info.setPassed(mainCounter.sampleCount());
        Map<String, List<TimeInfo>> times = m_times.remove(info);
        if (null == times)
            times = new HashMap<String, List<TimeInfo>>();
        m_times.put(info, times);
    }

    /**
     * Immutable name and password from one line of the users file.
     */
    private static class User
    {
        final private String m_name;
        final private String m_password;
        public User(String name, String password)
        {
            m_name = name;
            m_password = password;
        }
        public String getName()
        {
            return m_name;
        }
        public String getPassword()
        {
            return m_password;
        }
    }
}
// End of class
