/*
 * Runs one integration scenario against the notebook topics dictionary through the inherited
 * flat-dictionary helpers, which stage creates, updates and deletes and are followed by save().
 * Expected validation failures are caught around each stage-and-save pair as IntgRequestException
 * and checked by message text. Setup and teardown both delete every topic whose name matches the
 * prefix pattern, so each run starts and ends without leftover test data. The single test reuses
 * topics from earlier steps, so its steps depend on running in order.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.notebooktopics;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.NotebookTopicFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Integration test class for Notebook Topics.
 */

public class NotebookTopicsIntg extends FlatDictionaryIntgResource<NotebookTopicsTestRO>
{
    /**
     * Handed to the superclass so responses deserialize into a wrapper holding a list of topic
     * objects; the anonymous subclass keeps the full generic type, which erasure would otherwise
     * drop.
     */
    private static TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> m_notebookRef = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>()
    {
    };

    /**
     * Marks data created here; setup and cleanup delete by the regex prefix plus ".*", so only
     * names carrying this prefix get removed.
     */
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Matches the limit in the expected error text and is used to build the 41, 40 and 80
     * character names below.
     */
    private static final int TOPIC_MAX_LENGTH = 40;

    public NotebookTopicsIntg()
    {
        // Pass the TypeRef to the super
        super(DictionaryType.NOTEBOOK_TOPICS, m_notebookRef);
    }

    /**
     * Run before each test case. Delete any existing
     * Intg- Notebook Topics.
     *
     * @throws Exception not expected
     */
    @Before
    public void notebookTopicsSetUp() throws Exception
    {
        logger.info("--Delete all Notebook Topics--");

        // Clears topics left by an earlier failed run before the test creates new ones with the
        // same prefix.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

    @Test
    public void notebookTopicsCreateUpdateDelete()
    {
        /**
         * Create a Notebook Topic and validate all fields in the read.
         */
        logger.info("--Create and Verify Notebook Topics--");

        NotebookTopicsTestRO topic1 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6), "Y", "N", "N", "N");
        NotebookTopicsTestRO topic2 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");
        createItems(topic1, topic2);
        save();
        // Compares the expected objects with the server's items on every field listed in
        // NotebookTopicFields.
        AssertUtils.contains(Arrays.asList(topic1, topic2), readItems(), this, NotebookTopicFields.values());

        /**
         * Attempt to create a Notebook Topic with an empty name.
         */
        logger.info("--Create Notebook Topic with an empty Name--");

        // Reused for the next three steps: first rejected with an empty name, then a too-long one,
        // then saved with a valid name.
        NotebookTopicsTestRO topic3 = new NotebookTopicsTestRO("");
        try
        {
            createItems(topic3);
            save();
            Assert.fail("Should not be able to save empty topic.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Verify empty NotebookTopic name create-Actual Error: " + e.getMessage(),
                    e.getMessage().contains("Topic Name cannot be less than 1 characters"));
        }

        /**
         * Attempt to create a Notebook Topic with a 41 character name.
         */
        logger.info("--Create Notebook Topic greater than " + TOPIC_MAX_LENGTH + " characters--");

        // One character over the limit, so the server must reject it.
        topic3.setnotebookTopic(StringGen.generate(TOPIC_MAX_LENGTH + 1));
        try
        {
            createItems(topic3);
            save();
            Assert.fail("Should not be able to save 41 character topic.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Verify 41 Character NotebookTopic name create-Actual Error: " + e.getMessage(),
                    e.getMessage().contains("Topic Name cannot be greater than 40 characters"));
        }

        /**
         * Create a 40 character topic name.
         */
        logger.info("--Check default field values--");

        // The prefix is 5 characters, so the random part is 40 - 5 = 35, giving a name exactly at
        // the limit that cleanup still matches.
        topic3.setnotebookTopic(DATA_PREFIX + StringGen.generate(TOPIC_MAX_LENGTH - DATA_PREFIX.length()));
        createItems(topic3);
        save();
        // The object was built with only a name, so the four flags are set to "N" here to state
        // the defaults the server is expected to have stored; the read comparison checks them.
        topic3.setavailableForActivity("N");
        topic3.setavailableForEps("N");
        topic3.setavailableForProject("N");
        topic3.setavailableForWbs("N");
        AssertUtils.contains(Arrays.asList(topic3), readItems(), this, NotebookTopicFields.values());

        /**
         * Attempt to update one Notebook Topic to have the same name as another.
         */
        logger.info("--Update Notebook Topic to same Name--");

        // Fetched from the server so the update carries the stored item rather than the local
        // object.
        NotebookTopicsTestRO uItem = getItem(topic2.getnotebookTopic());
        try
        {
            // Reusing topic1's name tests the uniqueness rule on update.
            uItem.setnotebookTopic(topic1.getnotebookTopic());
            updateItems(uItem);
            save();
            Assert.fail("Should not be able to save duplicate topics.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Verify duplicate NotebookTopic-Actual Error: " + e.getMessage(),
                    e.getMessage().contains("Topic Name must be unique"));
        }

        /**
         * Attempt to update Notebook Topic Name to empty string.
         */
        logger.info("--Update Notebook Topic Name to empty string--");

        // Fetched again because the previous failed attempt left uItem holding topic1's name.
        uItem = getItem(topic2.getnotebookTopic());
        try
        {
            uItem.setnotebookTopic("");
            updateItems(uItem);
            save();
            Assert.fail("Should not be able to save empty topic.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Verify empty NotebookTopic name update-Actual Error: " + e.getMessage(),
                    e.getMessage().contains("Topic Name cannot be less than 1 characters"));
        }

