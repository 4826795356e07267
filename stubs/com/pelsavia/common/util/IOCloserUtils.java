/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common.util;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Closing helpers for {@code finally} blocks.
 */
public final class IOCloserUtils
{
    private static final Logger m_logger = LoggerFactory.getLogger(IOCloserUtils.class);

    private IOCloserUtils()
    {
    }

    /**
     * Closes the resource if it is not null; a failure to close is logged, not thrown.
     */
    public static void close(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            m_logger.warn("Could not close " + closeable, e);
        }
    }
}
