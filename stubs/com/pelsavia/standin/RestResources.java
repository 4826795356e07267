/*
 * Stand-in for the Pelsavia server: its REST resources (users and groups, security profiles, settings, dictionaries,
 * job services), kept in the stand-in's store.
 */
package com.pelsavia.standin;

import com.pelsavia.standin.StandInServer.Call;
import com.pelsavia.standin.StandInServer.Failure;
import com.pelsavia.standin.StandInServer.Reply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The REST side of the stand-in, under {@code /rest}. It stores what it is given and answers from what it holds;
 * it has none of the real server's rules (validation, privileges, associations, period generation, scheduling,
 * derived values).
 */
final class RestResources
{
    /** The code dictionaries: types, and values below them at {@code {typeId}/values[/{valueId}]}. */
    private static final List<String> CODE_DICTIONARIES = Arrays.asList("resourcecodes", "projectcodes",
        "actcodeseps");
    /** The child paths of master-child dictionaries, and the list-valued fields they answer. */
    private static final Map<String, String> CHILD_FIELDS = new HashMap<String, String>();
    /** The job services: global jobs (seeded) and project jobs. */
    private static final List<String> JOB_SERVICES = Arrays.asList("global", "project");
    private static final String JOB_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    static
    {
        CHILD_FIELDS.put("steps", "stepList");
        CHILD_FIELDS.put("levels", "thresholds");
        CHILD_FIELDS.put("exchangerates", "exchangeRates");
    }

    private final Store m_store;

    RestResources(Store store)
    {
        m_store = store;
    }

    /**
     * Answers a request under {@code /rest}.
     *
     * @param path the path segments after {@code rest}
     */
    Reply handle(Call call, List<String> path)
    {
        String first = path.isEmpty() ? "" : path.get(0);
        if (first.equals("intgldap") && call.m_method.equals("POST") && path.size() >= 2)
        {
            return directory(path.get(1), path.subList(2, path.size()), call);
        }
        if (first.equals("ldap") && call.m_method.equals("GET") && path.size() == 3 && path.get(1).equals("user"))
        {
            return Reply.json(ldapUser(path.get(2)));
        }
        if (path.equals(Arrays.asList("security", "global")))
        {
            return profiles(call);
        }
        if (call.m_method.equals("PUT") && path.size() == 3 && path.subList(0, 2).equals(
            Arrays.asList("settings", "application")))
        {
            m_store.settings().put(path.get(2), call.json());
            return Reply.empty();
        }
        if (call.m_method.equals("PUT") && path.equals(Arrays.asList("bre", "userprefs")))
        {
            m_store.userPrefs(call.m_session.m_userName).putAll(call.jsonObject());
            return Reply.empty();
        }
        if (path.size() >= 3 && path.subList(0, 2).equals(Arrays.asList("bre", "jobservices"))
            && JOB_SERVICES.contains(path.get(2)))
        {
            return jobs("/bre/jobservices/" + path.get(2), path.subList(3, path.size()), call);
        }
        if (path.size() >= 3 && path.subList(0, 2).equals(Arrays.asList("bre", "dictionaries")))
        {
            return dictionary("/bre/dictionaries/" + path.get(2), path.subList(3, path.size()), call);
        }
        if (path.size() >= 3 && path.subList(0, 2).equals(Arrays.asList("dictionaries", "flex")))
        {
            return dictionary("/dictionaries/flex/" + path.get(2), path.subList(3, path.size()), call);
        }
        if (path.size() >= 2 && first.equals("dictionaries"))
        {
            return dictionary("/dictionaries/" + path.get(1), path.subList(2, path.size()), call);
        }
        throw Failure.notFound(call);
    }

    // ---------------------------------------------------------------- users and groups

    private Reply directory(String operation, List<String> args, Call call)
    {
        if (operation.equals("connectToWLST") && args.size() == 3)
        {
            return Reply.empty();
        }
        if (operation.equals("createUser") && args.size() == 3)
        {
            m_store.putUser(args.get(0), args.get(1), args.get(2));
            return Reply.empty();
        }
        if (operation.equals("deleteUser") && args.size() == 1)
        {
            m_store.removeUser(args.get(0));
            return Reply.empty();
        }
        if (operation.equals("createGroup") && args.size() == 1)
        {
            m_store.addGroup(args.get(0));
            return Reply.empty();
        }
        if (operation.equals("deleteGroup") && args.size() == 1)
        {
            m_store.removeGroup(args.get(0));
            return Reply.empty();
        }
        throw Failure.notFound(call);
    }

