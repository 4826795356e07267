package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.overheadcodes;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.OverheadCodesFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.OverheadCodesTestRO;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Verify that the security role needed to be able to manipulate Overhead Codes is checked when CRUD requests are
 * performed.
 */
public class OverheadCodesSecurityIntg extends FlatDictionaryIntgResource<OverheadCodesTestRO> {

    /**
     * Users, profiles and items all start with this prefix, so setup and cleanUp can remove them
     * by the "Intg-.*" pattern. Users are also deleted by their exact names.
     */
    private static final String DATA_PREFIX = "Intg-";
    private static final String NON_ADMIN_USER1 = DATA_PREFIX + "nonAdmin";
    private static final String NON_ADMIN_USER2 = DATA_PREFIX + "nonAdmin2";

    private static final String USER_PASSWORD = "Welcome1";

    /**
     * Admin credentials come from JVM system properties; cleanUp logs in with them before deleting
     * data, users and profiles.
     */
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    private static final TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>> OC_REF = new TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>>() {
    };

    private OverheadCodesTestRO m_existingOverHeadCode;

    /**
     * Create The OverheadCodesSecurityIntg.
     */
    public OverheadCodesSecurityIntg() {
        super(DictionaryType.OVERHEAD_CODES, OC_REF);

    }

    /**
     * Set up the test users and an existing Overhead Code.
     */
    @Before
    public void securitySetUp() throws Exception {

        // delete data, users and profiles
        deleteItemsLike(DATA_PREFIX + ".*");
        // Clears leftovers of an aborted run before users with the same names are created again.
        save();

        deleteUser(NON_ADMIN_USER1);
        deleteUser(NON_ADMIN_USER2);
        deleteProfilesLike(DATA_PREFIX + ".*");

        // create new users
        createBreUser(NON_ADMIN_USER1, USER_PASSWORD);
        createBreUser(NON_ADMIN_USER2, USER_PASSWORD);

        // Setup Overhead Code Name and Description data.
        String ocName = DATA_PREFIX + StringGen.generate(10);
        String ocDescription = DATA_PREFIX + StringGen.generate(10);

        // Add the created Overhead Code Item (Name and Description) as global data as the
        // global admin user to delete if needed.
        m_existingOverHeadCode = new OverheadCodesTestRO(ocName, ocDescription);
        // Created in the session that is active before any test user logs in, so it exists
        // regardless of the test users' privileges.
        createItems(m_existingOverHeadCode);
        save();
    }

    /**
     * Verify Overhead Codes create, update and delete are checked against the Overhead Codes privilege.
     */
    @Test
    public void OverheadCodesCRUDSecurity() throws LoginException {

        // create profile: Adding all profiles except Overhead Codes.
        String noOverheadCodeProfile = DATA_PREFIX + "noEditOverheadCode" + StringGen.generate(5);
        // User1 gets every global privilege except OVERHEAD_CODES, so any refusal below can come
        // only from that one privilege.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.OVERHEAD_CODES);

        createProfile(noOverheadCodeProfile, StringGen.generate(20), permissionSet1, NON_ADMIN_USER1);

        // create profile: Adding only the Overhead Codes profile.
        String onlyOverheadCodeProfile = DATA_PREFIX + "editOverheadCodeOnly" + StringGen.generate(5);
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(
                GlobalPrivileges.class);
        // User2 holds only DELETE on Overhead Codes. The checks below expect this single action to
        // allow create as well as delete.
        permissionSet2.put(GlobalPrivileges.OVERHEAD_CODES, PrivilegeActions.DELETE);
        createProfile(onlyOverheadCodeProfile, StringGen.generate(20), permissionSet2, NON_ADMIN_USER2);

        //Verify user cannot delete the existing Overhead Code as per Overhead Code Global Privilege setup.
        logger.info("*** Verify delete Overhead Code Privilege: False ***");
        try {
            // One login covers the delete, update and create attempts; the session ends in the
            // finally block after the create check.
            login(NON_ADMIN_USER1, USER_PASSWORD);
            deleteItems(m_existingOverHeadCode.getUniqueName());
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to delete Overhead Code.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify Overhead Code Security: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have delete privileges on object" + " Non Work Type."));
        } finally {
            // Runs in user1's session, whether or not the delete was rejected as expected.
            Assert.assertEquals("Verify Overhead Code still exists.", 1,
                    getItems(m_existingOverHeadCode.getUniqueName()).size());
        }

        //Verify user cannot Update the overhead Code as per Overhead Code Global Privilege setup.
        logger.info("*** Verify Update Overhead Codes Privilege: False ***");
        try {
            String overheadCodesUpdate = DATA_PREFIX + StringGen.generate(4);
            // Reloaded from the server before editing, rather than reusing the object built in
            // setup.
            m_existingOverHeadCode = getItem(m_existingOverHeadCode.getUniqueName());
            m_existingOverHeadCode.setnonWorkType(overheadCodesUpdate);
            updateItems(m_existingOverHeadCode);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to update an overhead code.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update an overhead code:" + " Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on" + " object Non Work Type."));
        }

        //Verify user cannot Create the overhead Code as per Overhead Code Global Privilege setup.
        logger.info("*** Verify Create OverheadCode Privilege: False ***");
        try {
            String ocName2 = DATA_PREFIX + StringGen.generate(10);
            String ocDescription2 = DATA_PREFIX + StringGen.generate(10);
            // Create the Overhead Codes.
            OverheadCodesTestRO overheadCode1 = new OverheadCodesTestRO(ocName2, ocDescription2);
            createItems(overheadCode1);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to create an Overhead Code.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot create an Overhead Code: " + "Actual message: " + exceptionMessage,
                    exceptionMessage.contains("You do not have create privileges on object " + "Non Work Type."));

        } finally {
            // Runs even if an assertion above fails. cleanUp calls logout for both users again, so
            // logout has to accept a user who is already logged out.
            logout(NON_ADMIN_USER1);
        }

        //Verify user can add an Overhead Code as per Overhead Code Global Privilege setup.
        logger.info("*** Verify Create an Overhead Code Privilege: True ***");
        login(NON_ADMIN_USER2, USER_PASSWORD);

        String ocName3 = DATA_PREFIX + StringGen.generate(10);
        String ocDescription3 = DATA_PREFIX + StringGen.generate(10);
        // Create the Overhead Codes.
        OverheadCodesTestRO overheadCodes1 = new OverheadCodesTestRO(ocName3, ocDescription3);

        createItems(overheadCodes1);
        save();

        // Compares every OverheadCodesFields value of the created item with what readItems returns
        // under user2.
        AssertUtils.contains(Arrays.asList(overheadCodes1), readItems(), this, OverheadCodesFields.values());

        //Verify user can delete an Overhead Code as per Overhead Code Global Privilege setup.
        logger.info("*** Verify Delete overhead codes Privilege: True ***");

        deleteItems(overheadCodes1.getUniqueName());
        save();
        Assert.assertTrue("Verify Overhead Codes Delete.", getItems(overheadCodes1.getUniqueName()).isEmpty());

        logout(NON_ADMIN_USER2);
    }

    /**
     * Delete the created data.
     */
    @After
    public void cleanUp() throws LoginException {
        logout(NON_ADMIN_USER1);
        logout(NON_ADMIN_USER2);
        // The deletes below run as the admin user from the system properties.
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
        // delete data, users and profiles
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
        deleteUser(NON_ADMIN_USER1);
        deleteUser(NON_ADMIN_USER2);
        deleteProfilesLike(DATA_PREFIX + ".*");
    }
}
