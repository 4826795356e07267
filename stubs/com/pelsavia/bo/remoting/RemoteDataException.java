/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.remoting;

/**
 * A failed call to the server's business-object channel; the message is the text the server answered.
 */
public class RemoteDataException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RemoteDataException(String message)
    {
        super(message);
    }

    public RemoteDataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
