/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.intgservices.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs objects field by field.
 */
public final class LoggerUtils
{
    private static final Logger m_logger = LoggerFactory.getLogger(LoggerUtils.class);

    private LoggerUtils()
    {
    }

    /**
     * Logs (at info) the label, then one line per item: the object itself, or each element of a collection or array.
     * A {@link FieldPair} item is written as {@code key=value}. Other items are written as the listed properties,
     * {@code {name=value, ...}}, read as bean properties; with no fields listed, as their {@code toString()}.
     *
     * @param label the heading, e.g. {@code "Expected: "}
     * @param obj an object, a collection or an array
     * @param fields the properties to write: enum constants naming them, or FieldPairs whose keys name them
     */
    public static void printToLog(String label, Object obj, Object... fields)
    {
        if (!m_logger.isInfoEnabled())
        {
            return;
        }
        StringBuilder text = new StringBuilder(label);
        for (Object item : items(obj))
        {
            text.append(System.lineSeparator()).append("    ").append(describe(item, fields));
        }
        m_logger.info(text.toString());
    }

    private static Collection<?> items(Object obj)
    {
        if (obj instanceof Collection)
        {
            return (Collection<?>) obj;
        }
        if (obj instanceof Object[])
        {
            return Arrays.asList((Object[]) obj);
        }
        return Collections.singletonList(obj);
    }

    private static String describe(Object item, Object[] fields)
    {
        if (item instanceof FieldPair)
        {
            return ((FieldPair) item).getKey() + "=" + ((FieldPair) item).getValue();
        }
        if (item == null || fields.length == 0)
        {
            return String.valueOf(item);
        }
        StringBuilder text = new StringBuilder("{");
        for (Object field : fields)
        {
            String name = (field instanceof FieldPair ? ((FieldPair) field).getKey() : field).toString();
            Object value;
            try
            {
                value = PropertyUtils.getProperty(item, name);
            }
            catch (Exception e)
            {
                value = "<" + e.getClass().getSimpleName() + ">";
            }
            text.append(text.length() > 1 ? ", " : "").append(name).append('=').append(value);
        }
        return text.append('}').toString();
    }
}
