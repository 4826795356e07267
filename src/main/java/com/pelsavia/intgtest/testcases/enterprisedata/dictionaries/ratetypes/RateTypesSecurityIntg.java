package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.ratetypes;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RateTypesTestRO;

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
 * Test to verify the security of the integration web services for Rate Types.
 */
public class RateTypesSecurityIntg extends FlatDictionaryIntgResource<RateTypesTestRO>
{
    // Constants
    private final static String DATA_PREFIX = "Intg-";
    /**
     * Both user names start with DATA_PREFIX. The profiles are named after them, so
     * deleteProfilesLike(DATA_PREFIX + ".*") matches those profiles too.
     */
    private final static String NO_EDIT_RATETYPES_PRIV_USER = DATA_PREFIX + "noEditRatesType";
    private final static String EDIT_RATETYPES_PRIV_USER = DATA_PREFIX + "editRateTypesOnly";
    private static final String USER_PASSWORD = "Welcome1";
    /**
     * Read from system properties. If either is not set, the admin login in cleanUp receives null.
     */
    private final static String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private final static String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");
    private static final TypeReference<IntgResponseWrapper<List<RateTypesTestRO>>> RT_REF = new TypeReference<IntgResponseWrapper<List<RateTypesTestRO>>>() {
    };

    // Data
    private static final String DEFAULT_TITLE = "cost_per_qty";
    private static final String USER_DEFINED_TITLE = "Standard Rate";
    private static final String DEFAULT_TITLE_2 = "cost_per_qty2";
    private static final String USER_DEFINED_TITLE_2 = "Internal Rate";

    public RateTypesSecurityIntg()
    {
        super(DictionaryType.RATE_TYPES, RT_REF);
    }

