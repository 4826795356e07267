/*
 * Integration tests that check how the server enforces resource code privileges for a non-admin
 * user. Each test builds a security profile that grants one action on RESOURCE_CODES, or leaves it
 * out, and assigns it to that user. The test then logs in as the user and tries to read, create,
 * update and delete resource code types and values, asserting either success or the exact refusal
 * text carried by an IntgRequestException. securitySetup runs before every test and cleanUp after
 * it, and together they keep one shared non-secure code type in m_existingCodeType. The two run
 * helpers hold the common flow that the EDIT, ADD and DELETE tests reuse.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.globalcodes;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCodeTypeFields;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCodeValueFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.CodesDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCodeTypeTestRO;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCodeValueTestRO;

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
 * Tests for Resource Codes security
 */
@Ignore
public class ResourceCodesSecurityIntg extends CodesDictionaryIntgResource<ResourceCodeTypeTestRO, ResourceCodeValueTestRO> {
    /**
     * Prefix for all created objects
     */
    private static final String DATA_PREFIX = "Intg-";     
    /**
     * default non-admin user name
     */
    private static final String RESOURCE_CODES_USER = DATA_PREFIX + "nonAdmin2";
    /**
     * default user password
     */
    private static final String USER_PASSWORD = "Welcome1";

    /**
     * default admin user
     */
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");

    /**
     * default password for the admin user
     */
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    /**
     * Dual-parameterized references for reading Responses in this test class.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>> RESCODES_TYPE_REF =
            new TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>>() {};
    /**
     * Reads responses that hold lists of code values, while RESCODES_TYPE_REF reads lists of code
     * types; the constructor hands both to the superclass.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>> RESCODES_VALUE_REF =
            new TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>>() {};
    
    
    /**
     * an existing resource code type to use in tests
     */
    private ResourceCodeTypeTestRO m_existingCodeType;

    public ResourceCodesSecurityIntg(){
        // RESOURCE_CODES picks the dictionary, and the two references let the inherited read calls
        // turn each reply into typed lists.
        super(DictionaryType.RESOURCE_CODES, RESCODES_TYPE_REF, RESCODES_VALUE_REF);
    }
    
