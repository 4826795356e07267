/*
 * Stand-in for the Pelsavia server: its business-object channel /bre/BO, which the client-library stand-ins speak
 * to, kept in the stand-in's store.
 */
package com.pelsavia.standin;

import com.pelsavia.standin.StandInServer.Failure;
import com.pelsavia.standin.StandInServer.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The business-object channel: a JSON request with an {@code op} of {@code authenticate}, {@code save} or
 * {@code load}. Business objects are rows of the store's table named by their wire type (such as
 * {@code Projwbs}), keyed by their id, which their key field (such as {@code WbsId}) holds as a number. They take
 * their ids from the store's one sequence, so REST ids and object ids never collide.
 */
final class BoChannel
{
    private static final List<String> STATES = Arrays.asList("added", "changed", "deleted");
    private static final Pattern BIND = Pattern.compile("(\\w+)\\s*=\\s*\\?");
    private static final Pattern EQUALS_TEXT = Pattern.compile("(\\w+)\\s*=\\s*'((?:[^']|'')*)'");
    private static final Pattern EQUALS_NUMBER = Pattern.compile("(\\w+)\\s*=\\s*(-?\\d+(?:\\.\\d+)?)");
    private static final Pattern LIKE = Pattern.compile("(\\w+)\\s+like\\s+'((?:[^']|'')*)'",
        Pattern.CASE_INSENSITIVE);

    private final Store m_store;

    BoChannel(Store store)
    {
        m_store = store;
    }

    /**
     * Answers one request of the channel.
     *
     * @return the reply object
     */
    Map<String, Object> handle(Map<String, Object> request, Session session)
    {
        String op = Store.text(request.get("op"));
        if ("authenticate".equals(op))
        {
            return authenticate(Store.text(request.get("userName")), session);
        }
        if ("save".equals(op))
        {
            return save(request);
        }
        if ("load".equals(op))
        {
            return load(request);
        }
        throw new Failure(400, "The stand-in's business-object channel has no op " + op);
    }

    /**
     * @return {@code {userId, sessionId}}: the id of the user's business object and the number of the session
     */
    private Map<String, Object> authenticate(String userName, Session session)
    {
        Map<String, Object> user = userName == null ? null : m_store.findUserObject(userName);
        if (user == null)
        {
            throw new Failure(401, "No user " + userName);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("userId", user.get(Store.USER_KEY));
        reply.put("sessionId", (int) session.m_id);
        return reply;
    }

    /**
     * Saves the objects in the order given: "added" ones take new ids, "changed" ones merge their fields into the
     * stored row (a row that is not there is made), "deleted" ones are removed (one that is not there is no error).
     * The temporary ids of the added objects are replaced wherever the request's fields hold them.
     *
     * @return {@code {objects}}: each added or changed object with its id and all its stored fields
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> save(Map<String, Object> request)
    {
        List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
        Map<String, Integer> newIds = new LinkedHashMap<String, Integer>();
        for (Object entry : Store.list(request.get("objects")))
        {
            Map<String, Object> object = entry instanceof Map ? (Map<String, Object>) entry : null;
            String state = object == null ? null : Store.text(object.get("state"));
            if (object == null || object.get("type") == null || !(object.get("id") instanceof Number)
                || !STATES.contains(state) || !state.equals("deleted") && object.get("key") == null)
            {
                throw new Failure(400, "Not a business object to save: " + entry);
            }
            if (state.equals("added"))
            {
                newIds.put(object.get("id").toString(), m_store.nextId());
            }
            objects.add(object);
        }
        List<Map<String, Object>> saved = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> object : objects)
        {
            String type = Store.text(object.get("type"));
            String key = Store.text(object.get("key"));
            String state = Store.text(object.get("state"));
            Object oldId = object.get("id");
            if (state.equals("deleted"))
            {
                m_store.table(type).remove(oldId.toString());
                continue;
            }
            Map<String, Object> fields = (Map<String, Object>) Store.resolveIds(
                object.get("fields") == null ? new LinkedHashMap<String, Object>() : object.get("fields"), newIds);
            int id = state.equals("added") ? newIds.get(oldId.toString()) : ((Number) oldId).intValue();
            Map<String, Object> row = m_store.table(type).get(String.valueOf(id));
            if (row == null)
            {
                row = new LinkedHashMap<String, Object>();
                m_store.table(type).put(String.valueOf(id), row);
            }
            row.putAll(fields);
            row.put(key, id);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("type", type);
            reply.put("key", key);
            reply.put("oldId", oldId);
            reply.put("id", id);
            reply.put("fields", row);
            saved.add(reply);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("objects", saved);
        return reply;
    }

    /**
     * Loads the objects of a type that match the filter, with the listed fields (all if none are listed) and the key
     * field.
     *
     * @return {@code {objects}}: each with its type, key field, id and fields
     */
    private Map<String, Object> load(Map<String, Object> request)
    {
        String type = Store.text(request.get("type"));
        String key = Store.text(request.get("key"));
        List<String[]> conditions = conditions(Store.text(request.get("filter")), Store.list(request.get("params")));
        List<String> fieldList = new ArrayList<String>();
        for (String field : String.valueOf(request.get("fields") == null ? "" : request.get("fields")).split(","))
        {
            if (!field.trim().isEmpty())
            {
                fieldList.add(field.trim());
            }
        }
        List<Map<String, Object>> loaded = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Map<String, Object>> row : m_store.table(type).entrySet())
        {
            if (!matches(row.getValue(), conditions))
            {
                continue;
            }
            Map<String, Object> fields = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> field : row.getValue().entrySet())
            {
                if (fieldList.isEmpty() || fieldList.contains(field.getKey()) || field.getKey().equals(key))
                {
                    fields.put(field.getKey(), field.getValue());
                }
            }
            Map<String, Object> object = new LinkedHashMap<String, Object>();
            object.put("type", type);
            object.put("key", key);
            object.put("id", Integer.valueOf(row.getKey()));
            object.put("fields", fields);
            loaded.add(object);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("objects", loaded);
        return reply;
    }

