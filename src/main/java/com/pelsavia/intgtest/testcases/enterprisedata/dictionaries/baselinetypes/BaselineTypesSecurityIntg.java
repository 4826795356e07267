package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.baselinetypes;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.BaselineTypesFields;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.BaselineTypesTestRO;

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
 * Test to verify BaselineTypes Security
 *
 */
public class BaselineTypesSecurityIntg extends FlatDictionaryIntgResource<BaselineTypesTestRO>
{
    /**
     * Users, profiles and baseline types all share this prefix, so the regex cleanups below catch
     * every kind of leftover.
     */
    private static final String DATA_PREFIX  = "Intg-";
    private static final String NO_EDIT_BLTYPES_PRIV_USER = DATA_PREFIX + "noEditBaselineTypes";
    private static final String EDIT_BLTYPES_PRIV_USER = DATA_PREFIX + "editBaselineTypesOnly";

    private static final String USER_PASSWORD = "Welcome1";
    
    // The default system administrator login 
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    /**
     * System.getProperty returns null when these properties are not set, and cleanUp then logs in
     * with null credentials.
     */
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");
    
    private static final TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>> BT_REF = 
    	new TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>>(){};
    	    
    // A new BaseLine Type to use for each test
    private BaselineTypesTestRO m_existingBaselineType;               
    
    /**
     * Constructor to set attributes
     */
    public BaselineTypesSecurityIntg()
    {
        super(DictionaryType.BASELINE_TYPES, BT_REF);
    }
    
    /**
     * Removes old test data, creates the test users and a Baseline Type for the tests.
     * 
     * @throws Exception if the setup fails
     */
    @Before
    public void securitySetUp() throws Exception
    {
    	// Remove all existing data from previous tests
    	deleteItemsLike(DATA_PREFIX + ".*"); 
        // The item deletion is committed before the users and profiles it may depend on are
        // removed.
        save();
        deleteUser(NO_EDIT_BLTYPES_PRIV_USER);
        deleteUser(EDIT_BLTYPES_PRIV_USER);
        // Profiles are removed after the users that were assigned to them.
        deleteProfilesLike(DATA_PREFIX + ".*");
        
        // Create the users
        createBreUser(NO_EDIT_BLTYPES_PRIV_USER, USER_PASSWORD);
        createBreUser(EDIT_BLTYPES_PRIV_USER, USER_PASSWORD);
                
        // Create a Baseline Type that can be used in the tests
        String blType = DATA_PREFIX + StringGen.generate(10);        
        // Created before any test login, so it belongs to the setup session. It gives the no-edit
        // user an existing item to try to delete and edit.
        m_existingBaselineType = new BaselineTypesTestRO(blType);
        createItems(m_existingBaselineType);
        save();
    }
    
    /**
     * Tests that a user without the Baseline Types privilege is unable to delete/create/edit
     * Baseline Types, while a user with it is able to create/delete them.
     * 
     *     -create 2 profiles - 1 where BaselineTypes is unchecked and the other where ONLY BaselineTypes is checked.
     *     -create 2 accounts with above profiles
     *     -login as 1st account
     *          -verify that Baseline Type cannot be deleted, is still there and the error is correct.
     *          -verify that Baseline Type cannot be created and the error is correct.
     *          -verify that Baseline Type cannot be updated and the error is correct.
     *     -login as 2nd account
     *          -verify that Baseline Type can be created.
     *          -verify that Baseline Type can be deleted.
     * 
     * @throws LoginException        if there is a problem logging in to primavera.
     */
    @Test
    public void BaselineTypesCRUDSecurity() throws LoginException
    {
        //---------------Part 1-----------------------

        // Create a profile that has all privileges except Baseline Types
        String noBaselineTypesProfile = NO_EDIT_BLTYPES_PRIV_USER + StringGen.generate(5);
        // Every global privilege except BASELINE_TYPES, so a failure can be traced to that one
        // privilege.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.BASELINE_TYPES);
        createProfile(noBaselineTypesProfile, StringGen.generate(20), permissionSet1,
            NO_EDIT_BLTYPES_PRIV_USER);

        // Create a profile that has just Baseline Types
        String onlyBaselineTypesProfile = EDIT_BLTYPES_PRIV_USER + StringGen.generate(5);
        // Only BASELINE_TYPES is granted. Part 2 relies on the DELETE level also allowing create.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.BASELINE_TYPES, PrivilegeActions.DELETE);

        createProfile(onlyBaselineTypesProfile, StringGen.generate(20), permissionSet2,
            EDIT_BLTYPES_PRIV_USER);

        //--------------------------------------------------------------------------------------
        // Verify that "no edit" BaselineTypes account cannot delete a Baseline Type
        //--------------------------------------------------------------------------------------
        logger.info("*** Verify delete Baseline Types Privilege: False ***");
        try
        {
            // LoginException is not caught here, so a failed login ends the test instead of
            // passing as a denied delete.
            login(NO_EDIT_BLTYPES_PRIV_USER, USER_PASSWORD);
            
            // Try to delete the Baseline Type
            deleteItems(m_existingBaselineType.getUniqueName());
            save();
            Assert.fail("User " + NO_EDIT_BLTYPES_PRIV_USER
                + " should NOT be able to delete Baseline Types.");
        }    
        catch(IntgRequestException e)
        {
            //Verify that the correct exception is reported
            final String exceptionMessage = e.getMessage();
            // Only a substring of the server message is checked, so the user name in front of it
            // may vary.
            Assert.assertTrue("Verify Baseline Types Security: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have delete privileges on object Baseline Type."));
        }

