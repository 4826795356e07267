package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.notebooktopics;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.NotebookTopicFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;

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

public class NotebookTopicsSecurityIntg extends FlatDictionaryIntgResource<NotebookTopicsTestRO>
{
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Both user names carry the prefix, but users are removed through explicit deleteUser calls
     * rather than by pattern.
     */
    private static final String NON_ADMIN_USER1 = DATA_PREFIX + "nonAdmin8";
    private static final String NON_ADMIN_USER2 = DATA_PREFIX + "nonAdmin9";
    private static final String USER_PASSWORD = "Welcome1";

    /**
     * The admin credentials come from system properties. They are null when the properties are not
     * set, and cleanup needs them to log the admin back in.
     */
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    private static final TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>
            NT_REF = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>() {};

    private NotebookTopicsTestRO m_existingNotebookTopic;

    public NotebookTopicsSecurityIntg()
    {
        // Pass the TypeRef to the super
        super(DictionaryType.NOTEBOOK_TOPICS, NT_REF);
    }

    /**
     * Before each test: Delete NB Topics, users, profiles.
     *
     * Create the non-admin users and an existing notebook topic.
     *
     * @throws Exception
     */
    @Before
    public void securitySetUp() throws Exception
    {
        // Topics, users and profiles from an earlier run are removed first, so the creates below
        // do not collide with them.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        deleteUser(NON_ADMIN_USER1);
        deleteUser(NON_ADMIN_USER2);
        deleteProfilesLike(DATA_PREFIX + ".*");

        // Create the two non-admin users.
        createBreUser(NON_ADMIN_USER1, USER_PASSWORD);
        createBreUser(NON_ADMIN_USER2, USER_PASSWORD);

        // This topic is 15 characters, and every denied operation below targets it.
        String nbTopic = DATA_PREFIX + StringGen.generate(10);
        m_existingNotebookTopic = new NotebookTopicsTestRO(nbTopic);
        createItems(m_existingNotebookTopic);
        save();
    }


    @Test
    public void NotebookTopicsCRUDSecurity() throws LoginException
    {
        /**
         * Create 2 profiles :
         *      1) profile with no Notebook Topic privileges.
         *      2) profile with ONLY Notebook Topic delete privilege.
         */

        // Profile with NO notebook topics privileges
        String noNotebookTopicsProfile = "Intg-noEditNotebookTopics" + StringGen.generate(5);

        // User1 keeps every other global privilege, so the only refusal to expect is the one for
        // notebook topics.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.NOTEBOOK_TOPICS);
        createProfile(noNotebookTopicsProfile, StringGen.generate(20), permissionSet1, NON_ADMIN_USER1);

        // Profile with ONLY notebook topics privileges
        String onlyNotebookTopicsProfile = "Intg-editNotebookTopicsOnly" + StringGen.generate(5);

        // The map holds one entry, so user2 has no privilege other than DELETE on notebook topics.
        // The create below expects DELETE to allow creation as well.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.NOTEBOOK_TOPICS, PrivilegeActions.DELETE);
        createProfile(onlyNotebookTopicsProfile, StringGen.generate(20), permissionSet2, NON_ADMIN_USER2);


        logger.info("*** Verify delete Notebook Topics Privilege: False ***");

        try
        {
            /**
             * Using non-admin user with NO privilege to edit notebook topics,
             * attempt to delete an Notebook Topic.
             */
            login(NON_ADMIN_USER1, USER_PASSWORD);
            // The delete, update and create attempts all run as user1 until the logout in the
            // finally block.
            deleteItems(m_existingNotebookTopic.getUniqueName());
            save();

            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to delete NotebookTopics.");
        }
        catch (IntgRequestException e)
        {
            /**
             *  Verify the exception thrown relates to permissions errors.
             */
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify Units Of Notebook Topics: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have delete privileges on object Notebook Topic."));
        }

        /**
         *  Verify the notebook topic still exists.
         */
        Assert.assertEquals("Verify Notebook Topics still exists.", 1,
                getItems(m_existingNotebookTopic.getUniqueName()).size());


        logger.info("*** Verify Update Notebook Topic Privilege: False ***");

        try
        {
            /**
             * Using non-admin user with NO privilege to edit notebook topics,
             * attempt to update an Notebook Topic.
             */
            String notebookTopicsUpdate = DATA_PREFIX + StringGen.generate(4);
            // The read must succeed for this user. Only the save is expected to be refused.
            m_existingNotebookTopic = getItem(m_existingNotebookTopic.getUniqueName());
            m_existingNotebookTopic.setnotebookTopic(notebookTopicsUpdate);
            updateItems(m_existingNotebookTopic);
            save();

            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to update a Notebook Topic.");
        }
        catch (IntgRequestException e)
        {
            /**
             *  Verify the exception thrown relates to permissions errors.
             */
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update a Notebook topic: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Notebook Topic"));
        }


        logger.info("*** Verify Create Notebook Topics Privilege: False ***");

        try
        {
            /**
             * Using non-admin user with NO privilege to edit notebook topics,
             * attempt to create a Notebook Topic.
             */
            String ntTopic2 = DATA_PREFIX + StringGen.generate(10);
            NotebookTopicsTestRO notebookTopic1 = new NotebookTopicsTestRO(ntTopic2);

            createItems(notebookTopic1);
            save();

            Assert.fail("User " + NON_ADMIN_USER1 + " should NOT be able to create an Notebook Topic.");
        }
        catch (IntgRequestException e)
        {
            /**
             *  Verify the exception thrown relates to permissions errors.
             */

            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot create an Notebook Topic: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("You do not have create privileges on object Notebook Topic."));
        }
        finally
        {
            // The finally block logs user1 out even when Assert.fail throws, before user2 logs in.
            logout(NON_ADMIN_USER1);
        }


        logger.info("*** Verify Create an Notebook Topic Privilege: True ***");

        login(NON_ADMIN_USER2, USER_PASSWORD);
        /**
         * Using non-admin user with privilege to delete notebook topics,
         * create an Notebook Topic.
         */
        String ntTopic3 = DATA_PREFIX + StringGen.generate(10);
        NotebookTopicsTestRO notebookTopic1 = new NotebookTopicsTestRO(ntTopic3);
        // All four flags are set to "N" to match the values the server stores by default, so the
        // read-back comparison holds.
        notebookTopic1.setavailableForEps("N");
        notebookTopic1.setavailableForProject("N");
        notebookTopic1.setavailableForWbs("N");
        notebookTopic1.setavailableForActivity("N");
        createItems(notebookTopic1);
        save();
        AssertUtils.contains(Arrays.asList(notebookTopic1), readItems(), this, NotebookTopicFields.values());


        logger.info("*** Verify Delete Notebook Topic Privilege: True ***");

        /**
         * Using non-admin user with ONLY privilege to delete an Notebook Topic.
         */
        deleteItems(notebookTopic1.getUniqueName());
        save();
        Assert.assertTrue("Verify Notebook Topic Delete.", getItems(notebookTopic1.getUniqueName()).isEmpty());

        logout(NON_ADMIN_USER2);
    }

    @After
    public void cleanUp() throws LoginException
    {
        // A failed test can leave either user logged in, so both are logged out before the admin
        // session is restored.
        logout(NON_ADMIN_USER1);
        logout(NON_ADMIN_USER2);

        // log admin back in
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

        // The deletes run as the admin, because the non-admin users may lack the privileges.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        deleteUser(NON_ADMIN_USER1);
        deleteUser(NON_ADMIN_USER2);
        deleteProfilesLike(DATA_PREFIX + ".*");
    }
}