    /**
     * The cleanup below repeats the one in cleanUp, so data left by an aborted run cannot clash
     * with a new one. Code types are deleted and saved first, and only then are the user and
     * profiles removed.
     */
    @Before
    public void securitySetup(){
        // The pattern DATA_PREFIX plus ".*" covers every name made in this class, since every
        // created name starts with DATA_PREFIX.
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        // save() follows every change here and throughout the class; the create, update and delete
        // calls are always paired with it before anything is read back.
        save();
        deleteUser(RESOURCE_CODES_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");

        // The user is created fresh after the delete, so no profile from an earlier test is still
        // assigned to it.
        createBreUser(RESOURCE_CODES_USER, USER_PASSWORD);

        // create the code type for the tests, min data only
        m_existingCodeType = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        // The last constructor argument is the secure-code flag: "N" is non-secure, and other
        // tests set "Y" through setSecureCodeFlag.
        createCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
        save();
    }

    /**
     * Run all tests that can be performed with EDIT, ADD, or DELETE privileges for resource codes.
     * @param privilege the privilege to test
     */
    public void runEditAddRemoveTypeTests(PrivilegeActions privilege){
        // same min data object as was setup, just need a new name
        ResourceCodeTypeTestRO codeType = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        // create the profile for the tests
        Map<GlobalPrivileges, PrivilegeActions> permissionMap = 
                new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        // The EnumMap holds a single entry, so the profile grants only the given action on
        // resource codes. The profile name starts with DATA_PREFIX, so cleanup can remove it.
        permissionMap.put(GlobalPrivileges.RESOURCE_CODES, privilege);
        createProfile(DATA_PREFIX + privilege.name() + "ResourceCodes" + StringGen.generate(7), 
                StringGen.generate(20), permissionMap, RESOURCE_CODES_USER);
        // Login comes after the profile is assigned, so every call below runs as the restricted
        // user.
        login(RESOURCE_CODES_USER, USER_PASSWORD);

        // get all resource code types
        logger.info("--Verify the existing resource code is loaded---");
        // Replaces the local copy with the stored record, so the comparison and the update below
        // use the values the server holds.
        m_existingCodeType = getCodeType(m_existingCodeType.getUniqueName());
        // Passes only if readCodeTypes returns an entry that matches the expected object on every
        // ResourceCodeTypeFields value.
        AssertUtils.contains(Arrays.asList(m_existingCodeType), readCodeTypes(), this, ResourceCodeTypeFields.values());
        
        // always editable
        logger.info("--Verify user can edit resource codes");
        // The new name keeps DATA_PREFIX, so cleanUp still removes the type after the rename.
        m_existingCodeType.setName(DATA_PREFIX + StringGen.generate(6));
        updateCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
        save();
        AssertUtils.contains(Arrays.asList(m_existingCodeType), readCodeTypes(), this, ResourceCodeTypeFields.values());
        
        logger.info("--Verify user can not add a secure resource code---");
        // Assert.fail sits inside the try and is reached only when no IntgRequestException is
        // thrown. Its AssertionError is not caught by this handler, so a create that wrongly
        // succeeds fails the test.
        try{
            // Flag "Y" makes this a secure type; the test expects EDIT, ADD and DELETE alike to be
            // refused.
            ResourceCodeTypeTestRO secureCodeType = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "Y");
            createCodeTypes(new ResourceCodeTypeTestRO[]{secureCodeType});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have add privileges for secure codes.");
        }
        catch(IntgRequestException ex){
           // The whole message is compared, so any change to the server's text breaks this check.
           Assert.assertEquals("You do not have create privileges on object Resource Code Type.", ex.getMessage()); 
        }

        // only editors don't have the ability to add non-secured codes.
        if(PrivilegeActions.EDIT.equals(privilege)){
            // This branch is taken only for EDIT, which is expected to be refused the create with
            // the same text used for secure types.
            logger.info("--Verify user can not add a non-secure resource code---");
            try{
                createCodeTypes(new ResourceCodeTypeTestRO[]{codeType});
                save();
                Assert.fail("An error should be thrown here, since the user doesn't have add privileges.");
            }
            catch(IntgRequestException ex){
               Assert.assertEquals("You do not have create privileges on object Resource Code Type.", ex.getMessage()); 
            }
        }
        else{
            // ADD and DELETE both reach this branch, and the list check expects both the renamed
            // shared type and the new one.
            logger.info("--Verify user can add a non-secure code---");
            createCodeTypes(new ResourceCodeTypeTestRO[]{codeType});
            save();
            AssertUtils.contains(Arrays.asList(m_existingCodeType, codeType), readCodeTypes(), this, ResourceCodeTypeFields.values());
        }
        
        // Need to get the code type pk
        codeType = getCodeType(codeType.getUniqueName());
        // only delete privileges can be used to delete
        if(PrivilegeActions.DELETE.equals(privilege)){
            // This runs only for DELETE. It removes the type created above, not the shared one, so
            // m_existingCodeType stays in place for cleanup.
            logger.info("--Verify user can delete a resource code---");
            deleteCodeTypes(new ResourceCodeTypeTestRO[]{codeType});
            save();
            // Passes when no returned entry matches the deleted type on the compared fields.
            AssertUtils.doesNotContain(Arrays.asList(codeType), readCodeTypes(), this, ResourceCodeTypeFields.values());
        }
        else{
            logger.info("--Verify user can not delete a resource code---");
            try{
                // Without delete rights the shared type is the target, because under EDIT the new
                // type was never created.
                deleteCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
                save();
                Assert.fail("An error should be thrown here, since the user doesn't have delete privileges.");
            }
            catch(IntgRequestException ex){
               // Only the end of the message is checked, unlike the create refusals, which compare
               // the full text.
               Assert.assertTrue(ex.getMessage().contains("does not have delete privileges on object Resource Code Type.")); 
            }
        }
    }

