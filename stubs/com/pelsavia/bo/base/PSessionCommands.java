/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.base;

import com.pelsavia.bo.remoting.RemoteDataException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * A business-object session: the session properties, whose {@value #SERVER_URL} names the server's
 * business-object channel ({@code {base}/bre/BO?JSESSIONID=..&ORA_PWEB_IA_HD_CODE_1111=..}), and the one call
 * that the stand-in's stores, savers and loaders make on that channel.
 */
public class PSessionCommands
{
    /** The session property that holds the URL of the business-object channel. */
    public static final String SERVER_URL = "ServerURL";

    private static final String DATE_KEY = "$date";
    private static final String SESSION_PARAMETER = "JSESSIONID=";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 120000;
    private static final ObjectMapper m_mapper = new ObjectMapper();

    private final Properties m_sessionProps;

    public PSessionCommands(Properties sessionProps)
    {
        m_sessionProps = sessionProps;
    }

    /**
     * POSTs one request to the business-object channel as JSON, with the session cookie taken from the URL, and
     * answers the JSON reply. Values travel as JSON does, except a {@link Date}, sent as {@code {"$date": <epoch ms>}}
     * and turned back into a Date on the way in, and an enum, sent as its name.
     *
     * @param request the request, e.g. {@code {"op": "load", ...}}
     * @return the server's reply
     * @throws RemoteDataException if the server cannot be reached or answers other than 200; the message is the
     *             server's text
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> send(Map<String, Object> request) throws RemoteDataException
    {
        String url = m_sessionProps.getProperty(SERVER_URL);
        if (url == null)
        {
            throw new RemoteDataException("The session properties hold no " + SERVER_URL);
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            String cookie = sessionCookie(connection.getURL());
            if (cookie != null)
            {
                connection.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = connection.getOutputStream())
            {
                m_mapper.writeValue(out, toWire(request));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
            {
                String message = readText(connection.getErrorStream());
                throw new RemoteDataException(message.isEmpty() ? "HTTP " + status + " from " + url : message);
            }
            try (InputStream in = connection.getInputStream())
            {
                return (Map<String, Object>) fromWire(m_mapper.readValue(in, Map.class));
            }
        }
        catch (IOException e)
        {
            throw new RemoteDataException("The business-object channel " + url + " failed: " + e, e);
        }
    }

    private static String sessionCookie(URL url)
    {
        if (url.getQuery() != null)
        {
            for (String parameter : url.getQuery().split("&"))
            {
                if (parameter.startsWith(SESSION_PARAMETER))
                {
                    return parameter;
                }
            }
        }
        return null;
    }

    private static String readText(InputStream in) throws IOException
    {
        if (in == null)
        {
            return "";
        }
        try (InputStream body = in)
        {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private static Object toWire(Object value)
    {
        if (value instanceof Map)
        {
            Map<Object, Object> wire = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
            {
                wire.put(entry.getKey(), toWire(entry.getValue()));
            }
            return wire;
        }
        if (value instanceof Collection)
        {
            List<Object> wire = new ArrayList<Object>();
            for (Object element : (Collection<?>) value)
            {
                wire.add(toWire(element));
            }
            return wire;
        }
        if (value instanceof Date)
        {
            return Collections.singletonMap(DATE_KEY, ((Date) value).getTime());
        }
        if (value instanceof Enum)
        {
            return ((Enum<?>) value).name();
        }
        return value;
    }

    private static Object fromWire(Object value)
    {
        if (value instanceof Map)
        {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && map.get(DATE_KEY) instanceof Number)
            {
                return new Date(((Number) map.get(DATE_KEY)).longValue());
            }
            Map<Object, Object> plain = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : map.entrySet())
            {
                plain.put(entry.getKey(), fromWire(entry.getValue()));
            }
            return plain;
        }
        if (value instanceof List)
        {
            List<Object> plain = new ArrayList<Object>();
            for (Object element : (List<?>) value)
            {
                plain.add(fromWire(element));
            }
            return plain;
        }
        return value;
    }
}
