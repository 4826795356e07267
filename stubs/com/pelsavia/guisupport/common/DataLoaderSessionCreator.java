/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.guisupport.common;

import com.pelsavia.bo.base.PSessionCommands;

import java.util.Properties;

/**
 * Makes business-object sessions.
 */
public final class DataLoaderSessionCreator
{
    private DataLoaderSessionCreator()
    {
    }

    /**
     * @param sessionProps the session properties made at login; their {@code ServerURL} names the server's
     *            business-object channel
     * @return a session that talks to that channel
     */
    public static PSessionCommands createSession(Properties sessionProps)
    {
        return new PSessionCommands(sessionProps);
    }
}
