/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.remotable.qproxy;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.common.SessionInfo;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.infr.q.QProxyObjectFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Opens business-object sessions.
 */
public final class SessionLifetime
{
    private SessionLifetime()
    {
    }

    /**
     * Authenticates the user on the channel given to {@code QProxyObjectFactory.initalizeClientSideQProxy}; the web
     * session in that URL vouches for the user, so no password is sent.
     *
     * @return the user's business-object id and the new session's id
     * @throws RemoteDataException if the server does not know the user or cannot be reached
     */
    public static SessionInfo authenticateUser(String userName, String clientHostAddress) throws RemoteDataException
    {
        Properties sessionProps = new Properties();
        sessionProps.setProperty(PSessionCommands.SERVER_URL, QProxyObjectFactory.getServerUrl());
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("op", "authenticate");
        request.put("userName", userName);
        request.put("clientHost", clientHostAddress);
        Map<String, Object> reply = new PSessionCommands(sessionProps).send(request);
        return new SessionInfo(((Number) reply.get("userId")).intValue(), ((Number) reply.get("sessionId")).intValue());
    }
}
