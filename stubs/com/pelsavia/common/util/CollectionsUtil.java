/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionsUtil
{
    private CollectionsUtil()
    {
    }

    /**
     * @return true if the collection is null or empty
     */
    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }
}
