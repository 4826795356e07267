/*
 * Stand-in for the Pelsavia server: its one in-memory store, shared by the REST side and the business-object side.
 */
package com.pelsavia.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Everything the stand-in holds, in memory, with one id sequence. Items and business objects live in tables of rows
 * keyed by their id as text: a dictionary's table is named by its path (such as {@code /bre/dictionaries/ratetypes}),
 * a job service's by its path, and a business-object class's by its wire type (such as {@code Projwbs}). Rows are
 * untyped JSON maps, kept as they came in. Beside the tables are the users and groups, the security profiles, the
 * application settings and the user preferences. Callers hold the store's lock while they use it.
 */
final class Store
{
    /** The business-object class of users, its key field and its name field. */
    static final String USER_TYPE = "User";
    static final String USER_KEY = "UserId";
    static final String USER_NAME = "UserName";

    private final Map<String, Map<String, Map<String, Object>>> m_tables =
        new HashMap<String, Map<String, Map<String, Object>>>();
    private final Map<String, String> m_passwords = new LinkedHashMap<String, String>();
    private final Map<String, String> m_guids = new HashMap<String, String>();
    private final Map<String, Set<String>> m_groups = new LinkedHashMap<String, Set<String>>();
    private final Map<String, Map<String, Object>> m_profiles = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Object> m_settings = new LinkedHashMap<String, Object>();
    private final Map<String, Object> m_metaData = new HashMap<String, Object>();
    private final Map<String, Map<String, Object>> m_userPrefs = new HashMap<String, Map<String, Object>>();
    private int m_lastId = 100;

    /**
     * Puts the seeds in the store: {@code groups} (names), {@code users} ({@code userName}, {@code password},
     * {@code group}), {@code businessObjects} ({@code type}, {@code key}, {@code fields}), {@code metaData} (table name
     * to the metaData of its list) and {@code items} (table name to a list of items). Each business object and item
     * takes a new id.
     */
    @SuppressWarnings("unchecked")
    void seed(Map<String, Object> seeds)
    {
        for (Object group : list(seeds.get("groups")))
        {
            addGroup((String) group);
        }
        for (Object entry : list(seeds.get("users")))
        {
            Map<String, Object> user = (Map<String, Object>) entry;
            putUser((String) user.get("userName"), (String) user.get("password"), (String) user.get("group"));
        }
        for (Object entry : list(seeds.get("businessObjects")))
        {
            Map<String, Object> object = (Map<String, Object>) entry;
            addObject((String) object.get("type"), (String) object.get("key"),
                new LinkedHashMap<String, Object>((Map<String, Object>) object.get("fields")));
        }
        if (seeds.get("metaData") != null)
        {
            m_metaData.putAll((Map<String, Object>) seeds.get("metaData"));
        }
        Map<String, Object> items = (Map<String, Object>) seeds.get("items");
        if (items != null)
        {
            for (Map.Entry<String, Object> table : items.entrySet())
            {
                for (Object item : list(table.getValue()))
                {
                    addItem(table.getKey(), new LinkedHashMap<String, Object>((Map<String, Object>) item));
                }
            }
        }
    }

    /**
     * @return the business-object user of that name, or null
     */
    Map<String, Object> findUserObject(String userName)
    {
        for (Map<String, Object> row : table(USER_TYPE).values())
        {
            if (userName.equals(text(row.get(USER_NAME))))
            {
                return row;
            }
        }
        return null;
    }

    /**
     * @return the value as a list: the list itself, or an empty list for null
     */
    @SuppressWarnings("unchecked")
    static List<Object> list(Object value)
    {
        return value == null ? new ArrayList<Object>() : (List<Object>) value;
    }

    /**
     * @return the next id of the one sequence that every item and business object takes its id from
     */
    int nextId()
    {
        m_lastId++;
        return m_lastId;
    }

    /**
     * @return the table of that name, id (as text) to row, in insertion order; created empty on first use
     */
    Map<String, Map<String, Object>> table(String name)
    {
        Map<String, Map<String, Object>> table = m_tables.get(name);
        if (table == null)
        {
            table = new LinkedHashMap<String, Map<String, Object>>();
            m_tables.put(name, table);
        }
        return table;
    }

    /**
     * Stores a new REST item under a new id, written into its {@code id} (and {@code jobId}, if it has that field).
     *
     * @return the new id
     */
    int addItem(String tableName, Map<String, Object> item)
    {
        int id = nextId();
        item.put("id", String.valueOf(id));
        if (item.containsKey("jobId"))
        {
            item.put("jobId", String.valueOf(id));
        }
        table(tableName).put(String.valueOf(id), item);
        return id;
    }

