/*
 * Checks that the step template dictionary enforces security-profile privileges on create, update
 * and delete of templates and of the steps inside them. Before each test, leftover "Intg-" data,
 * users and profiles are removed, two non-admin users are created, and one template with two steps
 * is saved. One test gives a user every global privilege except step templates and expects each
 * change to fail with a privilege message. The other gives a user only the step-template privilege
 * at DELETE and expects each change to succeed. After each test, the admin account removes all
 * prefixed data.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.steptemplates;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplateItemsFields;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplatesFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplateItemsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplatesTestRO;

import java.util.ArrayList;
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
 * Test set that will verify Step Templates and the CRUD Actions based on security privileges.
 */
    public class StepTemplatesSecurityIntg extends MasterChildDictionaryIntgResource<StepTemplatesTestRO, StepTemplateItemsTestRO> {

    /**
     * Every template, step and profile name starts with this prefix, so setup and cleanup can
     * remove them all with the pattern "Intg-.*".
     */
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Path segment handed to the base class for the child (step) resource of a template.
     */
    private static final String STEPS_PATH_PARAM = "steps";

    /**
     * String concatenation appends the int, so this evaluates to "Intg-nonAdmin11".
     */
    private static final String NON_ADMIN_USER1 = DATA_PREFIX + "nonAdmin1" + 1;
    private static final String NON_ADMIN_USER2 = DATA_PREFIX + "nonAdmin22";
    private static final String USER_PASSWORD = "Welcome1";

    /**
     * Read from JVM system properties; System.getProperty returns null when a property is unset.
     */
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    /**
     * Template shared by setup and both tests; it is reassigned from getItem before each update,
     * so it holds the latest stored state.
     */
    private StepTemplatesTestRO  m_existingStepTemplates;

    /**
     * Steps attached in setup; m_step1Item2 is later the element removed to test deleting one
     * step.
     */
    private StepTemplateItemsTestRO m_step1Item1;
    private StepTemplateItemsTestRO m_step1Item2;
    
    /**
     * Anonymous TypeReference subclasses keep the full generic types so Jackson can deserialize
     * wrapped lists of templates and steps.
     */
    private static final TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>> STEP_TEMPLATES_REF = new TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>>(){};
    private static final TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>> STEP_ITEMS_REF = new TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>>(){};

    public StepTemplatesSecurityIntg() {
        // Binds the base-class CRUD helpers to the step template dictionary, its two response
        // types and the "steps" child path.
        super(DictionaryType.STEP_TEMPLATES, STEP_TEMPLATES_REF, STEP_ITEMS_REF, STEPS_PATH_PARAM);
    }

    /**
     * Runs before each test, so each test starts from one freshly created template with exactly
     * two steps.
     */
    @Before
    public void securitySetUp() throws Exception {
        // delete all data prefixed with Intg-
        deleteItemsLike(DATA_PREFIX + ".*");
        // Each mutating call in this class is followed by save(); a privilege failure may surface
        // from either call, and both sit inside the same try blocks below.
        save();

        // delete / create test users
        deleteUser(NON_ADMIN_USER1);
        // Both users are deleted before they are recreated, so a run that aborted earlier does not
        // leave duplicates.
        deleteUser(NON_ADMIN_USER2);

        // delete all profiles prefixed with Intg-
        deleteProfilesLike(DATA_PREFIX + ".*");
        
        // Both users share one password; the tests log in with it after a profile is assigned.
        createBreUser(NON_ADMIN_USER1, USER_PASSWORD);
        createBreUser(NON_ADMIN_USER2, USER_PASSWORD);
        
        // create a Step Template, then assign two steps to it
        String stName = DATA_PREFIX + StringGen.generate(10);
        // Created with only a generated name; its steps are added by a separate update once the
        // record exists.
        m_existingStepTemplates = new StepTemplatesTestRO(stName);
        createItems(m_existingStepTemplates);
        save();
            
        // Step names carry the prefix plus a generated suffix, so repeated runs do not collide and
        // cleanup still matches them.
        m_step1Item1 = new StepTemplateItemsTestRO(DATA_PREFIX + "item1" + "-" + StringGen.generate(4),"step1Description","1.0");

        m_step1Item2 = new StepTemplateItemsTestRO(DATA_PREFIX + "item2" + "-" + StringGen.generate(4),"step2Description","2.0");

        // Re-read by unique name so the update works on the stored record, not the locally built
        // object, whose id the tests later pass to readChildren.
        m_existingStepTemplates = getItem(m_existingStepTemplates.getUniqueName());

        // Steps are attached by replacing the parent's step list and updating the parent, not by
        // creating each step separately.
        m_existingStepTemplates.setStepList(Arrays.asList(m_step1Item1,m_step1Item2));    
        updateItems(m_existingStepTemplates);
        save();
        
    }
  
    // User has no privilege to CRUD Step Templates and Steps
    @Test
    public void StepTemplatesCRUDSecurityPrivilegeEqualsFalse() throws LoginException  {
        // create profile without Step Templates Privileges && Assign user to profile
        String noStepTemplatesProfile = DATA_PREFIX + "noEditStepTemplates" + StringGen.generate(5);
        // Start from every global privilege and remove only ACTIVITY_STEP_TEMPLATES, so any
        // failure below comes from this missing privilege alone.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.ACTIVITY_STEP_TEMPLATES);
        createProfile(noStepTemplatesProfile, StringGen.generate(20), permissionSet1, NON_ADMIN_USER1);
        // Calls after this run under the non-admin session until logout.
        login(NON_ADMIN_USER1, USER_PASSWORD);

        logger.info("*** Verify delete Step Templates Privilege: False ***");
        // Pattern used for each check: Assert.fail is reached only if no exception was thrown, and
        // its AssertionError is not an IntgRequestException, so the catch does not swallow it.
        try {
            deleteItems(m_existingStepTemplates.getUniqueName());
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to delete StepTemplates.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            // The server message is matched by substring, so only this fragment has to stay
            // stable.
            Assert.assertTrue("Verify Step Templates Security: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have delete privileges on object Activity Step Template Group."));
        }

        // verify Step Templates still exists
        Assert.assertEquals("Verify Step Templates still exists.",
                1, getItems(m_existingStepTemplates.getUniqueName()).size());

        logger.info("*** Verify Create Step Template Privilege: False ***");
        try {
            // A new unique name keeps this create from clashing with the existing template.
            String stName2 = DATA_PREFIX + StringGen.generate(10);
            StepTemplatesTestRO stepTemplates1 = new StepTemplatesTestRO(stName2);
            createItems(stepTemplates1);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to create a StepTemplate.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot create a Step Templates: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("You do not have create privileges on object Activity Step Template Group."));
        }

        logger.info("*** Verify Create Step, Privilege: False ***");
        try {
            StepTemplateItemsTestRO Item1 = new StepTemplateItemsTestRO(DATA_PREFIX + "item1" + "-" + StringGen.generate(4),"step1Description","1.0");
            StepTemplateItemsTestRO Item2 = new StepTemplateItemsTestRO(DATA_PREFIX + "item2" + "-" + StringGen.generate(4),"step2Description","2.0");
            // Re-read before each update, because a previous block may have changed the local
            // object.
            m_existingStepTemplates =  getItem(m_existingStepTemplates.getUniqueName());
            m_existingStepTemplates.setStepList(Arrays.asList(Item1,Item2));
            // Adding steps goes through the parent update, so the expected error is an edit, not a
            // create, privilege message.
            updateItems(m_existingStepTemplates);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to create a step.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a Step: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Activity Step Template Group."));
        }

        logger.info("*** Verify Update Step Templates Privilege: False ***");
        try {
            // A two-character suffix is enough here, because the rename is expected to be
            // rejected.
            String nameUpdate = DATA_PREFIX + StringGen.generate(2);
            StepTemplatesTestRO updatedStepTemplate = getItem(m_existingStepTemplates.getUniqueName());
            updatedStepTemplate.setName(nameUpdate);
            updateItems(updatedStepTemplate);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to update a Step Template.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a Step Template: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Activity Step Template Group."));
        }

        logger.info("*** Verify Update Step, Privilege: False ***");
        try {
            StepTemplateItemsTestRO Item3 = new StepTemplateItemsTestRO(DATA_PREFIX + "item1" + "-" + StringGen.generate(4),"step1DescriptionUpdate","1.0");
            StepTemplateItemsTestRO Item4 = new StepTemplateItemsTestRO(DATA_PREFIX + "item2" + "-" + StringGen.generate(4),"step2DescriptionUpdate","2.0");        
            m_existingStepTemplates =  getItem(m_existingStepTemplates.getUniqueName());
            m_existingStepTemplates.setStepList(Arrays.asList(Item3,Item4));
            updateItems(m_existingStepTemplates);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to update a step.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a Step: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Activity Step Template Group."));
        }

        logger.info("*** Verify Update Step, Privilege: False ***");
        try {
            StepTemplateItemsTestRO Item3 = new StepTemplateItemsTestRO(DATA_PREFIX + "item1" + "-" + StringGen.generate(4),"step1DescriptionUpdate","1.0");
            StepTemplateItemsTestRO Item4 = new StepTemplateItemsTestRO(DATA_PREFIX + "item2" + "-" + StringGen.generate(4),"step2DescriptionUpdate","2.0");        
            m_existingStepTemplates =  getItem(m_existingStepTemplates.getUniqueName());
            m_existingStepTemplates.setStepList(Arrays.asList(Item3,Item4));
            updateItems(m_existingStepTemplates);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to update a step.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a Step: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Activity Step Template Group."));
        }

        logger.info("***Verify Deleting one step from Step Template, Privilege: False***");
        try {
            m_existingStepTemplates = getItem(m_existingStepTemplates.getUniqueName());
            // Current steps are read from the server by template id and one is removed;
            // List.remove relies on equals and leaves the list unchanged if no element matches.
            List<StepTemplateItemsTestRO> step3Items = readChildren(m_existingStepTemplates.getId());
            step3Items.remove(m_step1Item2);
            m_existingStepTemplates.setStepList(step3Items);
            updateItems(m_existingStepTemplates);
            save();
            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to delete a step.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot delete a Step: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Activity Step Template Group."));
        }

        // logout NON_ADMIN_USER
        logout(NON_ADMIN_USER1);
    }

    // User has all allowable privileges to CRUD Step Templates
    @Test
    public void StepTemplatesCRUDSecurityPrivilegeEqualsTrue() throws LoginException {
        // create profile WITH Step Templates DELETE Privilege && Assign user to profile
        String onlyStepTemplatesProfile = DATA_PREFIX + "editStepTemplatesOnly" + StringGen.generate(5);
        // The EnumMap holds a single entry, so the profile grants step templates at DELETE and
        // nothing else; the test expects create, update and delete all to succeed with it.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.ACTIVITY_STEP_TEMPLATES, PrivilegeActions.DELETE);
        createProfile(onlyStepTemplatesProfile, StringGen.generate(20), permissionSet2, NON_ADMIN_USER2);

        login(NON_ADMIN_USER2, USER_PASSWORD);

        // Unlike the first test, no try blocks are used here: any IntgRequestException fails the
        // test.
        logger.info("*** Verify Create an StepTemplates Privilege: True ***");
        String stName3 = DATA_PREFIX + StringGen.generate(10);
        StepTemplatesTestRO stepTemplates1 = new StepTemplatesTestRO(stName3);
        // An empty step list is sent explicitly, so the new template has no steps.
        stepTemplates1.setStepList(new ArrayList<StepTemplateItemsTestRO>());
        createItems(stepTemplates1);
        save();
        // Set on the expected object after the save so the comparison matches the stored count; a
        // template created with no steps should read back 0.
        stepTemplates1.setStepCount(0);
        // Checks that the list from readItems contains this template, comparing every
        // StepTemplatesFields field.
        AssertUtils.contains(Arrays.asList(stepTemplates1), readItems(), this, StepTemplatesFields.values());

        logger.info("*** Verify Update a Step Templates Privilege: True ***");
        String stName4 = DATA_PREFIX + StringGen.generate(10);
        // Re-read so the update carries the stored record before it is renamed.
        stepTemplates1 = getItem(stepTemplates1.getUniqueName());
        stepTemplates1.setName(stName4);
        stepTemplates1.setStepList(new ArrayList<StepTemplateItemsTestRO>());
        updateItems(stepTemplates1);
        save();
        stepTemplates1.setStepCount(0);
        AssertUtils.contains(Arrays.asList(stepTemplates1), readItems(), this, StepTemplatesFields.values());

        logger.info("*** Verify Update Step, Privilege: True ***"); //Rename step
        String newStepName4 = DATA_PREFIX + StringGen.generate(4);
        // The rename is made on the local step object, and the new list holds only this step, so
        // the update both renames it and drops the second step.
        m_step1Item1.setName(newStepName4);
        m_existingStepTemplates =  getItem(m_existingStepTemplates.getUniqueName());
        m_existingStepTemplates.setStepList(Arrays.asList(m_step1Item1));
        updateItems(m_existingStepTemplates);
        save();
        // One step remains after the update above, so the expected count is 1.
        m_existingStepTemplates.setStepCount(1);
        AssertUtils.contains(Arrays.asList(m_existingStepTemplates), readItems(), this, StepTemplatesFields.values());
        // Step comparison uses only STEP_NAME, so the renamed step is matched by its new name.
        AssertUtils.contains(  Arrays.asList(m_step1Item1), readChildren(m_existingStepTemplates.getId()), this, StepTemplateItemsFields.STEP_NAME );
        
        logger.info("***Verify Deleting one step from Step Template, Privilege: True***");
        m_existingStepTemplates = getItem(m_existingStepTemplates.getUniqueName());
        // Children are read again from the server so the list reflects the previous update.
        List<StepTemplateItemsTestRO> step3Items = readChildren(m_existingStepTemplates.getId());
        // The expected count stays 1 below, as the previous update already left only the renamed
        // first step.
        step3Items.remove(m_step1Item2);
        m_existingStepTemplates.setStepList(step3Items);
        updateItems(m_existingStepTemplates);
        save();
        m_existingStepTemplates.setStepCount(1);
        AssertUtils.contains(Arrays.asList(m_existingStepTemplates), readItems(), this, StepTemplatesFields.values());
        AssertUtils.contains(  Arrays.asList(m_step1Item1), readChildren(m_existingStepTemplates.getId()), this, StepTemplateItemsFields.STEP_NAME );    
        

        logger.info("*** Verify Delete StepTemplates Privilege: True ***");
        // Deletes the template this user created, not the one built in setup.
        deleteItems(stepTemplates1.getUniqueName());
        save();
        // After the delete, a lookup by the old unique name must return an empty list.
        Assert.assertTrue("Verify StepTemplates Delete.", getItems(stepTemplates1.getUniqueName()).isEmpty());

        // logout NON_ADMIN_USER
        logout(NON_ADMIN_USER2);
    }

    // Cleanup Test Data
    @After
    public void cleanUp() throws LoginException {

        // Both users are logged out whichever test ran, so the admin login starts from a clean
        // session.
        logout(NON_ADMIN_USER1);
        logout(NON_ADMIN_USER2);

        // Cleanup runs as the admin account from system properties, because the non-admin users
        // may lack the privileges to delete.
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

        // Removes every prefixed template and step created by setup or by either test.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        // delete test users
        deleteUser(NON_ADMIN_USER1);
        deleteUser(NON_ADMIN_USER2);

        // delete all profiles prefixed with Intg-
        deleteProfilesLike("Intg-.*");
    }
    
}