    /**
     * Run tests for adding and editing resource code values
     * @param privilege the privilege to test
     */
    public void runCodeValueTests(PrivilegeActions privilege){
        // Same profile and login steps as in runEditAddRemoveTypeTests; this method has no
        // branches, so every privilege passed in is expected to add and rename values.
        Map<GlobalPrivileges, PrivilegeActions> permissionMap = 
                new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        permissionMap.put(GlobalPrivileges.RESOURCE_CODES, privilege);
        createProfile(DATA_PREFIX + privilege.name() + "ResourceCodes" + StringGen.generate(7), 
                StringGen.generate(20), permissionMap, RESOURCE_CODES_USER);
        login(RESOURCE_CODES_USER, USER_PASSWORD);

        logger.info("--Verify adding a code value to the existing code type---");
        // Reloading supplies the stored type, whose getId() is then given to the new value as its
        // parent.
        m_existingCodeType = getCodeType(m_existingCodeType.getUniqueName());
        ResourceCodeValueTestRO codeValue = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), 
                StringGen.generate(10), null, m_existingCodeType.getId());
        createCodeValues(new ResourceCodeValueTestRO[]{codeValue});
        save();
        
        // readChildren returns the values under the shared type, and the new value must match on
        // every ResourceCodeValueFields value.
        AssertUtils.contains(Arrays.asList(codeValue), readChildren(m_existingCodeType), this, ResourceCodeValueFields.values());

        // can edit name/desc for code values
        logger.info("--Verify editing the code value description and name---");
        // reload the code value to get its pk value
        codeValue = getCodeValue(codeValue.getUniqueName(), m_existingCodeType);
        // The rename keeps DATA_PREFIX, and the description is replaced with ten new random
        // characters.
        codeValue.setName(DATA_PREFIX + StringGen.generate(6));
        codeValue.setDescription(StringGen.generate(10));
        updateCodeValues(new ResourceCodeValueTestRO[]{codeValue});
        save();
        // Checks that both edits were stored, using the value reloaded above after it was changed.
        AssertUtils.contains(Arrays.asList(codeValue), readChildren(m_existingCodeType), this, ResourceCodeValueFields.values());
    }

    
    /**
     * Test to verify that a user without resource code privileges can not add, edit or delete
     * resource code types or add code values.
     */
    @Test
    public void noPrivilegesTest(){
        // create the profile for the tests
        Map<GlobalPrivileges, PrivilegeActions> permissionMap = GlobalPrivileges.allGlobal();
        // Starts from the map that GlobalPrivileges.allGlobal() returns and drops RESOURCE_CODES,
        // so the profile lacks that privilege whatever else it grants.
        permissionMap.remove(GlobalPrivileges.RESOURCE_CODES);
        createProfile(DATA_PREFIX + "NoPrivileges" + StringGen.generate(7), 
                StringGen.generate(20), permissionMap, RESOURCE_CODES_USER);
        login(RESOURCE_CODES_USER, USER_PASSWORD);
        
        logger.info("--Verify user can not add a secure resource code---");
        try{
            // Secure type with flag "Y"; the next attempt uses "N", so both kinds of create are
            // covered.
            ResourceCodeTypeTestRO codeType = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 13, "Y");
            createCodeTypes(new ResourceCodeTypeTestRO[]{codeType});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have add privileges.");
        }
        catch(IntgRequestException ex){
           Assert.assertEquals("You do not have create privileges on object Resource Code Type.", ex.getMessage()); 
        }

        logger.info("--Verify user can not add a non-secure resource code---");
        try{
            ResourceCodeTypeTestRO codeType = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
            createCodeTypes(new ResourceCodeTypeTestRO[]{codeType});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have add privileges.");
        }
        catch(IntgRequestException ex){
           Assert.assertEquals("You do not have create privileges on object Resource Code Type.", ex.getMessage()); 
        }

        logger.info("--Verify user can not add a code value to the existing resource code---");
        try{
            ResourceCodeValueTestRO codeValue = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(5), 
                    StringGen.generate(10), null, m_existingCodeType.getId());
            createCodeValues(new ResourceCodeValueTestRO[]{codeValue});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have edit privileges.");
        }
        catch(IntgRequestException ex){
            // Code values are refused with "Resource Code" in the text, not "Resource Code Type".
            Assert.assertEquals("You do not have create privileges on object Resource Code.", ex.getMessage()); 
        }

        // update existing code type
        logger.info("--Verify user can not edit the existing resource code---");
        try{
            // The rename is made inside the try, so the local object keeps the new name even when
            // the update is refused, and the delete below sends that object.
            m_existingCodeType.setName(DATA_PREFIX + StringGen.generate(6));
            updateCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have edit privileges.");
        }
        catch(IntgRequestException ex){
            // Matches only part of the text, since the edit refusal is not compared in full.
            Assert.assertTrue(ex.getMessage().contains("does not have edit privileges on object Resource Code Type"));
        }
        // delete existing code type
        logger.info("--Verify user can not delete a resource code---");
        try{
            deleteCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
            save();
            Assert.fail("An error should be thrown here, since the user doesn't have delete privileges.");
        }
        catch(IntgRequestException ex){
           // The same partial match as in runEditAddRemoveTypeTests, now with no resource code
           // privilege at all.
           Assert.assertTrue(ex.getMessage().contains("does not have delete privileges on object Resource Code Type.")); 
        }
    }
    
    /**
     * Test to verify that EDIT privileges can edit code types but not add or delete them
     */
    @Test
    public void editPrivilegesTest(){
        // Expects edits to succeed and both creates and the delete to be refused.
        runEditAddRemoveTypeTests(PrivilegeActions.EDIT);
    }
    
    /**
     * Expects a value to be added to the shared type and then renamed under EDIT.
     */
    @Test
    public void editPrivilegesValueTest(){
        runCodeValueTests(PrivilegeActions.EDIT);
    }
    
    /**
     * Test to verify ADD+EDIT can manage codes and code types.
     */
    @Test
    public void addPrivilegesTest(){
        // Expects edits and the non-secure create to succeed, but the secure create and the delete
        // to be refused.
        runEditAddRemoveTypeTests(PrivilegeActions.ADD);
    }

    /**
     * Same value checks as under EDIT, now with ADD.
     */
    @Test
    public void addPrivilegesValueTest(){
        runCodeValueTests(PrivilegeActions.ADD);
    }

    /**
     * Test to verify DELETE+EDIT can manage codes and code types.
     */
    @Test
    public void deletePrivilegesTest(){
        // Expects everything except the secure create to succeed, including deleting the newly
        // created type.
        runEditAddRemoveTypeTests(PrivilegeActions.DELETE);
    }

    /**
     * Same value checks, now with DELETE.
     */
    @Test
    public void deletePrivilegesValueTest(){
        runCodeValueTests(PrivilegeActions.DELETE);
    }

    /**
     * Test to verify that for an already created non-secure code type, cannot convert to secure.
     */
    @Test
    public void secureFlagPrivilegeTest(){
        // create the profile for the tests
        Map<GlobalPrivileges, PrivilegeActions> permissionMap = 
                new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        // Grants DELETE, which the type tests treat as also allowing ordinary edits, so the flag
        // change is what is under test.
        permissionMap.put(GlobalPrivileges.RESOURCE_CODES, PrivilegeActions.DELETE);
        createProfile(DATA_PREFIX + "EditResourceCodes" + StringGen.generate(7), 
                StringGen.generate(20), permissionMap, RESOURCE_CODES_USER);
        login(RESOURCE_CODES_USER, USER_PASSWORD);

        logger.info("--Verify user can not change the secure code flag on the existing code type---");
        try{
            m_existingCodeType = getCodeType(m_existingCodeType.getUniqueName());
            // Turns the stored non-secure type into a secure one; the save after it must throw.
            m_existingCodeType.setSecureCodeFlag("Y");
            updateCodeTypes(new ResourceCodeTypeTestRO[]{m_existingCodeType});
            save();
            Assert.fail("The user should not have privileges to modify the secure code flag.");
        }
        catch(IntgRequestException ex){
            // Any IntgRequestException passes unless its text is the concurrent-deletion message.
            Assert.assertFalse(ex.getMessage().contains("The Resource Code Type you selected was deleted by another user"));
        }
    }

    /**
     * Tear down test. Needs an admin user
     */
    @After
    public void cleanUp() throws LoginException{
        // The restricted user is logged out first, then the admin credentials come from system
        // properties, because removing the user and profiles is done as admin.
        logout(RESOURCE_CODES_USER);
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

        // Same order as securitySetup: code types are deleted and saved before the user and the
        // profiles.
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        save();
        deleteUser(RESOURCE_CODES_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
    }
}
