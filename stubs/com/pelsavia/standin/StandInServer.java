/*
 * Stand-in for the Pelsavia server: a plain in-memory server for the integration suites, not the product.
 */
package com.pelsavia.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The plain stand-in for the Pelsavia server that the suites are written against. It listens on 127.0.0.1 only and
 * keeps everything in one in-memory {@link Store}: sessions ({@code /j_security_check}, {@code /rest/session},
 * {@code /rest/logout}), the REST resources ({@link RestResources}) and the business-object channel
 * {@code /bre/BO} ({@link BoChannel}). Every request but the login needs a live session. Its seeds come from
 * {@code seeds.json} beside this class, and the users of the harness's {@code users.txt}, both read from the class
 * path.
 * <p>
 * Settings (system properties for {@link #main}): {@code standin.port} (8181), {@code standin.user} (admin),
 * {@code standin.password} (admin), {@code standin.rootEps} (Enterprise).
 */
public final class StandInServer
{
    private static final String SEEDS = "seeds.json";
    private static final String USERS_FILE = "/com/pelsavia/intgtest/common/users.txt";
    private static final String SESSION_COOKIE = "JSESSIONID";

    private final Store m_store = new Store();
    private final ObjectMapper m_mapper = new ObjectMapper();
    private final RestResources m_rest = new RestResources(m_store);
    private final BoChannel m_bo = new BoChannel(m_store);
    private final Map<String, Session> m_sessions = new HashMap<String, Session>();
    private long m_lastSessionId;
    private HttpServer m_server;
    private ExecutorService m_executor;

    private StandInServer()
    {
        m_mapper.configure(DeserializationConfig.Feature.USE_BIG_DECIMAL_FOR_FLOATS, true);
    }

    /**
     * Starts the stand-in with the settings given as system properties, and serves until the process ends.
     */
    public static void main(String[] args) throws Exception
    {
        StandInServer server = start(Integer.parseInt(System.getProperty("standin.port", "8181")),
            System.getProperty("standin.user", "admin"), System.getProperty("standin.password", "admin"),
            System.getProperty("standin.rootEps", "Enterprise"));
        System.out.println("Stand-in for the Pelsavia server: listening on http://127.0.0.1:" + server.getPort());
        new CountDownLatch(1).await();
    }

    /**
     * Starts a stand-in in this process, seeded afresh.
     *
     * @param port the loopback port to listen on; 0 for a free one
     * @param user the default user's name
     * @param password the default user's password
     * @param rootEps the short name of the root EPS
     * @return the running stand-in
     * @throws IOException if the port cannot be bound or the seeds cannot be read
     */
    public static StandInServer start(int port, String user, String password, String rootEps) throws IOException
    {
        StandInServer server = new StandInServer();
        server.seed(user, password, rootEps);
        server.m_server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.m_executor = Executors.newCachedThreadPool(runnable ->
        {
            Thread thread = new Thread(runnable, "standin");
            thread.setDaemon(true);
            return thread;
        });
        server.m_server.setExecutor(server.m_executor);
        server.m_server.createContext("/", server::handle);
        server.m_server.start();
        return server;
    }

    /**
     * Stops serving and drops everything the stand-in held.
     */
    public void stop()
    {
        m_server.stop(0);
        m_executor.shutdownNow();
    }

    /**
     * @return the port the stand-in listens on
     */
    public int getPort()
    {
        return m_server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- seeds

    @SuppressWarnings("unchecked")
    private void seed(String user, String password, String rootEps) throws IOException
    {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("${user}", user);
        settings.put("${password}", password);
        settings.put("${rootEps}", rootEps);
        try (InputStream in = StandInServer.class.getResourceAsStream(SEEDS))
        {
            if (in == null)
            {
                throw new IOException("The stand-in's " + SEEDS + " is not on the class path");
            }
            m_store.seed((Map<String, Object>) substitute(m_mapper.readValue(in, Object.class), settings));
        }
        try (InputStream in = StandInServer.class.getResourceAsStream(USERS_FILE))
        {
            if (in == null)
            {
                System.err.println("Stand-in: " + USERS_FILE + " is not on the class path; its users are not known");
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                String[] pair = line.trim().split(",");
                if (pair.length == 2 && m_store.guid(pair[0]) == null)
                {
                    m_store.putUser(pair[0], pair[1], null);
                    Map<String, Object> fields = new LinkedHashMap<String, Object>();
                    fields.put(Store.USER_NAME, pair[0]);
                    m_store.addObject(Store.USER_TYPE, Store.USER_KEY, fields);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object substitute(Object value, Map<String, String> settings)
    {
        if (value instanceof Map)
        {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
            {
                entry.setValue(substitute(entry.getValue(), settings));
            }
        }
        else if (value instanceof List)
        {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++)
            {
                list.set(i, substitute(list.get(i), settings));
            }
        }
        else if (value instanceof String && settings.containsKey(value))
        {
            return settings.get(value);
        }
        return value;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException
    {
        Reply reply;
        byte[] body;
        try
        {
            Call call = new Call(exchange, m_mapper);
            synchronized (m_store)
            {
                reply = dispatch(call);
                // the reply may hold the store's own maps: written out before another request can change them
                body = bodyOf(reply);
            }
        }
        catch (Failure e)
        {
            reply = Reply.text(e.m_status, e.getMessage());
            body = bodyOf(reply);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            reply = Reply.text(500, "The stand-in failed: " + e);
            body = bodyOf(reply);
        }
        Headers headers = exchange.getResponseHeaders();
        headers.putAll(reply.m_headers);
        if (body.length > 0)
        {
            headers.set("Content-Type", reply.m_body instanceof String ? "text/plain; charset=UTF-8"
                : "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(reply.m_status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
        exchange.close();
    }

    private byte[] bodyOf(Reply reply) throws IOException
    {
        return reply.m_body == null ? new byte[0]
            : reply.m_body instanceof String ? ((String) reply.m_body).getBytes(StandardCharsets.UTF_8)
            : m_mapper.writeValueAsBytes(reply.m_body);
    }

    private Reply dispatch(Call call)
    {
        List<String> path = call.m_path;
        if (call.is("POST", "j_security_check"))
        {
            return login(call);
        }
        Session session = findSession(call);
        if (session == null)
        {
            throw new Failure(401, "No live session: log in at /j_security_check first");
        }
        call.m_session = session;
        if (call.is("POST", "bre", "BO"))
        {
            return Reply.json(m_bo.handle(call.jsonObject(), session));
        }
        if (call.is("GET", "rest", "session"))
        {
            return Reply.json(sessionRO(session));
        }
        if (call.is("POST", "rest", "logout"))
        {
            m_sessions.values().remove(session);
            return Reply.empty();
        }
        if (!path.isEmpty() && path.get(0).equals("rest"))
        {
            return m_rest.handle(call, path.subList(1, path.size()));
        }
        throw Failure.notFound(call);
    }

    // ---------------------------------------------------------------- sessions

    private Reply login(Call call)
    {
        String user = call.m_query.get("j_username");
        if (!m_store.checkPassword(user, call.m_query.get("j_password")))
        {
            return Reply.text(401, "Login failed for user " + user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        m_lastSessionId++;
        m_sessions.put(token, new Session(m_lastSessionId, user, UUID.randomUUID().toString().replace("-", "")));
        Reply reply = Reply.empty();
        reply.m_status = 302;
        reply.m_headers.put("Set-Cookie", Arrays.asList(SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly"));
        reply.m_headers.put("Location", Arrays.asList("/"));
        return reply;
    }

    private Session findSession(Call call)
    {
        List<String> cookies = call.m_exchange.getRequestHeaders().get("Cookie");
        for (String header : cookies == null ? new ArrayList<String>() : cookies)
        {
            for (String cookie : header.split(";"))
            {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && m_sessions.containsKey(pair[1]))
                {
                    return m_sessions.get(pair[1]);
                }
            }
        }
        String token = call.m_query.get(SESSION_COOKIE);
        return token == null ? null : m_sessions.get(token);
    }

    private Map<String, Object> sessionRO(Session session)
    {
        Map<String, Object> ro = new LinkedHashMap<String, Object>();
        ro.put("userName", session.m_userName);
        ro.put("ldapGuid", m_store.guid(session.m_userName));
        ro.put("sessionId", session.m_id);
        Map<String, Object> user = m_store.findUserObject(session.m_userName);
        if (user != null)
        {
            ro.put("userId", user.get(Store.USER_KEY));
        }
        ro.put("clientIdentifier", session.m_clientId);
        ro.put("actualName", session.m_userName);
        return ro;
    }

    /**
     * A live session: its number, its user and the client identifier it was given.
     */
    static final class Session
    {
        final long m_id;
        final String m_userName;
        final String m_clientId;

        Session(long id, String userName, String clientId)
        {
            m_id = id;
            m_userName = userName;
            m_clientId = clientId;
        }
    }

    // ---------------------------------------------------------------- requests and replies

    /**
     * One request: its method, its path as decoded segments (a trailing slash dropped), its query and its body.
     */
    static final class Call
    {
        final HttpExchange m_exchange;
        final String m_method;
        final List<String> m_path = new ArrayList<String>();
        final Map<String, String> m_query = new HashMap<String, String>();
        final byte[] m_body;
        final ObjectMapper m_mapper;
        Session m_session;

        Call(HttpExchange exchange, ObjectMapper mapper) throws IOException
        {
            m_exchange = exchange;
            m_mapper = mapper;
            m_method = exchange.getRequestMethod();
            for (String segment : exchange.getRequestURI().getRawPath().split("/"))
            {
                if (!segment.isEmpty())
                {
                    m_path.add(decode(segment));
                }
            }
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&"))
            {
                String[] parts = pair.split("=", 2);
                m_query.put(decode(parts[0]), parts.length == 2 ? decode(parts[1]) : "");
            }
            m_body = exchange.getRequestBody().readAllBytes();
        }

        private static String decode(String text)
        {
            return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        /**
         * @return true if the request has this method and exactly this path
         */
        boolean is(String method, String... path)
        {
            return m_method.equals(method) && m_path.equals(Arrays.asList(path));
        }

        /**
         * @return the body read as JSON (maps, lists, strings, numbers), or null if there is none
         */
        Object json()
        {
            if (m_body.length == 0)
            {
                return null;
            }
            try
            {
                return m_mapper.readValue(m_body, Object.class);
            }
            catch (IOException e)
            {
                throw new Failure(400, "The stand-in could not read the JSON body: " + e.getMessage());
            }
        }

        /**
         * @return the body read as a JSON object
         */
        @SuppressWarnings("unchecked")
        Map<String, Object> jsonObject()
        {
            Object json = json();
            if (!(json instanceof Map))
            {
                throw new Failure(400, "The stand-in expects a JSON object as the body of " + this);
            }
            return (Map<String, Object>) json;
        }

        @Override
        public String toString()
        {
            return m_method + " " + m_exchange.getRequestURI().getRawPath();
        }
    }

    /**
     * One reply: a status, headers and a body that is plain text (a String), JSON (any other object) or empty.
     */
    static final class Reply
    {
        int m_status = 200;
        final Map<String, List<String>> m_headers = new HashMap<String, List<String>>();
        final Object m_body;

        private Reply(int status, Object body)
        {
            m_status = status;
            m_body = body;
        }

        static Reply json(Object body)
        {
            return new Reply(200, body);
        }

        static Reply text(int status, String body)
        {
            return new Reply(status, body);
        }

        static Reply empty()
        {
            return new Reply(200, null);
        }
    }

    /**
     * A request that the stand-in refuses: the status and the plain-text message of the reply.
     */
    static final class Failure extends RuntimeException
    {
        private static final long serialVersionUID = 1L;
        final int m_status;

        Failure(int status, String message)
        {
            super(message);
            m_status = status;
        }

        static Failure notFound(Call call)
        {
            return new Failure(404, "The stand-in has no " + call);
        }
    }
}
