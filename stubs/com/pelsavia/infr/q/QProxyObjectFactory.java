/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.infr.q;

/**
 * Sets up the client side of the business-object channel: remembers the URL that session authentication uses.
 */
public final class QProxyObjectFactory
{
    private static volatile String m_serverUrl;

    private QProxyObjectFactory()
    {
    }

    /**
     * Remembers the channel URL, {@code {base}/bre/BO?JSESSIONID=..&ORA_PWEB_IA_HD_CODE_1111=..}; a later call
     * replaces it. (The misspelt name is the product's.)
     */
    public static void initalizeClientSideQProxy(String boServerUrl)
    {
        m_serverUrl = boServerUrl;
    }

    /**
     * Stand-in plumbing for {@code SessionLifetime}.
     *
     * @return the URL given to {@link #initalizeClientSideQProxy(String)}
     * @throws IllegalStateException if it was never called
     */
    public static String getServerUrl()
    {
        String url = m_serverUrl;
        if (url == null)
        {
            throw new IllegalStateException("QProxyObjectFactory.initalizeClientSideQProxy was not called");
        }
        return url;
    }
}
