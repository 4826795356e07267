/*
 * Integration test that checks the server enforces the Units of Measure privilege when dictionary
 * items are deleted, created or updated. Before each test, the fixture removes leftover prefixed
 * items, users and profiles, creates two users, and creates and saves one unit. The test gives the
 * first user a profile with every global privilege except Units of Measure, and the second user a
 * profile holding only that privilege. It then expects delete, create and update to be rejected
 * for the first user, and create and delete to succeed for the second. After each test, both users
 * are logged out, the admin logs back in and the same prefixed data is removed. @Ignore makes
 * JUnit skip the whole class.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.unitsofmeasure;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.UnitsOfMeasureFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.UnitsOfMeasureTestRO;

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

@Ignore
public class UnitsOfMeasureSecurityIntg extends
        FlatDictionaryIntgResource<UnitsOfMeasureTestRO> {
    /**
     * Prefix shared by every unit, user and profile this test creates, so cleanup can delete them
     * all with the pattern DATA_PREFIX + ".*", including data left by earlier runs.
     */
    private static final String DATA_PREFIX = "Intg-";
    private static final String NO_UOM_PRIV_USER = DATA_PREFIX
            + "noEditUnitsOfMeasure";
    private static final String UOM_PRIV_USER = DATA_PREFIX
            + "editUnitsOfMeasureOnly";
    private static final String USER_PASSWORD = "Welcome1";
    /**
     * Admin credentials come from JVM system properties; an unset property leaves the value null,
     * and cleanUp passes that null to login.
     */
    private static final String ADMIN_USER = System
            .getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System
            .getProperty("INTG_DEFAULT_PASS");

    /**
     * The anonymous subclass keeps the full generic type, a response wrapper holding a list of
     * units, which erasure would otherwise lose when the base class parses responses.
     */
    private static final TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>> UM_REF = new TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>>() {
    };

    /**
     * Unit created in setup that the restricted user tries to delete and update; the update step
     * replaces it with a copy freshly read from the server.
     */
    private UnitsOfMeasureTestRO m_existingUnitOfMeasure;

    /**
     * The dictionary type and type reference let the inherited CRUD helpers address the Units of
     * Measure dictionary and parse its replies.
     */
    public UnitsOfMeasureSecurityIntg() {
        super(DictionaryType.UNITS_OF_MEASURE, UM_REF);
    }

    /********** TEST FIXTURE SECTION **********/

    /**
     * creates two users
     * - noEditUnitsOfMeasure.  No privilege for Units of Measure.
     * - editUnitsOfMeasureOnly.  Privilege for Units of Measure only.
     * creates a UnitsOfMeasure with name and abbreviation DATA_PREFIX + StringGen.generate(10)
     **/
    @Before
    public void securitySetUp() throws Exception {
        // Clears prefixed items and commits with save() before the users and profiles that earlier
        // runs created are deleted.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        deleteUser(NO_UOM_PRIV_USER);
        deleteUser(UOM_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");

        // creates users 'Intg-noEditUnitsOfMeasure' and
        // 'Intg-editUnitsOfMeasureOnly'
        createBreUser(NO_UOM_PRIV_USER, USER_PASSWORD);
        createBreUser(UOM_PRIV_USER, USER_PASSWORD);

        // Random 10-character suffixes keep the name and abbreviation apart from other data while
        // still matching the prefix pattern used by cleanup.
        String uomName = DATA_PREFIX + StringGen.generate(10);
        String uomAbbreviation = DATA_PREFIX + StringGen.generate(10);

        m_existingUnitOfMeasure = new UnitsOfMeasureTestRO(uomName,
                uomAbbreviation);
        createItems(m_existingUnitOfMeasure);
        save();

    }

    /**
     * Runs after each test, including failed ones; a failed assertion can leave either test user
     * logged in, so both are logged out before the admin login and the deletes.
     */
    @After
    public void cleanUp() throws LoginException {
        // logout users
        logout(NO_UOM_PRIV_USER);
        logout(UOM_PRIV_USER);

        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        deleteUser(NO_UOM_PRIV_USER);
        deleteUser(UOM_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
    }

    /********** TEST SECTION **********/

    @Test
    public void UnitsOfMeasureCRUDSecurity() throws LoginException {
        // Profile name is the user name plus 5 random characters, so it starts with DATA_PREFIX
        // and is removed by deleteProfilesLike.
        String noUnitsOfMeasureProfile = NO_UOM_PRIV_USER
                + StringGen.generate(5);

        // Starts from all global privileges and removes only Units of Measure, so a rejection
        // below can be traced to that one missing privilege.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges
                .allGlobal();
        permissionSet1.remove(GlobalPrivileges.UNITS_MEASURE);

        createProfile(noUnitsOfMeasureProfile, StringGen.generate(20),
                permissionSet1, NO_UOM_PRIV_USER);

        String onlyUnitsOfMeasureProfile = UOM_PRIV_USER + StringGen.generate(5);

        // An empty EnumMap with a single entry: Units of Measure at the DELETE action, under which
        // the second user's create and delete are expected to succeed.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(
                GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.UNITS_MEASURE,
                PrivilegeActions.DELETE);

        createProfile(onlyUnitsOfMeasureProfile, StringGen.generate(20),
                permissionSet2, UOM_PRIV_USER);

        // user : NO_UOM_PRIV_USER has no Units of Measure privileges
        logger.info("*** Verify delete Units Of Measure Privilege: False ***");
        try {
            // Login, delete and save share one try so an IntgRequestException from any of them is
            // checked against the expected message; reaching Assert.fail means the server accepted
            // the delete.
            login(NO_UOM_PRIV_USER, USER_PASSWORD);
            deleteItems(m_existingUnitOfMeasure.getUniqueName());
            save();
            Assert.fail("User "
                    + NO_UOM_PRIV_USER
                    + " should NOT be able to delete UnitsOfMeasure.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue(
                    "Verify Units Of Measure Security: Actual message: "
                            + exceptionMessage,
                    exceptionMessage
                            .contains("does not have delete privileges on object Units of Measure"));
        }
        // Confirms the rejected delete left exactly one matching unit; the lookup runs while the
        // restricted user is still logged in.
        Assert.assertEquals(
                "Verify UnitsOfMeasure still exists.",
                getItems(m_existingUnitOfMeasure.getUniqueName()).size(),
                1);

        logger.info("*** Verify Create UnitsOfMeasure Privilege: False ***");

        // Still in the restricted user's session; a fresh random unit is used so the create cannot
        // clash with the existing one.
        try {
            String uomName2 = DATA_PREFIX + StringGen.generate(10);
            String uomAbbreviation2 = DATA_PREFIX + StringGen.generate(10);
            UnitsOfMeasureTestRO unitsOfMeasure1 = new UnitsOfMeasureTestRO(
                    uomName2, uomAbbreviation2);
            createItems(unitsOfMeasure1);
            save();
            Assert.fail("User "
                    + NO_UOM_PRIV_USER
                    + " should NOT be able to create an UnitsOfMeasure.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue(
                    "Verify user cannot create an UnitsOfMeasure: Actual message: "
                            + exceptionMessage,
                    exceptionMessage
                            .contains("You do not have create privileges on object Units of Measure"));
        }

        // Edit unit abbreviation
        logger.info("*** Verify Update UnitsOfMeasure Privilege: False ***");

        try {
            String unitAbbreviationUpdate = DATA_PREFIX + StringGen.generate(2);
            // Re-reads the unit so the update carries the server's current record; the field keeps
            // this copy from here on.
            m_existingUnitOfMeasure = getItem(m_existingUnitOfMeasure.getUniqueName());
            m_existingUnitOfMeasure.setUnitAbbrev(unitAbbreviationUpdate);
            updateItems(m_existingUnitOfMeasure);
            save();
            Assert.fail("User "
                    + NO_UOM_PRIV_USER
                    + " should NOT be able to update a UnitsOfMeasure.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue(
                    "Verify user cannot create an UnitsOfMeasure: Actual message: "
                            + exceptionMessage,
                    exceptionMessage
                            .contains("does not have edit privileges on object Units of Measure"));
        } finally {
            // Logs the restricted user out whether the update was rejected or an assertion failed,
            // before the other user logs in.
            logout(NO_UOM_PRIV_USER);
        }

        // user : UOM_PRIV_USER has privileges to create an UnitsOfMeasure
        logger.info("*** Verify Create an UnitsOfMeasure Privilege: True ***");
        login(UOM_PRIV_USER, USER_PASSWORD);

        String uomName3 = DATA_PREFIX + StringGen.generate(10);
        String uomAbbreviation3 = DATA_PREFIX + StringGen.generate(10);
        UnitsOfMeasureTestRO unitsOfMeasure1 = new UnitsOfMeasureTestRO(
                uomName3, uomAbbreviation3);

        createItems(unitsOfMeasure1);
        save();

        // The created unit must appear in a full read, compared on every field listed in
        // UnitsOfMeasureFields.
        AssertUtils.contains(Arrays.asList(unitsOfMeasure1), readItems(), this,
                UnitsOfMeasureFields.values());

        // user : UOM_PRIV_USER has privileges to Delete an UnitsOfMeasure
        logger.info("*** Verify Delete UnitsOfMeasure Privilege: True ***");
        deleteItems(unitsOfMeasure1.getUniqueName());
        save();
        // An empty lookup by the unit's unique name shows the delete was committed.
        Assert.assertTrue(
                "Verify UnitsOfMeasure Delete.",
                getItems(unitsOfMeasure1.getUniqueName()).isEmpty());
        logout(UOM_PRIV_USER);
    }
}
