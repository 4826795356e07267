/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.remoting;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.common.value.ObjectId;

import java.util.List;
import java.util.Set;

/**
 * A client-side set of business objects bound to a session: objects to save (new or changed) and objects to delete,
 * until a {@link RemoteDataSaver} sends them.
 */
public interface RemoteDataStore
{
    /**
     * @return a new temporary (negative) id, unique in the JVM, for a new business object
     */
    ObjectId getNewObjectId();

    /**
     * Adds a new, loaded or saved object; saving the store then inserts it if it is new, else updates its changes.
     */
    void addBusinessObject(BusinessObject bo);

    /**
     * Marks an object for deletion, whichever store loaded or saved it; a new object is just dropped.
     */
    void deleteBusinessObject(BusinessObject bo);

    /**
     * @return the (not deleted) objects of the store that are instances of the class, in the order they were added
     */
    <T extends BusinessObject> Set<T> getBusinessObjects(Class<T> boClass);

    /**
     * Stand-in plumbing for the savers.
     *
     * @return the session the store saves through
     */
    PSessionCommands getSession();

    /**
     * Stand-in plumbing for the savers.
     *
     * @return the live list of objects marked for deletion, which a saver clears once the server has deleted them
     */
    List<BusinessObject> getDeletedObjects();
}
