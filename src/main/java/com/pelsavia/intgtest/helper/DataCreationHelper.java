/*
 * Creates and removes shared test data in two ways. Security profiles and application settings go
 * through REST calls to the URIs below, and business objects such as WBS nodes go through the
 * remoting data loader and saver. Every method is static and takes the caller's session
 * Properties. The REST methods read the session id from the "JSESSIONID=" key, and the remoting
 * methods pass the whole Properties on to the loader or session creator. Profile permissions are
 * built from a GlobalPrivileges-to-PrivilegeActions map, such as one returned by
 * GlobalPrivileges.allGlobal.
 */
package com.pelsavia.intgtest.helper;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.guisupport.remoting.GenericDataLoader;
import com.pelsavia.intgtest.common.BaseRestTestCase;
import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.ro.securityprofiles.LdapUserROTest;
import com.pelsavia.intgtest.ro.securityprofiles.PermissionsROTest;
import com.pelsavia.intgtest.ro.securityprofiles.ProfileAdministrationROTest;
import com.pelsavia.intgtest.ro.securityprofiles.ProfileTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;

/**
 * This class is for helping with the creation of common
 * data in a consistent manner
 *
 */
public class DataCreationHelper extends BaseRestTestCase
{

    private static final String GLOBAL_PATH = "/global";
    private static final String SECURITY_PATH = "/security";
    /**
     * Read once, when the class is initialised, so the INTG_BASE_URL system property must be set
     * before this class is first used.
     */
    private static final String BASE_REST_PATH = System.getProperty("INTG_BASE_URL") + "/rest";
    private static final String PROFILE_BASE = new RestUriBuilder(BASE_REST_PATH, SECURITY_PATH).buildUri();
    /**
     * One endpoint serves all profile work: readProfiles sends a GET, and create, update and
     * delete each POST a ProfileAdministrationROTest carrying added, changed or removed entries.
     */
    private static final String PERMISSION_SET_URI = PROFILE_BASE + GLOBAL_PATH;
    private static final TypeReference<List<ProfileTestRO>> PROFILE_LIST_REF = new TypeReference<List<ProfileTestRO>>()
            {
            };
    private static final String SETTINGS_PATH = "/settings/application";
    private static final TypeReference<ProfileAdministrationROTest> PROFILE_ADMIN_REF = new TypeReference<ProfileAdministrationROTest>()
            {
            };
    private static final TypeReference<LdapUserROTest> LDAP_USER_REF = new TypeReference<LdapUserROTest>()
            {
            };
    private static final String LDAP_PATH = new RestUriBuilder(BASE_REST_PATH, "/ldap/user/").buildUri();

    /**
     * Wraps a single action in a list, so each permission grants exactly one action for its
     * resource type.
     */
    private static PermissionsROTest preparePermission(String resourceType, String action)
    {
        PermissionsROTest permission = new PermissionsROTest();
        permission.setResourceType(resourceType);
        permission.setActions(Arrays.asList(action));

        return permission;
    }

    private static ProfileTestRO prepareProfile(String name, String description, List<PermissionsROTest> permissions)
    {
        ProfileTestRO profile = new ProfileTestRO();
        profile.setDisplayName(name);
        profile.setDescription(description);
        profile.setPrivileges(permissions);
        profile.setDefault(false);
        return profile;
    }