    /**
     * Stores a new business object under a new id, written into its key field as a number.
     *
     * @return the new id
     */
    int addObject(String type, String keyField, Map<String, Object> fields)
    {
        int id = nextId();
        fields.put(keyField, id);
        table(type).put(String.valueOf(id), fields);
        return id;
    }

    /**
     * Removes a row and, recursively, the rows of {@code childTable} whose {@code linkField} holds its id.
     */
    void removeTree(String tableName, String id, String childTable, String linkField)
    {
        table(tableName).remove(id);
        List<String> children = new ArrayList<String>();
        for (Map.Entry<String, Map<String, Object>> row : table(childTable).entrySet())
        {
            if (id.equals(text(row.getValue().get(linkField))))
            {
                children.add(row.getKey());
            }
        }
        for (String child : children)
        {
            removeTree(childTable, child, childTable, linkField);
        }
    }

    /**
     * Replaces, anywhere inside the value, the temporary ids of a request by the new ids they were given: a string
     * equal to a temporary id becomes the new id as a string, a whole number becomes the new id as a number.
     *
     * @param newIds temporary id (as text) to new id
     * @return the value with the ids replaced (maps and lists are changed in place)
     */
    @SuppressWarnings("unchecked")
    static Object resolveIds(Object value, Map<String, Integer> newIds)
    {
        if (value instanceof Map)
        {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet())
            {
                entry.setValue(resolveIds(entry.getValue(), newIds));
            }
        }
        else if (value instanceof List)
        {
            ListIterator<Object> items = ((List<Object>) value).listIterator();
            while (items.hasNext())
            {
                items.set(resolveIds(items.next(), newIds));
            }
        }
        else if (value instanceof String && newIds.containsKey(value))
        {
            return String.valueOf(newIds.get(value));
        }
        else if ((value instanceof Integer || value instanceof Long) && newIds.containsKey(value.toString()))
        {
            return newIds.get(value.toString());
        }
        return value;
    }

    /**
     * @return the value as text (numbers as their decimal text), or null
     */
    static String text(Object value)
    {
        return value == null ? null : value.toString();
    }

    // ---------------------------------------------------------------- users and groups

    /**
     * Adds the user, or sets the password of a known one, and puts the user in the group (if one is given).
     */
    void putUser(String userName, String password, String group)
    {
        m_passwords.put(userName, password);
        if (!m_guids.containsKey(userName))
        {
            m_guids.put(userName, UUID.randomUUID().toString().replace("-", "").toUpperCase());
        }
        if (group != null)
        {
            addGroup(group);
            m_groups.get(group).add(userName);
        }
    }

    /**
     * Removes the user and its group memberships; a user that is not there is no error.
     */
    void removeUser(String userName)
    {
        m_passwords.remove(userName);
        m_guids.remove(userName);
        for (Set<String> members : m_groups.values())
        {
            members.remove(userName);
        }
    }

    /**
     * @return true if the user is known and the password is its password
     */
    boolean checkPassword(String userName, String password)
    {
        return password != null && password.equals(m_passwords.get(userName));
    }

    /**
     * @return the user's guid, or null if the user is not known
     */
    String guid(String userName)
    {
        return m_guids.get(userName);
    }

    /**
     * Adds the group, if it is not there yet.
     */
    void addGroup(String group)
    {
        if (!m_groups.containsKey(group))
        {
            m_groups.put(group, new LinkedHashSet<String>());
        }
    }

    /**
     * Removes the group; a group that is not there is no error.
     */
    void removeGroup(String group)
    {
        m_groups.remove(group);
    }

    // ---------------------------------------------------------------- profiles, settings, preferences

    /**
     * @return the security profiles, by internal name, in the order they were added
     */
    Map<String, Map<String, Object>> profiles()
    {
        return m_profiles;
    }

    /**
     * @return the metaData that the list of that table answers beside its items; empty for most tables
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> metaData(String table)
    {
        Map<String, Object> metaData = (Map<String, Object>) m_metaData.get(table);
        return metaData == null ? new LinkedHashMap<String, Object>() : metaData;
    }

    /**
     * @return the application settings, by internal name
     */
    Map<String, Object> settings()
    {
        return m_settings;
    }

    /**
     * @return the user's preferences, created empty on first use
     */
    Map<String, Object> userPrefs(String userName)
    {
        Map<String, Object> prefs = m_userPrefs.get(userName);
        if (prefs == null)
        {
            prefs = new LinkedHashMap<String, Object>();
            m_userPrefs.put(userName, prefs);
        }
        return prefs;
    }
}
