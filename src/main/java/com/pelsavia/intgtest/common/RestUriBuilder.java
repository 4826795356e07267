/*
 * Assembles a REST URL in a fixed order: server URL, service path, request segments appended
 * verbatim, path parameters each prefixed with "/", then query parameters. The add methods fill
 * lazily created collections. buildUri consumes and clears them, so one builder can produce
 * several URIs against the same base. For example, request "/search", path params "a" and "b" and
 * query q = "x y" give serverURL + path + "/search/a/b?q=x+y".
 */
package com.pelsavia.intgtest.common;

import com.pelsavia.common.util.CollectionsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestUriBuilder
{
    private final String m_serverURL;
    private Map<String, String> m_queryParams;
    private final String m_base;
    private List<String> m_pathParams;
    private List<String> m_requests;

    public RestUriBuilder(String baseURL, String restServicePath)
    {
        m_base = restServicePath;
        m_serverURL = baseURL;
    }

    public void addQueryParam(String paramId, String paramValue)
    {
        if (m_queryParams == null)
        {
            m_queryParams = new HashMap<String, String>();
        }

        try
        {
            // Only values are URL-encoded, as UTF-8; keys go in as given, and adding a key again
            // replaces its earlier value.
            m_queryParams.put(paramId, URLEncoder.encode(paramValue, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public void addPathParams(String... pathParams)
    {
        if (m_pathParams == null)
        {
            m_pathParams = new ArrayList<String>();
        }

        for (String param : pathParams)
        {
            m_pathParams.add(param);
        }
    }

    public void addRequests(String... requests)
    {
        if (m_requests == null)
        {
            m_requests = new ArrayList<String>();
        }

        for (String request : requests)
        {
            m_requests.add(request);
        }
    }

    public String buildUri()
    {
        StringBuilder builder = new StringBuilder(m_serverURL);
        builder.append(m_base);

        if(!CollectionsUtil.isEmpty(m_requests))
        {
            for (String request : m_requests)
            {
                builder.append(request);
            }
        }

        if (!CollectionsUtil.isEmpty(m_pathParams))
        {
            for (String pathParam : m_pathParams)
            {
                builder.append("/").append(pathParam);
            }
        }

        if (m_queryParams != null)
        {
            String additionalParams = "?";

            // HashMap iteration decides the parameter order, which need not match insertion order;
            // the first pair gets "?" and each later one "&".
            for (Map.Entry<String, String> entry : m_queryParams.entrySet())
            {
                builder.append(additionalParams)
                        .append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());

                additionalParams = "&";
            }
        }

        // Clearing here keeps parts added before one buildUri call out of the next.
        m_queryParams = null;
        m_pathParams = null;
        m_requests = null;

        return builder.toString();
    }

    public String getBaseURL()
    {
        return m_serverURL;
    }
}