        // Verify that the Baseline Type wasn't deleted.
        Assert.assertEquals("Verify Baseline Types still exists.", 
            getItems(m_existingBaselineType.getUniqueName()).size(), 1);

        //--------------------------------------------------------------------------------------
        // Verify that "no edit" BaselineTypes account cannot create a Baseline Type
        //--------------------------------------------------------------------------------------
        logger.info("*** Verify Create BaselineTypes Privilege: False ***");
        try
        {
        	// Try to create a Baseline Type
            String blType = DATA_PREFIX + StringGen.generate(10);        
            BaselineTypesTestRO baselineTypes1 = new BaselineTypesTestRO(blType);
            
            // This create is expected to be rejected by save with a create-privilege message.
            createItems(baselineTypes1);
            save();
            Assert.fail("User " + NO_EDIT_BLTYPES_PRIV_USER + " should NOT be able to create a BaselineType.");
        }    
        catch(IntgRequestException e)
        {
            //Verify that the correct exception is reported
        	final String exceptionMessage = e.getMessage();
        	Assert.assertTrue("Verify user cannot create a Baseline Type: Actual message: " + exceptionMessage, 
        	    exceptionMessage.contains("You do not have create privileges on object Baseline Type."));    
        }

        //--------------------------------------------------------------------------------------
        // Verify that "no edit" BaselineTypes account cannot edit a Baseline Type 
        //--------------------------------------------------------------------------------------
        logger.info("*** Verify Update BaselineTypes Privilege: False ***");
        // The read inside the try must succeed for this user; only the save is expected to fail.
        try
        {
        	// Try to update a Baseline Type
            String baselineTypeNameUpdate = DATA_PREFIX + StringGen.generate(10);
            BaselineTypesTestRO actualBT  = getItem(m_existingBaselineType.getUniqueName());
            actualBT.settype(baselineTypeNameUpdate);
            updateItems(actualBT);
            save();
            Assert.fail("User " + NO_EDIT_BLTYPES_PRIV_USER + " should NOT be able to update a BaselineType.");          
        }
        catch(Exception e)
        {
        	// Verify that the correct exception is reported
        	final String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot create a Baseline Type: Actual message: " + exceptionMessage, 
            		exceptionMessage.contains("does not have edit privileges on object Baseline Type."));
        }
        finally
        {
            // Logout runs in finally so Part 2 starts from a clean login even if an assert above
            // fails.
            logout(NO_EDIT_BLTYPES_PRIV_USER);
        }

        //---------------Part 2-----------------------

        //--------------------------------------------------------------------------------------
        // Verify that an account with Baseline Types privileges can create a Baseline Type
        //--------------------------------------------------------------------------------------
        logger.info("*** Verify Create an BaselineTypes Privilege: True ***");
        // Second account, whose profile grants only Baseline Types.
        login(EDIT_BLTYPES_PRIV_USER, USER_PASSWORD);

        String blType3 = DATA_PREFIX + StringGen.generate(10);        
        BaselineTypesTestRO baselineTypes1 = new BaselineTypesTestRO(blType3);

        createItems(baselineTypes1);
        save();

        // Verify the Baseline Type was created
        AssertUtils.contains(Arrays.asList(baselineTypes1), readItems(), this,
                BaselineTypesFields.values());

        //--------------------------------------------------------------------------------------
        // Verify that an account with BaselineTypes privileges can delete a Baseline Type
        //--------------------------------------------------------------------------------------
        logger.info("*** Verify Delete BaselineTypes Privilege: True ***");
        // Deleting the item this user just created checks the delete privilege without touching
        // m_existingBaselineType.
        deleteItems(baselineTypes1.getUniqueName());
        save();

        // Verify the Baseline Type was deleted.
        Assert.assertTrue("Verify BaselineTypes Delete.",
            getItems(baselineTypes1.getUniqueName()).isEmpty());

        // Log out of the account
        logout(EDIT_BLTYPES_PRIV_USER);
    }

    /**
     * Clean up the data and profiles, even if the test case fails or errors.
     * 
     * @throws LoginException if there is a problem logging in/out.
     */
    @After
    public void cleanUp() throws LoginException
    {
        // Make sure to logout no matter what happens.
        logout(NO_EDIT_BLTYPES_PRIV_USER);
        // Both users are logged out because the test may stop while either one is logged in.
        logout(EDIT_BLTYPES_PRIV_USER);

        // Cleanup runs as the administrator so the deletes below are not refused by a limited test
        // profile.
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

        // Removes every prefixed baseline type, including m_existingBaselineType and any item a
        // failed run left behind.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        // The following 3 lines are very important in order to ensure a new login attempt
        // doesn't see the old profile.
        deleteUser(NO_EDIT_BLTYPES_PRIV_USER);
        deleteUser(EDIT_BLTYPES_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
    }
}