    /**
     * Deletes any leftover users and profiles before creating new ones, so each run starts from
     * the same accounts.
     */
    @Before
    public void securitySetUp() throws Exception
    {
        // Delete intg users and profiles.
        deleteUser(NO_EDIT_RATETYPES_PRIV_USER);
        deleteUser(EDIT_RATETYPES_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
        // Now, create the intg users.
        createBreUser(NO_EDIT_RATETYPES_PRIV_USER, USER_PASSWORD);
        createBreUser(EDIT_RATETYPES_PRIV_USER, USER_PASSWORD);
        // set default rate type to known title
        RateTypesTestRO rt = getItem(DEFAULT_TITLE);
        rt.setLabel(USER_DEFINED_TITLE);
        updateItems(rt);
        save();
        // set rate type 2 default rate type to known title
        RateTypesTestRO rt2 = getItem(DEFAULT_TITLE_2);
        rt2.setLabel(USER_DEFINED_TITLE_2);
        updateItems(rt2);
        save();
    }

    /**
     * Test Rate Types data Update, Create Security
     *
     * @throws javax.security.auth.login.LoginException
     */
    @Test
    public void RateTypeseCRUDSecurity() throws LoginException
    {
        // Create profiles for creating, updating rate types

        // A. Create profile for removing rate type priv
        String noRateTypesProfile = NO_EDIT_RATETYPES_PRIV_USER + StringGen.generate(5);
        // Starts from every global privilege and drops only RATE_TYPES, so a failure can be traced
        // to that one privilege.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.RATE_TYPES);
        createProfile(noRateTypesProfile, StringGen.generate(20), permissionSet1, NO_EDIT_RATETYPES_PRIV_USER);

        // B. Create profile for granting only rate types edit priv
        String onlyRateTypesProfile = EDIT_RATETYPES_PRIV_USER + StringGen.generate(5);
        // An empty EnumMap with a single entry: this user gets RATE_TYPES EDIT and no other global
        // privilege.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.RATE_TYPES, PrivilegeActions.EDIT);
        createProfile(onlyRateTypesProfile, StringGen.generate(20), permissionSet2, EDIT_RATETYPES_PRIV_USER);


        // Test that RATE_TYPES priv is not Editable
        ///////////////////////////////////////////////////////////
        logger.info("*** Verify Update RateTypes Privilege: False ***");
        // No finally here, so the restricted user stays logged in for the create check that
        // follows.
        try
        {
            // Login other user with limited privileges
            login(NO_EDIT_RATETYPES_PRIV_USER, USER_PASSWORD);
            // Set DEFAULT TITLE with unique User Defined title & save
            String userDefinedTitleUpdate = DATA_PREFIX + StringGen.generate(5);
            RateTypesTestRO rt2 = getItem(DEFAULT_TITLE);
            rt2.setLabel(userDefinedTitleUpdate);
            updateItems(rt2);
            save();
            Assert.fail("User " + NO_EDIT_RATETYPES_PRIV_USER + " should NOT be able to update a rate type.");

        }
        catch (IntgRequestException e)
        {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a rate type: Actual message: " + exceptionMessage, exceptionMessage.contains("does not have edit privileges on object"));
        }

        // Test Create RateTypes Data for no privilege user
        logger.info("*** Verify Create RateTypes Privilege: False ***");
        // Runs in the session opened in the previous block by the user without the privilege.
        try
        {
            // Create a rate type from DEFAULT TITLE with unique name & save
            String userDefinedTitleUpdate = DATA_PREFIX + StringGen.generate(5);
            RateTypesTestRO rt2 = getItem(DEFAULT_TITLE);
            rt2.setLabel(userDefinedTitleUpdate);
            // Name and label both get a fresh value, so the new item does not reuse the existing
            // rate type's name.
            rt2.setName(userDefinedTitleUpdate);
            createItems(rt2);
            save();
            Assert.fail("User " + NO_EDIT_RATETYPES_PRIV_USER + " should NOT be able to update a rate type.");
        }
        catch (IntgRequestException e)
        {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a rate type: Actual message: " + exceptionMessage, exceptionMessage.contains("You do not have create privileges on object"));
        }
        finally
        {
            // Logs out the restricted user whether or not the create check passed.
            logout(NO_EDIT_RATETYPES_PRIV_USER);
        }

        // Test that RATE_TYPES priv is editable
        logger.info("*** Verify update Rate Type Privilege: True ***");
        // Login other user with limited privileges
        login(EDIT_RATETYPES_PRIV_USER, USER_PASSWORD);
        // Set DEFAULT TITLE 2 with unique User Defined title & save
        String userDefinedTitleUpdate2 = DATA_PREFIX + StringGen.generate(5);
        // Uses DEFAULT_TITLE_2 while the edit-only user is still logged in. The user is logged out
        // in cleanUp.
        RateTypesTestRO actualRT = getItem(DEFAULT_TITLE_2);
        actualRT.setLabel(userDefinedTitleUpdate2);
        updateItems(actualRT);
        save();
        RateTypesTestRO actualUpdatedRT = getItem(DEFAULT_TITLE_2);
        // Compares against the generated string itself, so the check depends only on what the
        // server stored.
        Assert.assertEquals("Rate Type User Defined Title is incorrect", userDefinedTitleUpdate2, actualUpdatedRT.getlabel());
    }

    /**
     * Tearing down users and profiles created in this test.
     */
    @After
    public void cleanUp() throws LoginException
    {
        // Ends both test users' sessions before the admin login, because the test leaves the
        // edit-only user logged in.
        logout(NO_EDIT_RATETYPES_PRIV_USER);
        logout(EDIT_RATETYPES_PRIV_USER);
        // The user and profile deletes and the label restores below all run under this admin
        // session.
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
        deleteUser(NO_EDIT_RATETYPES_PRIV_USER);
        deleteUser(EDIT_RATETYPES_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
        // set default rate type back to known title
        RateTypesTestRO rt = getItem(DEFAULT_TITLE);
        rt.setLabel(USER_DEFINED_TITLE);
        updateItems(rt);
        save();
        // set rate type 2 default rate type back to known title
        RateTypesTestRO rt2 = getItem(DEFAULT_TITLE_2);
        rt2.setLabel(USER_DEFINED_TITLE_2);
        updateItems(rt2);
        save();
    }

}