    // ---------------------------------------------------------------- filters

    /**
     * Reads a filter of clauses joined by {@code and}: {@code Field=?} (the next bind parameter),
     * {@code Field = 123}, {@code Field='text'} and {@code Field like 'text%'}.
     *
     * @return the conditions, each {field, "=" or "like", value}
     */
    private static List<String[]> conditions(String filter, List<Object> params)
    {
        List<String[]> conditions = new ArrayList<String[]>();
        if (filter == null || filter.trim().isEmpty())
        {
            return conditions;
        }
        Iterator<Object> nextParam = params.iterator();
        for (String clause : clauses(filter))
        {
            String text = clause.trim();
            Matcher matcher;
            if ((matcher = BIND.matcher(text)).matches())
            {
                if (!nextParam.hasNext())
                {
                    throw new Failure(400, "The filter has more ? than bind parameters: " + filter);
                }
                conditions.add(new String[] {matcher.group(1), "=", Store.text(nextParam.next())});
            }
            else if ((matcher = EQUALS_TEXT.matcher(text)).matches())
            {
                conditions.add(new String[] {matcher.group(1), "=", matcher.group(2).replace("''", "'")});
            }
            else if ((matcher = EQUALS_NUMBER.matcher(text)).matches())
            {
                conditions.add(new String[] {matcher.group(1), "=", matcher.group(2)});
            }
            else if ((matcher = LIKE.matcher(text)).matches())
            {
                conditions.add(new String[] {matcher.group(1), "like", matcher.group(2).replace("''", "'")});
            }
            else
            {
                throw new Failure(400, "The stand-in does not evaluate the SQL filter: " + filter);
            }
        }
        return conditions;
    }

    /**
     * @return the filter's clauses: its text split at each {@code and} outside quotes
     */
    private static List<String> clauses(String filter)
    {
        List<String> clauses = new ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < filter.length(); i++)
        {
            if (filter.charAt(i) == '\'')
            {
                quoted = !quoted;
            }
            else if (!quoted && i > 0 && i + 3 < filter.length() && filter.regionMatches(true, i, "and", 0, 3)
                && Character.isWhitespace(filter.charAt(i - 1)) && Character.isWhitespace(filter.charAt(i + 3)))
            {
                clauses.add(filter.substring(start, i));
                start = i + 3;
            }
        }
        clauses.add(filter.substring(start));
        return clauses;
    }

    /**
     * @return true if the row meets every condition, comparing values by their text
     */
    private static boolean matches(Map<String, Object> row, List<String[]> conditions)
    {
        for (String[] condition : conditions)
        {
            String value = Store.text(row.get(condition[0]));
            if (value == null || condition[2] == null)
            {
                return false;
            }
            if (condition[1].equals("=") ? !value.equals(condition[2]) : !value.matches(likeToRegex(condition[2])))
            {
                return false;
            }
        }
        return true;
    }

    private static String likeToRegex(String like)
    {
        StringBuilder regex = new StringBuilder("(?s)");
        for (char c : like.toCharArray())
        {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return regex.toString();
    }
}
