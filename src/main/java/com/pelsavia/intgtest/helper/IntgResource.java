/*
 * Base class for integration tests, with helpers that create, load and delete back-end records and
 * that search lists of returned objects. Most helpers pass their arguments and the inherited
 * m_qproxySessionProps to DataCreationHelper. createBreUser instead opens its own session and data
 * store, creates a group and a user through inherited methods, then adds two UserEngine records
 * and saves them in one call. getRO finds a list entry by reading a bean property named by an
 * enum.
 */
package com.pelsavia.intgtest.helper;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.UserEngine;
import com.pelsavia.bo.schema.def.UserEngineDef;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.BaseRestTestCase;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.ro.securityprofiles.ProfileTestRO;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;

public abstract class IntgResource extends BaseRestTestCase {

    /*
     * Group used when no group is given for a new user.
     */
    private static final String NON_ADMIN_GROUP = "PrimaveraUsers";

    /**
     * Any failure from the helper is logged with the type's class name and rethrown as an
     * unchecked exception, so callers need no throws clause; the original exception stays attached
     * as the cause.
     */
    public void deleteBreObjects(Class<? extends BusinessObject> type, String whereClause, String order)
    {
        try
        {
            DataCreationHelper.deleteBreObjects(type, whereClause, order, m_qproxySessionProps);
        } catch (Exception e)
        {
            logger.error("Could not delete Objects of type: " + type.getName());
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same log-and-wrap pattern as deleteBreObjects; the set is returned exactly as
     * DataCreationHelper gives it.
     */
    public Set<? extends BusinessObject> loadBreObjects(Class<? extends BusinessObject> type, String whereClause, String order)
    {
        try
        {
            return DataCreationHelper.loadBreObjects(type, whereClause, order, m_qproxySessionProps);
        } catch (Exception e)
        {
            logger.error("Could not load Objects of type:" + type.getName());
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps failures like the two methods above, but the log line names the order argument instead
     * of a type.
     */
    public Projwbs createProjWbs(ProjwbsType wbsType, String where, String order)
    {
        try
        {
            return DataCreationHelper.createProjWbs(wbsType, where, order, m_qproxySessionProps);
        } catch (Exception e)
        {
            logger.error("Could create ProjWbs: " + order);
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the three methods above, this method and the next three add no try/catch, so whatever
     * DataCreationHelper throws reaches the caller unchanged.
     */
    public ProfileTestRO createProfile(String profileName, String profileDescription, Map<GlobalPrivileges,
        PrivilegeActions> privilegesMap, String privilegeToAssign)
    {
        return DataCreationHelper.createProfile(profileName, profileDescription, privilegesMap, privilegeToAssign,
            m_qproxySessionProps);
    }

    public void deleteProfilesLike(String where)
    {
        DataCreationHelper.deleteProfilesLike(where, m_qproxySessionProps);
    }

    public void updateProfile(ProfileTestRO profileRO, Map<GlobalPrivileges, PrivilegeActions> privileges)
    {
        DataCreationHelper.updateProfile(profileRO, privileges, m_qproxySessionProps);
    }

    /**
     * Update a single System setting to equal the new value provided.
     *
     * @param internalName  internal name of the setting
     * @param settingValue  the value to assign to the given setting
     */
    protected void updateSingleSetting(String internalName, String settingValue)
    {
        DataCreationHelper.updateSingleSetting(internalName, settingValue, m_qproxySessionProps);
    }

    /**
     * Create a user for BRE together with the UserEngine records linked to it.
     */
    public com.pelsavia.bo.schema.client.User createBreUser(String userName, String password, String groupName)
    {
        // A new session and data store are built on each call, so the UserEngine records below are
        // collected in a store that only this call uses.
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();

        // Runs before and outside the try block, so it runs on every call whatever groupName is,
        // and an exception from it is not wrapped in IntgRequestException.
        createGroup(NON_ADMIN_GROUP);

        try
        {
            com.pelsavia.bo.schema.client.User boUser = createUser(userName, password, groupName);

            // Creates one UserEngine per engine type, each with a new object id from the data
            // store, linked to the user by the user's object id as a string; for example, a user
            // with object id 42 gets two records whose user id field is "42".
            for (String engineType : new String[] {"WEB_PM", "WEB_RM"})
            {
                UserEngine userEngine = new UserEngine(qproxySession, qproxyDs.getNewObjectId());
                userEngine.setValue(UserEngineDef.FLD_UserId, String.valueOf(boUser.getObjectId()));
                userEngine.setValue(UserEngineDef.FLD_DBEngineType, engineType);
                qproxyDs.addBusinessObject(userEngine);
            }
            // Both UserEngine records are saved together in one call after the loop; if creating
            // the user or saving fails, the exception is rethrown as IntgRequestException naming
            // the user and the group.
            gds.save(qproxyDs);
            return boUser;
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Unable to create Bre User: " + userName + " in group " + groupName, e);
        }
    }

    /**
     * This is a convenience method where you do not have to provide a group and it will default to the non admin Group
     */
    public com.pelsavia.bo.schema.client.User createBreUser(String userName, String password)
    {
        return createBreUser(userName, password, NON_ADMIN_GROUP);
    }

    /**
     * Returns the first entry of itemList whose bean property named by nameSpace.toString(), read
     * through PropertyUtils getters, equals searchString. For example, with a list of
     * CodeValueTestRO and an enum constant whose toString is "name", each entry's getName() is
     * compared. A null property value matches only a null searchString. An empty list, or a list
     * with no match, gives null. A failed property read stops the search with IntgRequestException
     * instead of skipping that entry.
     */
    @SuppressWarnings("unchecked")
    public <T> T getRO(String searchString, List<T> itemList, Enum<?> nameSpace)
    {
        for (Object dictionary : itemList)
        {
            try
            {
                Object cellValue = PropertyUtils.getProperty(dictionary, nameSpace.toString());
                if (cellValue == null ? searchString == null : cellValue.equals(searchString))
                {
                    // The entries already have type T, so this cast only turns the Object loop
                    // variable back into T.
                    return (T)dictionary;
                }
            }
            catch (Exception e)
            {
                throw new IntgRequestException("Unable to find RO in Column: " + nameSpace, e);
            }
        }

        return null;
    }

}