    private Map<String, Object> ldapUser(String userName)
    {
        String guid = m_store.guid(userName);
        if (guid == null)
        {
            throw new Failure(404, "No user " + userName);
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userName", userName);
        user.put("name", userName);
        user.put("guid", guid);
        user.put("type", "user");
        user.put("actualName", userName);
        return user;
    }

    // ---------------------------------------------------------------- security profiles

    /**
     * GET: the profiles as a plain array. POST: {@code added} (a new profile's internal name is its display name),
     * {@code changed} (replaced by internal name) and {@code removed} (internal names); the reply holds the stored
     * added and changed profiles and the removed names.
     */
    private Reply profiles(Call call)
    {
        Map<String, Map<String, Object>> profiles = m_store.profiles();
        if (call.m_method.equals("GET"))
        {
            return Reply.json(new ArrayList<Map<String, Object>>(profiles.values()));
        }
        if (!call.m_method.equals("POST"))
        {
            throw Failure.notFound(call);
        }
        Map<String, Object> request = call.jsonObject();
        List<Map<String, Object>> added = objects(request.get("added"), "added");
        List<Map<String, Object>> changed = objects(request.get("changed"), "changed");
        List<Object> removed = values(request.get("removed"), "removed");
        List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>(added);
        kept.addAll(changed);
        for (Map<String, Object> profile : kept)
        {
            if (profile.get("internalName") == null)
            {
                profile.put("internalName", profile.get("displayName"));
            }
            profiles.put(Store.text(profile.get("internalName")), profile);
        }
        for (Object name : removed)
        {
            profiles.remove(Store.text(name));
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("added", added);
        reply.put("changed", changed);
        reply.put("removed", removed);
        return Reply.json(reply);
    }

    // ---------------------------------------------------------------- dictionaries

    /**
     * A dictionary: list (GET), save (POST), {@code candelete}, {@code canuncheck}, {@code addbatch}, and the child
     * lists {@code {id}/{child}}; code dictionaries have types and values instead of children.
     *
     * @param table the dictionary's path, which names its table
     * @param rest the path segments after it
     */
    private Reply dictionary(String table, List<String> rest, Call call)
    {
        boolean codes = CODE_DICTIONARIES.contains(table.substring(table.lastIndexOf('/') + 1));
        String method = call.m_method;
        if (rest.isEmpty() && method.equals("GET"))
        {
            return list(m_store.table(table).values(), m_store.metaData(table));
        }
        if (rest.isEmpty() && method.equals("POST"))
        {
            return Reply.json(codes ? saveCodes(table, call.jsonObject()) : save(table, call.jsonObject()));
        }
        if (rest.equals(Arrays.asList("candelete")) && method.equals("PUT"))
        {
            return Reply.empty();
        }
        if (rest.size() == 2 && rest.get(0).equals("canuncheck") && method.equals("GET"))
        {
            return Reply.empty();
        }
        if (rest.equals(Arrays.asList("addbatch")) && method.equals("POST"))
        {
            return Reply.text(501, "The stand-in does not generate periods");
        }
        if (codes && method.equals("GET") && rest.size() >= 2 && rest.size() <= 3 && rest.get(1).equals("values"))
        {
            return list(codeValues(table, rest.get(0), rest.size() == 3 ? rest.get(2) : null));
        }
        if (!codes && method.equals("GET") && rest.size() == 2)
        {
            Map<String, Object> item = m_store.table(table).get(rest.get(0));
            if (item == null)
            {
                throw new Failure(404, "No item " + rest.get(0) + " in " + table);
            }
            String field = CHILD_FIELDS.containsKey(rest.get(1)) ? CHILD_FIELDS.get(rest.get(1)) : rest.get(1);
            return list(Store.list(item.get(field)));
        }
        throw Failure.notFound(call);
    }

    private static Reply list(Iterable<?> items)
    {
        return list(items, new LinkedHashMap<String, Object>());
    }

    private static Reply list(Iterable<?> items, Map<String, Object> metaData)
    {
        List<Object> response = new ArrayList<Object>();
        for (Object item : items)
        {
            response.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("response", response);
        reply.put("metaData", metaData);
        return Reply.json(reply);
    }

    /**
     * Saves a data store {@code {added, updated, deleted}} into the table: the added items take new ids, temporary
     * ids that the request's items refer to are replaced, the updated items replace the stored ones, the deleted
     * ones go with the items below them ({@code parentId}).
     *
     * @return the reply data store, with {@code updatedIdMap} (temporary id to new id) of the added items
     */
    private Map<String, Object> save(String table, Map<String, Object> request)
    {
        List<Map<String, Object>> added = objects(request.get("added"), "added");
        List<Map<String, Object>> updated = updated(request.get("updated"), "updated");
        List<Object> deleted = values(request.get("deleted"), "deleted");
        Map<String, Integer> newIds = add(table, added);
        Store.resolveIds(added, newIds);
        Store.resolveIds(updated, newIds);
        update(table, updated);
        for (Object id : deleted)
        {
            m_store.removeTree(table, Store.text(id), table, "parentId");
        }
        return dataStoreReply(newIds);
    }

    /**
     * Saves a codes batch {@code {types, values}}, each a data store; values refer to their type
     * ({@code codeTypeId}) and parent value ({@code parentId}), possibly by temporary ids of the same request.
     * Deleting a type deletes its values, deleting a value the values below it.
     */
    private Map<String, Object> saveCodes(String table, Map<String, Object> request)
    {
        String valueTable = table + "/values";
        Map<String, Object> types = dataStore(request.get("types"));
        Map<String, Object> values = dataStore(request.get("values"));
        List<Map<String, Object>> addedTypes = objects(types.get("added"), "types.added");
        List<Map<String, Object>> updatedTypes = updated(types.get("updated"), "types.updated");
        List<Object> deletedTypes = values(types.get("deleted"), "types.deleted");
        List<Map<String, Object>> addedValues = objects(values.get("added"), "values.added");
        List<Map<String, Object>> updatedValues = updated(values.get("updated"), "values.updated");
        List<Object> deletedValues = values(values.get("deleted"), "values.deleted");
        Map<String, Integer> typeIds = add(table, addedTypes);
        Map<String, Integer> valueIds = add(valueTable, addedValues);
        Map<String, Integer> allIds = new LinkedHashMap<String, Integer>(typeIds);
        allIds.putAll(valueIds);
        Store.resolveIds(Arrays.asList(addedTypes, updatedTypes, addedValues, updatedValues), allIds);
        update(table, updatedTypes);
        update(valueTable, updatedValues);
        for (Object id : deletedValues)
        {
            m_store.removeTree(valueTable, Store.text(id), valueTable, "parentId");
        }
        for (Object id : deletedTypes)
        {
            m_store.removeTree(table, Store.text(id), valueTable, "codeTypeId");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("types", dataStoreReply(typeIds));
        reply.put("values", dataStoreReply(valueIds));
        return reply;
    }

    /**
     * @return a code type's top values ({@code parentId} empty), or a value's direct children
     */
    private List<Map<String, Object>> codeValues(String table, String typeId, String parentId)
    {
        List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> value : m_store.table(table + "/values").values())
        {
            String parent = Store.text(value.get("parentId"));
            boolean top = parent == null || parent.isEmpty();
            if (parentId == null ? top && typeId.equals(Store.text(value.get("codeTypeId"))) : parentId.equals(parent))
            {
                values.add(value);
            }
        }
        return values;
    }

    // ---------------------------------------------------------------- job services

    /**
     * A job service ({@code global} or {@code project}): list (GET), save (POST, like a dictionary), run
     * ({@code jobs/{id}}: status {@code JS_Complete}, {@code lastRunDate} now, a log) and the log of the last run
     * ({@code logs/{id}}).
     */
    private Reply jobs(String table, List<String> rest, Call call)
    {
        String method = call.m_method;
        if (rest.isEmpty() && method.equals("GET"))
        {
            return list(m_store.table(table).values());
        }
        if (rest.isEmpty() && method.equals("POST"))
        {
            return Reply.json(save(table, call.jsonObject()));
        }
        if (rest.size() == 2 && rest.get(0).equals("jobs") && method.equals("POST"))
        {
            Map<String, Object> job = job(table, rest.get(1));
            String now = runDate(job.get("lastRunDate"));
            job.put("jobStatus", "JS_Complete");
            job.put("lastRunDate", now);
            job.put("hasLog", true);
            Map<String, Object> log = new LinkedHashMap<String, Object>();
            log.put("jobName", job.get("name"));
            log.put("logDate", now);
            Map<String, Object> sections = new LinkedHashMap<String, Object>();
            sections.put("jobType", Store.text(job.get("jobType")));
            sections.put("jobStatus", "JS_Complete");
            log.put("sections", sections);
            log.put("items", new ArrayList<Object>());
            m_store.table(table + "/logs").put(rest.get(1), log);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("response", "Job " + job.get("name") + " ran at " + now + ": JS_Complete");
            reply.put("metaData", new LinkedHashMap<String, Object>());
            return Reply.json(reply);
        }
        if (rest.size() == 2 && rest.get(0).equals("logs") && method.equals("GET"))
        {
            Map<String, Object> job = job(table, rest.get(1));
            Map<String, Object> log = m_store.table(table + "/logs").get(rest.get(1));
            Map<String, Object> response = new LinkedHashMap<String, Object>();
            response.put("hasReport", log != null);
            if (log != null)
            {
                response.put("jobLogTO", log);
                response.putAll(log);
            }
            else
            {
                response.put("jobName", job.get("name"));
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("response", response);
            reply.put("metaData", new LinkedHashMap<String, Object>());
            return Reply.json(reply);
        }
        throw Failure.notFound(call);
    }

    private Map<String, Object> job(String table, String id)
    {
        Map<String, Object> job = m_store.table(table).get(id);
        if (job == null)
        {
            throw new Failure(404, "No job " + id + " in " + table);
        }
        return job;
    }

    /**
     * The date of a run: now, but at a later second than the run before it, whose date the suites poll to change.
     */
    private static String runDate(Object lastRunDate)
    {
        SimpleDateFormat format = new SimpleDateFormat(JOB_DATE_FORMAT);
        Date run = new Date();
        if (lastRunDate != null)
        {
            try
            {
                Date next = new Date(format.parse(lastRunDate.toString()).getTime() + 1000);
                if (next.after(run))
                {
                    run = next;
                }
            }
            catch (ParseException e)
            {
                // a date in another form: the run is at now
            }
        }
        return format.format(run);
    }

    // ---------------------------------------------------------------- data stores

    /**
     * Stores the added items, each under a new id from the store's sequence (see {@link Store#addItem}).
     *
     * @return temporary id (as the item carried it) to new id
     */
    private Map<String, Integer> add(String table, List<Map<String, Object>> added)
    {
        Map<String, Integer> newIds = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> item : added)
        {
            String temporaryId = idOf(item);
            int id = m_store.addItem(table, item);
            if (temporaryId != null)
            {
                newIds.put(temporaryId, id);
            }
        }
        return newIds;
    }

    /**
     * Stores the updated items, each replacing the stored item of its id.
     */
    private void update(String table, List<Map<String, Object>> updated)
    {
        for (Map<String, Object> item : updated)
        {
            m_store.table(table).put(idOf(item), item);
        }
    }

    /**
     * @return the item's id as text ({@code id}, or {@code jobId} for global jobs), or null
     */
    private static String idOf(Map<String, Object> item)
    {
        return Store.text(item.get("id") != null ? item.get("id") : item.get("jobId"));
    }

    private static Map<String, Object> dataStoreReply(Map<String, Integer> newIds)
    {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("added", new ArrayList<Object>());
        reply.put("updated", new ArrayList<Object>());
        reply.put("deleted", new ArrayList<Object>());
        reply.put("updatedIdMap", newIds);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> dataStore(Object value)
    {
        if (value == null)
        {
            return new LinkedHashMap<String, Object>();
        }
        if (!(value instanceof Map))
        {
            throw new Failure(400, "Expected a data store {added, updated, deleted}, got: " + value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> objects(Object value, String name)
    {
        List<Map<String, Object>> objects = new ArrayList<Map<String, Object>>();
        for (Object item : values(value, name))
        {
            if (!(item instanceof Map))
            {
                throw new Failure(400, "Expected JSON objects in " + name + ", got: " + item);
            }
            objects.add((Map<String, Object>) item);
        }
        return objects;
    }

    private static List<Map<String, Object>> updated(Object value, String name)
    {
        List<Map<String, Object>> updated = objects(value, name);
        for (Map<String, Object> item : updated)
        {
            if (idOf(item) == null)
            {
                throw new Failure(400, "An item in " + name + " has no id: " + item);
            }
        }
        return updated;
    }

    private static List<Object> values(Object value, String name)
    {
        if (value != null && !(value instanceof List))
        {
            throw new Failure(400, "Expected a list in " + name + ", got: " + value);
        }
        return Store.list(value);
    }
}
