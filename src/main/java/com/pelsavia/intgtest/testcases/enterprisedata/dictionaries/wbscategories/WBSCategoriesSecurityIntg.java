/*
 * Sets up two test users and a WBS category, then checks that the server enforces privileges on
 * that dictionary. The user whose profile holds every global privilege except one is refused
 * delete, create and update, each with a specific message. The user whose profile holds that one
 * privilege with the DELETE action can create and delete. Setup and cleanup both clear prefixed
 * items, users and profiles. Users are created in setup, but their profiles are built inside the
 * test. The category created in setup is the item the refused calls target.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.wbscategories;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.WBSCategoriesFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.WBSCategoriesTestRO;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * Verifies all security options for WBS Categories.
 */
public class WBSCategoriesSecurityIntg extends FlatDictionaryIntgResource<WBSCategoriesTestRO>
{
    /**
     * Every item, user and profile made here starts with this prefix, so the "Intg-.*" regex
     * cleanups in setup and teardown catch them all, including leftovers from an interrupted run.
     */
    private final static String DATA_PREFIX = "Intg-";

    private final static String NO_EDIT_WBSCAT_PRIV_USER = DATA_PREFIX + "noEditWBSCategories";

    private final static String EDIT_WBS_CAT_PRIV_USER = DATA_PREFIX + "editWBSCategoriesOnly";

    private final static String USER_PASSWORD = "Welcome1";

    /**
     * Read from JVM system properties when the class loads, and null if the property is not set;
     * cleanup uses these to log back in with full rights.
     */
    private final static String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");

    private final static String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    /**
     * Type token handed to the base resource so server responses are deserialized into a wrapped
     * list of WBS category objects.
     */
    private final static TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>> WBS_REF = new TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>>(){};

    /**
     * Recreated before each test; it is the target of the refused delete and update, and must
     * still exist afterwards.
     */
    private WBSCategoriesTestRO m_existingWBSCategories;

    public WBSCategoriesSecurityIntg()
    {
        super(DictionaryType.WBS_CATEGORIES,WBS_REF);
    }


    @Before
    public void securitySetUp() throws Exception{

        // Each batch of item changes here and in the test is followed by save(), and the refusal
        // checks wrap both calls, so the privilege error may surface from either one.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        //delete the users/profile first.
        deleteUser(NO_EDIT_WBSCAT_PRIV_USER);
        deleteUser(EDIT_WBS_CAT_PRIV_USER);

        deleteProfilesLike(DATA_PREFIX + ".*");
        createBreUser(NO_EDIT_WBSCAT_PRIV_USER, USER_PASSWORD);
        createBreUser(EDIT_WBS_CAT_PRIV_USER, USER_PASSWORD);

        // A random ten-character suffix keeps the name unique between runs while staying inside
        // the prefix cleanup.
        String wbsCategory = DATA_PREFIX + StringGen.generate(10);

        //Create a WBS Categories
        m_existingWBSCategories = new WBSCategoriesTestRO(wbsCategory);
        createItems(m_existingWBSCategories);
        save();
    }

