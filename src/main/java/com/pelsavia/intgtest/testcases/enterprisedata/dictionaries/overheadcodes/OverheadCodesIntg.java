/*
 * Runs create, read, update and delete checks against the overhead codes dictionary through the
 * inherited flat-dictionary helpers, with random names that all start with one shared prefix. Each
 * change is staged with createItems, updateItems or deleteItemsLike and then committed with
 * save(). Reads use getItems, getItem and getRO, and assertions compare the returned nonWorkCode
 * and nonWorkType values. Validation cases stage a bad edit and expect save() to throw
 * IntgRequestException whose message contains a given phrase. The before and after hooks remove
 * every item matching the prefix so runs do not see each other's data.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.overheadcodes;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.OverheadCodesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * A Class to verify Overhead Codes functionality- Create, Read, Update, Delete.
 */
public class OverheadCodesIntg extends FlatDictionaryIntgResource<OverheadCodesTestRO> {

    /**
     * Anonymous subclass so Jackson keeps the full generic type of the response, a wrapper around
     * a list of overhead code objects, for the superclass to deserialize with.
     */
    private static TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>> m_ocRef = new TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>>() {
    };

    /**
     * Every generated code and description starts with this, which is what lets the
     * prefix-plus-".*" pattern in both hooks catch all test data.
     */
    public static final String OVER_CODE_PREFIX = "OverCode";

    // Name over the max allowed characters
    public static final String OVER_MAX_CHARACTERS = OVER_CODE_PREFIX + StringGen.generate(33); // Max 32 characters.

    /**
     * OverheadCodesIntg Class.
     */
    public OverheadCodesIntg() {
        // Ties the inherited helpers to the overhead codes dictionary and to the response type
        // they parse.
        super(DictionaryType.OVERHEAD_CODES, m_ocRef);
    }

    /**
     * Before Hook.
     */
    @Before
    public void beforeTest() {
        // Clears prefix-matching items left by earlier runs before this test creates its own, and
        // commits that delete at once.
        deleteItemsLike(OVER_CODE_PREFIX + ".*");
        save();
    }

    /**
     * Test creating/updating/deleting/reading an Overhead Code.
     */
    @Test
    public void overheadCodeCreateUpdateDelete() {
        // Create test data
        String overheadCodeName = OVER_CODE_PREFIX + StringGen.generate(7);
        // Each name gets its own random suffix, so the seven names are distinct and the uniqueness
        // failure later comes only from the deliberate duplicate.
        String overheadCodeName2 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeName3 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeName4 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeName5 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeName6 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeNameUpdate = OVER_CODE_PREFIX + StringGen.generate(7);

        // Descriptions are random too, so the duplicate-description case is caused only by the
        // explicit edit.
        String overheadCodeDescription = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescription2 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescription3 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescription4 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescription5 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescription6 = OVER_CODE_PREFIX + StringGen.generate(7);
        String overheadCodeDescriptionUpdate = OVER_CODE_PREFIX + StringGen.generate(7);

        logger.info("*** Add 2 Overhead Codes and verify ***");
        OverheadCodesTestRO oc = new OverheadCodesTestRO();
        oc.setnonWorkCode(overheadCodeName);
        oc.setnonWorkType(overheadCodeDescription);
        // Staged and then saved on its own, so the first two codes are committed in separate
        // saves.
        createItems(oc);
        save();

        // Create the second Overhead code
        OverheadCodesTestRO oc2 = new OverheadCodesTestRO();
        oc2.setnonWorkCode(overheadCodeName2);
        oc2.setnonWorkType(overheadCodeDescription2);
        createItems(oc2);
        save();

        // Verify
        List<OverheadCodesTestRO> ocItems = getItems(overheadCodeName, overheadCodeName2);
        // getRO picks the entry with the given name out of the batch read, so one getItems call
        // serves both checks.
        OverheadCodesTestRO actualOC = getRO(overheadCodeName, ocItems);
        OverheadCodesTestRO actualOC2 = getRO(overheadCodeName2, ocItems);

        // Compared with equals against the generated values, so any change the server makes to the
        // text fails the test.
        Assert.assertTrue("Overhead code name is incorrect", actualOC.getnonWorkCode().equals(overheadCodeName));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC.getnonWorkType().equals(overheadCodeDescription));