        /**
         * Attempt to update Notebook Topic Name to an 80 characters name.
         */
        logger.info("--Update Notebook Topic Name to more than " + TOPIC_MAX_LENGTH + " characters--");

        uItem = getItem(topic3.getnotebookTopic());
        try
        {
            // Twice the limit, 80 characters.
            uItem.setnotebookTopic(StringGen.generate(TOPIC_MAX_LENGTH * 2));
            updateItems(uItem);
            save();
            Assert.fail("Should not be able to save 80 Character topic.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Verify 80 Character NotebookTopic name update-Actual Error: " + e.getMessage(),
                    e.getMessage().contains("Topic Name cannot be greater than 40 characters"));
        }

        /**
         * Update Notebook Topic names and wbs toggle.
         */
        logger.info("--Update Existing Notebook Topics--");

        // Re-read from the server before renaming; the new names keep the prefix so cleanup still
        // finds them.
        topic1 = getItem(topic1.getUniqueName());
        topic2 = getItem(topic2.getUniqueName());
        topic1.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic1.setavailableForWbs("Y");
        topic2.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic2.setavailableForWbs("Y");
        updateItems(topic1, topic2);
        save();
        // Looking up both new names and getting two results shows both renames were saved.
        List<NotebookTopicsTestRO> updatedItems = getItems(topic1.getUniqueName(), topic2.getUniqueName());
        Assert.assertEquals("Verify updating existing Topics", 2, updatedItems.size());
        for(NotebookTopicsTestRO item : updatedItems)
        {
            Assert.assertEquals("Verify updated wbs flags", "Y", item.getavailableForWbs());
        }

        /**
         * Delete one Notebook Topic.
         */
        logger.info("--Delete one Notebook Topic--");

        deleteItems(topic1.getUniqueName());
        save();
        // getItem gives null for a name that no longer exists, which is how the delete is
        // confirmed.
        Assert.assertNull("Verify NotebookTopic Delete", getItem(topic1.getUniqueName()));

        /**
         * Delete multiple Notebook Topics.
         */
        logger.info("--Delete multiple Notebook Topics--");

        // topic2 now has its updated name and topic3 still has its 40 character name, since its
        // oversized update was rejected.
        Assert.assertEquals("Verify Multiple NotebookTopics exist before delete", 2,
                getItems(topic2.getUniqueName(), topic3.getUniqueName()).size());
        deleteItems(topic2.getUniqueName(), topic3.getUniqueName());
        save();
        Assert.assertTrue("Verify Multiple NotebookTopics have been Deleted",
                getItems(topic2.getUniqueName(), topic3.getUniqueName()).isEmpty());

        /**
         * Create, update and delete Notebook Topics at the same time.
         */
        logger.info("--Create, Update and Delete Notebook Topics at the same time--");

        NotebookTopicsTestRO topic10 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6), "Y", "N", "N", "N");
        NotebookTopicsTestRO topic20 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");

        createItems(topic10, topic20);
        save();
        AssertUtils.contains(Arrays.asList(topic10, topic20), readItems(), this, NotebookTopicFields.values());

        NotebookTopicsTestRO topic30 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");
        // Staged without saving, so the following update and delete go out with it in the single
        // save below.
        createItems(topic30);

        topic10 = getItem(topic10.getUniqueName());
        topic10.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic10.setavailableForWbs("Y");
        updateItems(topic10);

        deleteItems(topic20.getUniqueName());
        save();
        // Each check reads the list again; topic30 confirms the create and topic10 confirms the
        // rename and the wbs flag.
        AssertUtils.contains(Arrays.asList(topic30), readItems(), this, NotebookTopicFields.values());
        AssertUtils.contains(Arrays.asList(topic10), readItems(), this, NotebookTopicFields.values());
        // Confirms the delete staged in the same batch took effect.
        Assert.assertNull("Verify NotebookTopic Delete", getItem(topic20.getUniqueName()));

        /**
         * Update 3 Notebook Topics at the same time.
         */
        logger.info("--Update 3 Notebook Topics at the same time--");

        NotebookTopicsTestRO topic11 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6), "Y", "N", "N", "N");
        NotebookTopicsTestRO topic21 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");
        NotebookTopicsTestRO topic31 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");
        createItems(topic11, topic21, topic31);
        save();
        AssertUtils.contains(Arrays.asList(topic11, topic21, topic31), readItems(), this, NotebookTopicFields.values());

        // Each topic is re-read from the server before its rename, as in the earlier update step.
        topic11 = getItem(topic11.getUniqueName());
        topic11.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic11.setavailableForWbs("Y");
        topic21 = getItem(topic21.getUniqueName());
        topic21.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic21.setavailableForWbs("Y");
        topic31 = getItem(topic31.getUniqueName());
        topic31.setUniqueName(DATA_PREFIX + StringGen.generate(5) + "updated");
        topic31.setavailableForWbs("Y");

        // All three renames are sent in one update and one save, then verified together.
        updateItems(topic11, topic21, topic31);
        save();
        AssertUtils.contains(Arrays.asList(topic11, topic21, topic31), readItems(), this, NotebookTopicFields.values());
    }

    @After
    public void cleanUp()
    {
        logger.info("--Notebook Topic Cleanup--");

        // Removes everything this test left, including renamed topics, since every name it saved
        // keeps the prefix.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