    /**
     * Verifies all the security requirements for WBS Categories
     * @throws LoginException
     */
    @Test @Ignore
    public void WBSCategoriesCRUDSecurity() throws LoginException{

        // Built from the user name, so the profile name also starts with DATA_PREFIX and is
        // removed by deleteProfilesLike.
        String noWBSCategoriesProfile = NO_EDIT_WBSCAT_PRIV_USER + StringGen.generate(5);

        // Starts from the full allGlobal map and drops a single entry; the result is attached to
        // the restricted user.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.OVERHEAD_CODES);
        createProfile(noWBSCategoriesProfile, StringGen.generate(20), permissionSet1,  NO_EDIT_WBSCAT_PRIV_USER);

        String onlyWBSCategoriesProfile = EDIT_WBS_CAT_PRIV_USER + StringGen.generate(5);

        // An empty EnumMap with exactly one privilege, DELETE, so this user has no other global
        // rights.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.OVERHEAD_CODES, PrivilegeActions.DELETE);

        createProfile(onlyWBSCategoriesProfile, StringGen.generate(20),permissionSet2, EDIT_WBS_CAT_PRIV_USER);

        logger.info("*** Verify delete WBS Categories Privilege: False ***");

        // Only IntgRequestException is caught; the AssertionError from Assert.fail passes through,
        // so a delete that succeeds fails the test. The finally block reads the item back under
        // the same login to confirm it survived.
        try {
            login(NO_EDIT_WBSCAT_PRIV_USER, USER_PASSWORD);

            deleteItems(m_existingWBSCategories.getUniqueName());
            save();

            Assert.fail("User " + NO_EDIT_WBSCAT_PRIV_USER + " should NOT be able to delete WBSCategories.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();

            Assert.assertTrue("Verify WBS Categories Security: Actual message: " + exceptionMessage, exceptionMessage.contains("does not have delete privileges on object WBSCategories."));

        }finally{
            Assert.assertNotNull("Verify WBS Categories still exists.", getItem(m_existingWBSCategories.getUniqueName()));

        }

        logger.info("*** Verify Create WBS Categories Privilege: False ***");

        // Still logged in as the restricted user, so creating a fresh, uniquely named category
        // must be refused.
        try{
            String wbsCategory = DATA_PREFIX + StringGen.generate(10);

            WBSCategoriesTestRO wbsCategory1 = new WBSCategoriesTestRO(wbsCategory);
            createItems(wbsCategory1);
            save();

            Assert.fail("User " + NO_EDIT_WBSCAT_PRIV_USER + " should NOT be able to create a WBS Category.");
        } catch (IntgRequestException e) {

            String exceptionMessage = e.getMessage();

            Assert.assertTrue("Verify user cannot update a WBS Categories: Actual message: " + exceptionMessage, exceptionMessage.contains("does not have edit privileges on object WBSCategories."));
        }

        logger.info("*** Verify Update WBS Categories Privilege: False ***");

        try{
            String wbsCategoryNameUpdate = DATA_PREFIX + StringGen.generate(8);

            // Reads the stored copy first, so the update changes only the name field.
            WBSCategoriesTestRO wbsCategoryToUpdate = getItem(m_existingWBSCategories.getUniqueName());

            wbsCategoryToUpdate.setwbsCategoryName(wbsCategoryNameUpdate);
            updateItems(wbsCategoryToUpdate);
            save();

            Assert.fail("User " + NO_EDIT_WBSCAT_PRIV_USER + " should NOT be able to update a WBS Category.");

        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();

            Assert.assertTrue("Verify user cannot create an UnitsOfMeasure: Actual message: " + exceptionMessage, exceptionMessage.contains("does not have edit privileges on object WBSCategories."));
        } finally{
            // Logging out in finally keeps the later steps from running as this user, even when an
            // assertion above fails.
            logout(NO_EDIT_WBSCAT_PRIV_USER);
        }

        logger.info("*** Verify Create an WBS Categories Privilege: True ***");

        login(EDIT_WBS_CAT_PRIV_USER, USER_PASSWORD);

        String wbsCategory = DATA_PREFIX + StringGen.generate(10);

        WBSCategoriesTestRO wbsCat1 = new WBSCategoriesTestRO(wbsCategory);
        createItems(wbsCat1);
        save();
        // The new category must appear in the server list with every WBSCategoriesFields value
        // matching.
        AssertUtils.contains(Arrays.asList(wbsCat1),readItems(),this, WBSCategoriesFields.values());

        logger.info("*** Verify Delete WBS Categories Privilege: True ***");

        deleteItems(wbsCat1.getUniqueName());
        save();

        // Read once, then used for two checks: the setup category is still present, and the
        // deleted one is gone.
        List<WBSCategoriesTestRO> serverList = readItems();
        AssertUtils.contains(Arrays.asList(m_existingWBSCategories), serverList, this, WBSCategoriesFields.values());
        AssertUtils.doesNotContain(wbsCat1, serverList, this, WBSCategoriesFields.values());

        logout(EDIT_WBS_CAT_PRIV_USER);

    }

    /**
     * Runs after each test, pass or fail; both users are logged out whichever one is active, and
     * then the admin logs in again before data is removed.
     */
    @After
    public void cleanUp() throws LoginException {

        //Log off the existing user
        logout(NO_EDIT_WBSCAT_PRIV_USER);
        logout(EDIT_WBS_CAT_PRIV_USER);

        //Set the users back to default user
        login(ADMIN_USER, ADMIN_USER_PASSWORD,true);

        // Deletion happens under the admin login, so it does not depend on the restricted users'
        // privileges.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        deleteUser(NO_EDIT_WBSCAT_PRIV_USER);
        deleteUser(EDIT_WBS_CAT_PRIV_USER);

        deleteProfilesLike(DATA_PREFIX + ".*");

    }

}
