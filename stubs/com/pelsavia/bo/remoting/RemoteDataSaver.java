/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.remoting;

import com.pelsavia.PhoenixException;

/**
 * Sends the changes of a data store to the server.
 */
public interface RemoteDataSaver
{
    /**
     * Saves the store's new and changed objects and deletes the ones marked for deletion.
     */
    void save(RemoteDataStore store) throws PhoenixException, RemoteDataException;
}
