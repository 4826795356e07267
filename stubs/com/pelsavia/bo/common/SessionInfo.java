/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.common;

/**
 * The ids of an authenticated business-object session.
 */
public class SessionInfo
{
    private final int m_userId;
    private final int m_sessionId;

    public SessionInfo(int userId, int sessionId)
    {
        m_userId = userId;
        m_sessionId = sessionId;
    }

    public int getUserId()
    {
        return m_userId;
    }

    public int getSessionId()
    {
        return m_sessionId;
    }
}
