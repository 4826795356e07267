/*
 * Stand-in for the Pelsavia client library: not the product's code, only what the harness uses.
 */
package com.pelsavia.bo.base.client;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.common.value.ObjectId;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A business object: an id and named field values. Each subclass names its key field in a constant
 * {@code KEY_FIELD}, and its wire type is its simple class name. A new object carries the temporary (negative) id it
 * was made with; once saved it carries the server's id, and a later save sends only the fields changed since.
 * Values are kept as given: {@code setValue} stores text, {@code setRawValue} typed values (an enum, a Date, ...).
 */
public abstract class BusinessObject
{
    private ObjectId m_objectId;
    private final Map<String, Object> m_fields = new LinkedHashMap<String, Object>();
    private final Set<String> m_changedFields = new LinkedHashSet<String>();

    /**
     * @param session the session the object was made in; the stand-in does not need it, since stores and loaders
     *            carry their own session
     * @param newId the id, normally a temporary one from {@code RemoteDataStore.getNewObjectId()}
     */
    protected BusinessObject(PSessionCommands session, ObjectId newId)
    {
        m_objectId = newId;
    }

    public ObjectId getObjectId()
    {
        return m_objectId;
    }

    public void setValue(String field, String value)
    {
        setRawValue(field, value);
    }

    public void setValue(int fieldIndex, String value)
    {
        setRawValue(getFieldName(fieldIndex), value);
    }

    public void setRawValue(String field, Object value)
    {
        m_fields.put(field, value);
        m_changedFields.add(field);
    }

    public void setRawValue(int fieldIndex, Object value)
    {
        setRawValue(getFieldName(fieldIndex), value);
    }

    public Object getRawValue(String field)
    {
        return m_fields.get(field);
    }

    /**
     * @return the field's value as text, or null if the object holds no value for it
     */
    public String getValue(String field)
    {
        Object value = m_fields.get(field);
        return value == null ? null : value.toString();
    }

    /**
     * @return the field's value as text, or null if the object holds no value for it
     * @throws PhoenixException never in the stand-in; declared as callers expect of the product
     */
    public String getRawString(String field) throws PhoenixException
    {
        return getValue(field);
    }

    /**
     * @return the field's value as an int (a number, or numeric text), 0 if the object holds no value for it
     */
    public int getRawInt(String field)
    {
        Object value = m_fields.get(field);
        if (value == null)
        {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
    }

    /**
     * Names the field behind a field index. Fields without a name are stored as {@code "#<index>"}; subclasses name
     * the indexes the harness uses.
     */
    protected String getFieldName(int fieldIndex)
    {
        return "#" + fieldIndex;
    }

    /**
     * @return the key field that the business-object class declares in its {@code KEY_FIELD} constant
     */
    public static String getKeyField(Class<? extends BusinessObject> boClass)
    {
        try
        {
            return (String) boClass.getField("KEY_FIELD").get(null);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(boClass.getName() + " declares no KEY_FIELD", e);
        }
    }

    /**
     * Stand-in plumbing for the savers: this object as one entry of a "save" request, {@code {type, key, id, state,
     * fields}}. A new object is "added" with all its fields, a saved one "changed" with the fields changed since.
     *
     * @param deleted true to send the object as "deleted"
     * @return the entry, or null if the object is saved and unchanged
     */
    public Map<String, Object> toSaveEntry(boolean deleted)
    {
        boolean added = m_objectId.toInteger() < 0;
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        if (!deleted)
        {
            if (!added && m_changedFields.isEmpty())
            {
                return null;
            }
            for (String field : added ? m_fields.keySet() : m_changedFields)
            {
                fields.put(field, m_fields.get(field));
            }
        }
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("type", getClass().getSimpleName());
        entry.put("key", getKeyField(getClass()));
        entry.put("id", m_objectId.toInteger());
        entry.put("state", deleted ? "deleted" : added ? "added" : "changed");
        entry.put("fields", fields);
        return entry;
    }

    /**
     * Stand-in plumbing for the savers and loaders: takes the id and the fields of an object as the server answered
     * it, {@code {"id": 123, "fields": {...}}}, and marks the object saved and unchanged.
     */
    @SuppressWarnings("unchecked")
    public void applyServerEntry(Map<String, Object> entry)
    {
        m_objectId = new ObjectId(((Number) entry.get("id")).intValue());
        m_fields.clear();
        m_fields.putAll((Map<String, Object>) entry.get("fields"));
        m_changedFields.clear();
    }
}
