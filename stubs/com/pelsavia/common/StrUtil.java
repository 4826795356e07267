/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.common;

import java.util.Arrays;
import java.util.Collection;

/**
 * String helpers.
 */
public final class StrUtil
{
    private StrUtil()
    {
    }

    /**
     * @return true if the string is null or has no characters
     */
    public static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }

    /**
     * Joins the values with commas, e.g. a field list {@code "WbsId,ShortName"}.
     */
    public static String toCSV(String... values)
    {
        return collectionToCSV(Arrays.asList(values));
    }

    /**
     * Joins the values with commas, in iteration order.
     */
    public static String collectionToCSV(Collection<String> values)
    {
        return String.join(",", values);
    }
}