        Assert.assertTrue("Overhead code name is incorrect", actualOC2.getnonWorkCode().equals(overheadCodeName2));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC2.getnonWorkType().equals(overheadCodeDescription2));

        // Add 2 more Overhead Codes and verify
        logger.info("*** Add 2 more Overhead Codes and verify ***");

        OverheadCodesTestRO oc3 = new OverheadCodesTestRO();
        oc3.setnonWorkCode(overheadCodeName3);
        oc3.setnonWorkType(overheadCodeDescription3);
        createItems(oc3);
        save();

        OverheadCodesTestRO oc4 = new OverheadCodesTestRO();
        oc4.setnonWorkCode(overheadCodeName4);
        oc4.setnonWorkType(overheadCodeDescription4);
        createItems(oc4);
        save();

        // Verify
        ocItems = getItems(overheadCodeName, overheadCodeName2, overheadCodeName3, overheadCodeName4);
        // Reassigned to the fresh read, and these four objects are the ones the later update steps
        // edit and resubmit.
        actualOC = getRO(overheadCodeName, ocItems);
        actualOC2 = getRO(overheadCodeName2, ocItems);
        OverheadCodesTestRO actualOC3 = getRO(overheadCodeName3, ocItems);
        OverheadCodesTestRO actualOC4 = getRO(overheadCodeName4, ocItems);

        Assert.assertTrue("Overhead code name is incorrect", actualOC.getnonWorkCode().equals(overheadCodeName));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC.getnonWorkType().equals(overheadCodeDescription));

        Assert.assertTrue("Overhead code name is incorrect", actualOC2.getnonWorkCode().equals(overheadCodeName2));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC2.getnonWorkType().equals(overheadCodeDescription2));

        Assert.assertTrue("Overhead code name is incorrect", actualOC3.getnonWorkCode().equals(overheadCodeName3));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC3.getnonWorkType().equals(overheadCodeDescription3));

        Assert.assertTrue("Overhead code name is incorrect", actualOC4.getnonWorkCode().equals(overheadCodeName4));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC4.getnonWorkType().equals(overheadCodeDescription4));

        // Update 1 overhead code and verify
        logger.info("*** Update the Overhead Code and Type then verify ***");

        // Both fields change in one update, and the follow-up lookup goes by the new name only.
        actualOC.setnonWorkCode(overheadCodeNameUpdate);
        actualOC.setnonWorkType(overheadCodeDescriptionUpdate);
        updateItems(actualOC);
        save();

        // Verify
        OverheadCodesTestRO actualUpdatedOC = getItem(overheadCodeNameUpdate);
        // A successful lookup by the new name shows the rename was stored.
        Assert.assertTrue("Overhead code name is incorrect",
                actualUpdatedOC.getnonWorkCode().equals(overheadCodeNameUpdate));
        Assert.assertTrue("Overhead code name is incorrect",
                actualUpdatedOC.getnonWorkType().equals(overheadCodeDescriptionUpdate));

        // Edit an Overhead Code and set to a non-unique name and verify
        logger.info("*** Edit an Overhead Code to produce duplicate code name ***");

        // Gives the second code the name the first now holds, so the save must be rejected.
        actualOC2.setnonWorkCode(overheadCodeNameUpdate);
        updateItems(actualOC2);

        // Only save() sits inside the try, so the rejection is expected at commit time, and
        // Assert.fail runs only if save() returns normally.
        try {
            save();
            Assert.fail("Should not be able to create an overhead code with the same name");
        } catch (IntgRequestException e) {
            // Matched with contains, so the server message may hold other text around this phrase.
            String exceptionExpected = "Name must be unique";
            Assert.assertTrue("Update to a name (nonWorkCode) that is non unique-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Edit an Overhead Code description and set to a non-unique
        // description and verify
        logger.info("*** Edit an Overhead Code description to produce a duplicate description ***");

        // Copies the updated description onto the third code to trigger the description uniqueness
        // rule.
        actualOC3.setnonWorkType(overheadCodeDescriptionUpdate);
        updateItems(actualOC3);

        try {
            save();
            Assert.fail("Should not be able to create an overhead code with the same description");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Description must be unique";
            Assert.assertTrue("Update type to non unique description(nonWorkType)-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Edit an Overhead Code name and set
        // to more than the max allowed characters
        logger.info("*** Edit an Overhead Code name to more than 32 characters ***");

        // If StringGen.generate(n) returns n characters, this value is 8 prefix characters plus
        // 33, which is 41, one past the 40-character description limit and past the 32-character
        // name limit.
        actualOC2.setnonWorkCode(OVER_MAX_CHARACTERS);
        updateItems(actualOC2);

        try {
            save();
            Assert.fail("Should not be able to edit an overhead code name to more than 32 chars");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Name cannot be greater than 32 characters";
            Assert.assertTrue("Update to name (nonWorkCode) over max characters-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Edit an Overhead Code description and set
        // to more than the max allowed characters
        logger.info("*** Edit an Overhead Code description to more than 40 characters ***");

        // The same 41-character value exceeds the 40-character description limit tested here.
        actualOC.setnonWorkType(OVER_MAX_CHARACTERS);
        updateItems(actualOC);

        try {
            save();
            Assert.fail("Should not be able to edit an overhead code description to more than 40 chars");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Description cannot be greater than 40 characters";
            Assert.assertTrue("Update to description (nonWorkType) over max characters-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Edit an Overhead Code name and set
        // to an empty string
        logger.info("*** Edit an Overhead Code name and set to an empty string ***");

        // An empty name is below the 1-character minimum named in the expected message.
        actualOC4.setnonWorkCode("");
        updateItems(actualOC4);

        try {
            save();
            Assert.fail("Should not be able to create an overhead code name with and empty string");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Name cannot be less than 1 characters.";
            Assert.assertTrue("Update to an empty string name (nonWorkCode)-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Edit an Overhead Code description and set
        // to an empty string
        logger.info("*** Edit an Overhead Code description and set to an empty string ***");

        // An empty description checks the 1-character minimum on the description field.
        actualOC.setnonWorkType("");
        updateItems(actualOC);

        try {
            save();
            Assert.fail("Should not be able to create an overhead code with the same description");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Description cannot be less than 1 characters";
            Assert.assertTrue("Update to an empty string Description (nonWorkType)-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // Delete 1 Overhead Code and verify
        logger.info("*** Delete/verify an Overhead Code ***");

        // Deletes by the random update description, and the read after the save expects a lookup
        // by that same value to come back empty.
        deleteItemsLike(overheadCodeDescriptionUpdate);
        save();

        // Verify delete.
        ocItems = getItems(overheadCodeDescriptionUpdate);
        // An empty result counts as a delete.
        Assert.assertTrue("The Document Category: " + overheadCodeDescriptionUpdate + " was not deleted",
                ocItems.isEmpty());

        // Delete an Overhead Code then add another and save
        logger.info("*** Delete an overhead code, add another then save ***");

        // Add and save, then delete
        OverheadCodesTestRO oc5 = new OverheadCodesTestRO();
        // The fifth code is created and committed before the mixed save below.
        oc5.setnonWorkCode(overheadCodeName5);
        oc5.setnonWorkType(overheadCodeDescription5);
        createItems(oc5);
        save();
        // No save follows this delete, so it is committed together with the sixth code's create in
        // a single save.
        deleteItemsLike(overheadCodeName5);

        // Create another Overhead code in the same save as the delete
        OverheadCodesTestRO oc6 = new OverheadCodesTestRO();
        oc6.setnonWorkCode(overheadCodeName6);
        oc6.setnonWorkType(overheadCodeDescription6);
        createItems(oc6);
        // This single save commits both the pending delete of the fifth code and the create of the
        // sixth.
        save();

        // Verify delete
        ocItems = getItems(overheadCodeName5);
        // Lookup by the deleted name must return nothing once the mixed save is done.
        Assert.assertTrue("The Document Category: " + overheadCodeName5 + " was not deleted", ocItems.isEmpty());

        // Verify the Overhead Code added after the delete
        actualOC = getItem(overheadCodeName6);
        // The sixth code must be read back with both fields intact, showing the create in the same
        // save as the delete was kept.
        Assert.assertTrue("Overhead code name is incorrect", actualOC.getnonWorkCode().equals(overheadCodeName6));
        Assert.assertTrue("Overhead code description is incorrect",
                actualOC.getnonWorkType().equals(overheadCodeDescription6));

    }

    /**
     * After Hook.
     */
    @After
    public void afterTest() {
        // JUnit runs this even when the test fails midway, so codes left by a failed assertion are
        // still removed.
        deleteItemsLike(OVER_CODE_PREFIX + ".*");
        save();
    }
}
