/*
 * Integration test of create, read, update and delete for the WBS categories dictionary, including
 * the server's checks on rename. It creates categories in two batches and checks that each is read
 * back with the right name. It renames one, then tries renaming others to that same name, to an
 * over-long name and to an empty name, expecting each save to fail with a specific message. It
 * ends by deleting the renamed category, and by deleting one category and creating another before
 * a single save. Before and after each test, every category whose name matches the prefix pattern
 * is deleted.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.wbscategories;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.WBSCategoriesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class WBSCategoriesIntg extends
        FlatDictionaryIntgResource<WBSCategoriesTestRO> {
    /**
     * The anonymous subclass keeps the generic type of a response wrapper holding a list of
     * categories, so the base class can parse replies despite erasure.
     */
    private static TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>> m_wbsRef = new TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>>() {};

    /**
     * Every category name starts with this prefix, which is what the cleanup pattern
     * WBS_CAT_PREFIX + ".*" matches.
     */
    public static final String WBS_CAT_PREFIX = "WBSCat";
    /**
     * The prefix is 6 characters, so with 95 generated characters the name reaches 101, just over
     * the 100-character limit the rename check expects.
     */
    public static final String OVER_MAX_CHARACTERS = WBS_CAT_PREFIX + StringGen.generate(95);
    String wbsCategoryName = WBS_CAT_PREFIX + StringGen.generate(7);
    String wbsCategoryNameUpdate = WBS_CAT_PREFIX + StringGen.generate(7);

    public WBSCategoriesIntg() {
        super(DictionaryType.WBS_CATEGORIES, m_wbsRef);
    }

    /********* TEST FIXTURE SECTION **********/
    @Before
    public void beforeTest() {
        // delete leftover WBS categories
        deleteItemsLike(WBS_CAT_PREFIX + ".*");
        // Commits the pattern delete so the test starts with no leftover prefixed categories.
        save();
    }

    @Test
    public void wbsCategoriesCreateUpdateDelete() {

        // names used in this test case
        String wbsCategoryName = WBS_CAT_PREFIX + StringGen.generate(7);
        // Each name gets its own 7-character random suffix, keeping the names apart from one
        // another and from earlier runs while still matching the cleanup pattern.
        String wbsCategoryName2 = WBS_CAT_PREFIX + StringGen.generate(7);
        String wbsCategoryName3 = WBS_CAT_PREFIX + StringGen.generate(7);
        String wbsCategoryName4 = WBS_CAT_PREFIX + StringGen.generate(7);
        String wbsCategoryName5 = WBS_CAT_PREFIX + StringGen.generate(7);
        String wbsCategoryName6 = WBS_CAT_PREFIX + StringGen.generate(7);
        String wbsCategoryNameUpdate = WBS_CAT_PREFIX + StringGen.generate(7);

        // add 2 WBS categories and verify that they load correctly
        logger.info("*** Add 2 Categories and verify that it load correctly ***");
        WBSCategoriesTestRO wbs = new WBSCategoriesTestRO();
        wbs.setwbsCategoryName(wbsCategoryName);
        createItems(wbs);
        save();

        WBSCategoriesTestRO wbs2 = new WBSCategoriesTestRO();
        wbs2.setwbsCategoryName(wbsCategoryName2);
        createItems(wbs2);
        save();

        // getItems fetches by name and getRO picks each record out by unique name, so the checks
        // do not rely on the order the server returns.
        List<WBSCategoriesTestRO> wbsItems = getItems(wbsCategoryName,
                wbsCategoryName2);

        WBSCategoriesTestRO actualWBS = getRO(wbsCategoryName, wbsItems);
        WBSCategoriesTestRO actualWBS2 = getRO(wbsCategoryName2, wbsItems);

        Assert.assertTrue("WBS category name is incorrect",
                actualWBS.getwbsCategoryName().equals(wbsCategoryName));
        Assert.assertTrue("WBS category name is incorrect",
                actualWBS2.getwbsCategoryName().equals(wbsCategoryName2));

        // add 2 more categories and verify that all 4 load correctly
        logger.info("*** Add 2 Categories and verify that it load correctly ***");
        WBSCategoriesTestRO wbs3 = new WBSCategoriesTestRO();
        wbs3.setwbsCategoryName(wbsCategoryName3);
        createItems(wbs3);
        save();

        WBSCategoriesTestRO wbs4 = new WBSCategoriesTestRO();
        wbs4.setwbsCategoryName(wbsCategoryName4);
        createItems(wbs4);
        save();

        // Re-reads all four, confirming the second batch did not disturb the first two.
        wbsItems = getItems(wbsCategoryName, wbsCategoryName2, wbsCategoryName3,
                wbsCategoryName4);

        actualWBS = getRO(wbsCategoryName, wbsItems);
        actualWBS2 = getRO(wbsCategoryName2, wbsItems);
        WBSCategoriesTestRO actualWBS3 = getRO(wbsCategoryName3, wbsItems);
        WBSCategoriesTestRO actualWBS4 = getRO(wbsCategoryName4, wbsItems);

        Assert.assertTrue("WBS category name is incorrect",
                actualWBS.getwbsCategoryName().equals(wbsCategoryName));
        Assert.assertTrue("WBS category name is incorrect",
                actualWBS2.getwbsCategoryName().equals(wbsCategoryName2));
        Assert.assertTrue("WBS category name is incorrect",
                actualWBS3.getwbsCategoryName().equals(wbsCategoryName3));
        Assert.assertTrue("WBS category name is incorrect",
                actualWBS4.getwbsCategoryName().equals(wbsCategoryName4));

        // update/verify WBS Category
        logger.info("*** Update/verify WBS Category ***");

        // Renames a copy read from the server; the new name is then looked up directly to confirm
        // the update was stored.
        actualWBS.setwbsCategoryName(wbsCategoryNameUpdate);
        updateItems(actualWBS);
        save();

        WBSCategoriesTestRO actualUpdatedWBS = getItem(wbsCategoryNameUpdate);
        Assert.assertTrue("WBS category name is incorrect",
                actualUpdatedWBS.getwbsCategoryName().equals(
                        wbsCategoryNameUpdate));

        // update the WBS category to the same name.

        // Updating a Category To an Already Existing Name
        logger.info("*** Update category to same name ***");

        // Only save() sits inside the try, so updateItems is expected to go through and the
        // uniqueness rejection to come from the save.
        actualWBS2.setwbsCategoryName(wbsCategoryNameUpdate);
        updateItems(actualWBS2);

        try {
            save();
            Assert.fail("Should not be able to update a category with the same name");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Category must be unique";
            Assert.assertTrue(
                    "Update to a non unique name-Actual Error: "
                            + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // update the WBS category to a name > 100

        // Updating a Category To more than max characters
        logger.info("*** Update category to name with more than max characters ***");

        // Reuses the 101-character name; the save must fail with the length message.
        actualWBS4.setwbsCategoryName(OVER_MAX_CHARACTERS);
        updateItems(actualWBS4);

        try {
            save();
            Assert.fail("Should not be able to update a category with more than max characters");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Category cannot be greater than 100 characters";
            Assert.assertTrue(
                    "Update to a name more than max characters-Actual Error: "
                            + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // update the WBS category to empty string

        // Updating a Category To empty string
        logger.info("*** Update category to empty string name ***");

        // An empty name must be rejected on save with the minimum-length message.
        actualWBS3.setwbsCategoryName("");
        updateItems(actualWBS3);

        try {
            save();
            Assert.fail("Should not be able to update a category to an empty string name");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Category cannot be less than 1 characters.";
            Assert.assertTrue(
                    "Update to an empty string name-Actual Error: "
                            + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }

        // delete/verify WBS Category deleted
        logger.info("*** Delete/verify WBS Category deleted ***");

        // Deletes the renamed category by its new name; an empty lookup by that name afterwards
        // shows the deletion was saved.
        deleteItemsLike(wbsCategoryNameUpdate);
        save();

        wbsItems = getItems(wbsCategoryNameUpdate);

        Assert.assertTrue("The Document Category: " + wbsCategoryNameUpdate
                + " was not deleted", wbsItems.isEmpty());

        // Delete a category and then add another one and click save
        logger.info("*** Delete a category, add another one and click save ***");
        WBSCategoriesTestRO wbs5 = new WBSCategoriesTestRO();
        wbs5.setwbsCategoryName(wbsCategoryName5);
        createItems(wbs5);
        save();
        // The delete of wbs5 and the create of wbs6 are committed by the same save, checking that
        // one save applies both pending changes.
        deleteItemsLike(wbsCategoryName5);
        WBSCategoriesTestRO wbs6 = new WBSCategoriesTestRO();
        wbs6.setwbsCategoryName(wbsCategoryName6);
        createItems(wbs6);
        save();

        wbsItems = getItems(wbsCategoryName5);
        Assert.assertTrue("The Document Category: " + wbsCategoryName5
                + " was not deleted", wbsItems.isEmpty());

        actualWBS = getItem(wbsCategoryName6);
        Assert.assertTrue("WBS category name is incorrect",
                actualWBS.getwbsCategoryName().equals(wbsCategoryName6));

    }


    /********** TEARDOWN METHOD **********/

    @After
    public void afterTest() {
        // delete leftover WBS categories
        deleteItemsLike(WBS_CAT_PREFIX + ".*");
        // Commits the pattern delete so prefixed categories created by the test, including ones
        // left after a failed assertion, do not remain.
        save();
    }
}