    /**
     * Fetches the user record from the LDAP endpoint by appending the username to LDAP_PATH. The
     * result is attached to a new profile as is.
     */
    private static LdapUserROTest prepareLdapUser(String username, Properties sessionProps)
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");
        return HttpUtils.get(LDAP_PATH + username, sessionId, LDAP_USER_REF, sessionProps);
    }

    /**
     * The field list and filter are both applied to boClass, and only objects of that class are
     * returned from the loaded store.
     */
    public static Set<? extends BusinessObject> loadBreObjects(Class<? extends BusinessObject> boClass,
                                                               String filter,
                                                               String fieldList,
                                                               Properties sessionProps) throws Exception
    {

        GenericDataLoader gdl = new GenericDataLoader(sessionProps);
        gdl.setFieldList(boClass, fieldList);
        gdl.setFilter(boClass, filter);
        RemoteDataStore loaded = null;

        loaded = gdl.load();
        return loaded.getBusinessObjects(boClass);
    }

    /**
     * Loads the matching objects with one loader, marks each as deleted in a separate remote store
     * tied to a fresh session, and saves that store once. When nothing matches, no session changes
     * are saved.
     */
    public static void deleteBreObjects(Class<? extends BusinessObject> boClass,
                                        String filter,
                                        String fieldList,
                                        Properties sessionProps) throws Exception
    {

        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(sessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);

        GenericDataLoader gdl = new GenericDataLoader(sessionProps);
        gdl.setFieldList(boClass, fieldList);
        gdl.setFilter(boClass, filter);
        RemoteDataStore loaded = null;

        loaded = gdl.load();
        if (!loaded.getBusinessObjects(boClass).isEmpty())
        {
            GenericDataSaver gds = new IntgDataSaver();

            for (BusinessObject bo : loaded.getBusinessObjects(boClass))
            {
                qproxyDs.deleteBusinessObject(bo);
            }
            gds.save(qproxyDs);
        }
    }

    /**
     * The object gets a new id from the store, and shortName is used for both the short name and
     * the name. The object is saved before it is returned, so the caller gets the same instance
     * that was stored.
     */
    public static Projwbs createProjWbs(ProjwbsType projWbsType, String parentWbsId, String shortName,
                                        Properties sessionProps) throws Exception
    {
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(sessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);

        GenericDataSaver gds = new IntgDataSaver();

        Projwbs projWbsBo = new Projwbs(qproxySession, qproxyDs.getNewObjectId());
        projWbsBo.setValue(ProjwbsDef.FLD_ParentWbsId, parentWbsId);
        projWbsBo.setRawValue(ProjwbsDef.FLD_ProjwbsType, projWbsType);
        projWbsBo.setValue(ProjwbsDef.FLD_ShortName, shortName);
        projWbsBo.setValue(ProjwbsDef.FLD_Name, shortName);

        qproxyDs.addBusinessObject(projWbsBo);
        gds.save(qproxyDs);

        return projWbsBo;
    }

    public static ProfileTestRO createProfile(String profileName,
                                              String profileDescription,
                                              Map<GlobalPrivileges, PrivilegeActions> privilegeMap,
                                              String userName,
                                              Properties sessionProps)
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");

        ProfileAdministrationROTest profileService = new ProfileAdministrationROTest();
        List<PermissionsROTest> permissions = new ArrayList<PermissionsROTest>();
        for (Map.Entry<GlobalPrivileges, PrivilegeActions> entry : privilegeMap.entrySet())
        {
            // Produces one permission per map entry. For example, SECURITY_PROFILES mapped to
            // DELETE becomes resource type "SECURITY_PROFILES" with actions ["delete"]. Permission
            // order follows the map's iteration order.
            permissions.add(preparePermission(entry.getKey().toString(), entry.getValue().toString()));
        }
        ProfileTestRO profile = prepareProfile(profileName, profileDescription, permissions);
        // Exactly one user is attached, looked up by name through prepareLdapUser.
        profile.setUsers(Arrays.asList(prepareLdapUser(userName, sessionProps)));
        profileService.setAdded(Arrays.asList(profile));

        ProfileAdministrationROTest result = HttpUtils.post(PERMISSION_SET_URI, sessionId, profileService, PROFILE_ADMIN_REF, sessionProps);
        // Returns the first profile in the response's added list, which is the server's copy of
        // the profile just sent.
        return result.getAdded().get(0);
    }

    public static void deleteProfile(String profileName,
                                     Properties sessionProps)
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");

        ProfileAdministrationROTest profileService = new ProfileAdministrationROTest();
        // Only the removed list carries data. It names the profile to delete, and added is sent as
        // null.
        profileService.setAdded(null);
        profileService.setRemoved(Arrays.asList(profileName));
        HttpUtils.post(PERMISSION_SET_URI, sessionId, profileService, PROFILE_ADMIN_REF, sessionProps);
    }

    /**
     * PUTs the new value to /settings/application/{internalName} under the base REST path.
     */
    public static void updateSingleSetting(String internalName,
                                           String newSettingValue,
                                           Properties sessionProps
    )
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");

        RestUriBuilder builder = new RestUriBuilder(BASE_REST_PATH, SETTINGS_PATH + "/" + internalName);
        HttpUtils.put(builder.buildUri(), sessionId, newSettingValue, sessionProps);
    }

    public static void deleteProfilesLike(String pattern,
                                          Properties sessionProps)
    {
        for (ProfileTestRO profile : readProfiles(sessionProps))
        {
            // String.matches needs the whole internal name to match, so "Test" does not match
            // "Test1" but "Test.*" does. Each match is deleted with its own request, passing the
            // internal name to deleteProfile.
            if (profile.getInternalName().matches(pattern))
                deleteProfile(profile.getInternalName(), sessionProps);
        }
    }

    public static List<ProfileTestRO> readProfiles(Properties sessionProps)
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");

        return HttpUtils.get(PERMISSION_SET_URI, sessionId, PROFILE_LIST_REF, sessionProps);
    }

    /**
     * Replaces the profile's whole privilege list with permissions built from the map, changing
     * the caller's object in place. It is then sent as a changed entry, with added set to null.
     */
    public static void updateProfile(ProfileTestRO profile,
                                     Map<GlobalPrivileges, PrivilegeActions> privilegeMap,
                                     Properties sessionProps)
    {
        String sessionId = sessionProps.getProperty("JSESSIONID=");
        List<PermissionsROTest> permissions = new ArrayList<PermissionsROTest>();
        ProfileAdministrationROTest profileService = new ProfileAdministrationROTest();
        for (Map.Entry<GlobalPrivileges, PrivilegeActions> entry : privilegeMap.entrySet())
        {
            permissions.add(preparePermission(entry.getKey().toString(), entry.getValue().toString()));
        }
        profile.setPrivileges(permissions);
        profileService.setAdded(null);
        profileService.setChanged(Arrays.asList(profile));
        HttpUtils.post(PERMISSION_SET_URI, sessionId, profileService, PROFILE_ADMIN_REF, sessionProps);
    }
}
