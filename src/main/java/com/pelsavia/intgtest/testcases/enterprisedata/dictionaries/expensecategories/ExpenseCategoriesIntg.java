/*
 * Integration test for the expense-category dictionary resource that covers create, read, rename
 * and delete, plus the name checks the server enforces. Each step queues changes with createItems,
 * updateItems, deleteItems or deleteItemsLike, and then commits them with save. It then reads the
 * result back by name with getItems or getItem and getRO. A rejected save surfaces as
 * IntgRequestException, whose exact message the validation test compares. All names start with a
 * shared prefix, so cleanup before and after each test removes every category made here.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.expensecategories;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ExpenseCategoriesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * This class contains the automator regression tests for the ExpenseCategories
 * Resource  - Create, view, update, and delete Expense Categories
 */

public class ExpenseCategoriesIntg extends FlatDictionaryIntgResource<ExpenseCategoriesTestRO> {
    /**
     * Type token passed to the superclass so responses can be read as a wrapper around a list of
     * category objects.
     */
    private static TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>> EC_REF = new TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>>() {
    };
    public static final String EXP_CATEGORY_PREFIX = "INTG--";
    /**
     * Server limit on category name length, which matches the 36 in the expected error text below.
     */
    public static final Integer MAX_FIELD_LENGTH = 36;
    /**
     * Generated once when the class loads, at 36 + 1 = 37 characters, so it is one past the limit
     * and is shared by both tests.
     */
    public static final String OVER_MAX_CHARACTERS = StringGen.generate(MAX_FIELD_LENGTH + 1);

    public ExpenseCategoriesIntg(){
        super(DictionaryType.EXPENSE_CATEGORIES, EC_REF);
    }

    @Before
    public void beforeTest(){
        // Clears prefixed categories left by earlier runs so that name lookups and uniqueness
        // checks start from nothing.
        deleteItemsLike(EXP_CATEGORY_PREFIX + ".*");
        save();
    }

    @Test
    public void expenseCategoriesCreateUpdateDelete() {
        // Every name gets the prefix plus 7 generated characters, so names differ between runs and
        // all are caught by the cleanup pattern.
        String expenseCategoryName = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName2 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName3 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName4 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName5 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryNameUpdate = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryNameUpdate2 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryNameUpdate3 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryNameUpdate4 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        List<ExpenseCategoriesTestRO> ecItems;
        logger.info("*** Create and verify 2 Expense Categories ***");
        ExpenseCategoriesTestRO ec = new ExpenseCategoriesTestRO();
        ec.setexpenseCategoryName(expenseCategoryName);
        // Each of the first two categories is committed with its own save.
        createItems(ec);
        save();

        ExpenseCategoriesTestRO ec2 = new ExpenseCategoriesTestRO();
        ec2.setexpenseCategoryName(expenseCategoryName2);
        createItems(ec2);
        save();

        // Both names are read back in one call, and getRO then picks each category out of the
        // returned list by name.
        ecItems = getItems(expenseCategoryName, expenseCategoryName2);
        ExpenseCategoriesTestRO actualEC = getRO(expenseCategoryName, ecItems);
        ExpenseCategoriesTestRO actualEC2 = getRO(expenseCategoryName2, ecItems);
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName,
                actualEC.getexpenseCategoryName());
        Assert.assertEquals("Expense category 2 name is incorrect", expenseCategoryName2,
                actualEC2.getexpenseCategoryName());


        logger.info("*** Create and verify 2 more Expense Categories ***");
        ExpenseCategoriesTestRO ec3 = new ExpenseCategoriesTestRO();
        ExpenseCategoriesTestRO ec4 = new ExpenseCategoriesTestRO();
        ec3.setexpenseCategoryName(expenseCategoryName3);
        ec4.setexpenseCategoryName(expenseCategoryName4);
        // Both creates are queued and committed together by a single save.
        createItems(ec3, ec4);
        save();

        ecItems = getItems(expenseCategoryName, expenseCategoryName2, expenseCategoryName3, expenseCategoryName4);
        actualEC = getRO(expenseCategoryName, ecItems);
        actualEC2 = getRO(expenseCategoryName2, ecItems);
        ExpenseCategoriesTestRO actualEC3 = getRO(expenseCategoryName3, ecItems);
        ExpenseCategoriesTestRO actualEC4 = getRO(expenseCategoryName4, ecItems);
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName,
                actualEC.getexpenseCategoryName());
        Assert.assertEquals("Expense category 2 name is incorrect", expenseCategoryName2,
                actualEC2.getexpenseCategoryName());
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName3,
                actualEC3.getexpenseCategoryName());
        Assert.assertEquals("Expense category 2 name is incorrect", expenseCategoryName4,
                actualEC4.getexpenseCategoryName());

        logger.info("*** Update/verify category name of previously created Expense Categories ***");
        // The renames go onto the copies read from the server so the updates carry their
        // identities, and all four are committed in one save.
        actualEC.setexpenseCategoryName(expenseCategoryNameUpdate);
        actualEC2.setexpenseCategoryName(expenseCategoryNameUpdate2);
        actualEC3.setexpenseCategoryName(expenseCategoryNameUpdate3);
        actualEC4.setexpenseCategoryName(expenseCategoryNameUpdate4);
        updateItems(actualEC, actualEC2, actualEC3, actualEC4);
        save();

        // Lookups use only the new names, so finding all four proves the renames took effect.
        ecItems = getItems(expenseCategoryNameUpdate, expenseCategoryNameUpdate2, expenseCategoryNameUpdate3, expenseCategoryNameUpdate4);
        ExpenseCategoriesTestRO actualUpdatedEC = getRO(expenseCategoryNameUpdate, ecItems);
        ExpenseCategoriesTestRO actualUpdatedEC2 = getRO(expenseCategoryNameUpdate2, ecItems);
        ExpenseCategoriesTestRO actualUpdatedEC3 = getRO(expenseCategoryNameUpdate3, ecItems);
        ExpenseCategoriesTestRO actualUpdatedEC4 = getRO(expenseCategoryNameUpdate4, ecItems);
        Assert.assertEquals("Expense category name update is incorrect", expenseCategoryNameUpdate,
                actualUpdatedEC.getexpenseCategoryName());
        Assert.assertEquals("Expense category name update is incorrect", expenseCategoryNameUpdate2,
                actualUpdatedEC2.getexpenseCategoryName());
        Assert.assertEquals("Expense category name update is incorrect", expenseCategoryNameUpdate3,
                actualUpdatedEC3.getexpenseCategoryName());
        Assert.assertEquals("Expense category name update is incorrect", expenseCategoryNameUpdate4,
                actualUpdatedEC4.getexpenseCategoryName());

        logger.info("*** Delete/verify Expense Category ***");
        // Only the first renamed category is named here, and the empty lookup after save confirms
        // it is gone.
        deleteItemsLike(expenseCategoryNameUpdate);
        save();
        ecItems = getItems(expenseCategoryNameUpdate);
        Assert.assertTrue("The Document Category: " + expenseCategoryNameUpdate + " was not deleted", ecItems.isEmpty());

        logger.info("*** Delete expense category, add expense category, save, verify ***");
        // A delete and a create are queued before one save, and both must take effect from that
        // single commit.
        deleteItemsLike(expenseCategoryNameUpdate2);
        ExpenseCategoriesTestRO ec5 = new ExpenseCategoriesTestRO();
        ec5.setexpenseCategoryName(expenseCategoryName5);
        createItems(ec5);
        save();
        Assert.assertTrue(getItems(expenseCategoryNameUpdate2).isEmpty());
        ExpenseCategoriesTestRO actualEC5 = getItem(expenseCategoryName5);
        Assert.assertEquals("Expense category 5 name is incorrect", expenseCategoryName5,
                actualEC5.getexpenseCategoryName());

        logger.info("*** Delete/verify multiple Expense Categories ***");
        ecItems = getItems(expenseCategoryNameUpdate3, expenseCategoryNameUpdate4, expenseCategoryName5);
        // All three are confirmed present first, so the empty result after the delete cannot come
        // from categories that never existed.
        Assert.assertEquals("Verify Multiple NotebookTopics exist before delete", 3, getItems(expenseCategoryNameUpdate3, expenseCategoryNameUpdate4, expenseCategoryName5).size());
        // Three names are deleted in one call and committed with one save.
        deleteItems(expenseCategoryNameUpdate3, expenseCategoryNameUpdate4, expenseCategoryName5);
        save();
        ecItems = getItems(expenseCategoryNameUpdate3, expenseCategoryNameUpdate4, expenseCategoryName5);
        Assert.assertTrue("The Document Category: " + expenseCategoryNameUpdate + " was not deleted", ecItems.isEmpty());
    }

    @Test
    public void expenseCategoriesValidateUniqueBlankandMaxCharacters() {
        String expenseCategoryName = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName2 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName3 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategoryName4 = EXP_CATEGORY_PREFIX + StringGen.generate(7);
        String expenseCategory0Chararacters = "";

        logger.info("*** Verify unique name validation when creating expense category ***");
        ExpenseCategoriesTestRO ec = new ExpenseCategoriesTestRO();
        ec.setexpenseCategoryName(expenseCategoryName);
        // The first category is saved so that the next create, which reuses its name, breaks
        // uniqueness.
        createItems(ec);
        save();
        ExpenseCategoriesTestRO ec2 = new ExpenseCategoriesTestRO();
        ec2.setexpenseCategoryName(expenseCategoryName);
        createItems(ec2);
        try{
            // The duplicate must make save throw; the expected text is compared exactly, so any
            // change to the server message breaks this test.
            save();
            Assert.fail("Should not be able to create an expense category with the same name");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category must be unique.";
            Assert.assertEquals("Update to non unique name-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }

        logger.info("*** Verify unique name validation when updating expense category ***");
        // The rejected object is reused with a new name and this time must save.
        ec2.setexpenseCategoryName(expenseCategoryName2);
        createItems(ec2);
        save();
        // Reloaded so that ec2 carries its server identity before it is updated.
        ec2 = getItem(expenseCategoryName2);
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName2, ec2.getexpenseCategoryName());

        // Renaming to the first category's name checks that uniqueness is enforced on update as
        // well as on create.
        ec2.setexpenseCategoryName(expenseCategoryName);
        updateItems(ec2);
        try{
            save();
            Assert.fail("Should not be able to create an expense category with the same name");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category must be unique.";
            Assert.assertEquals("Update to non unique name-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }

        logger.info("*** Verify max characters validation for expense categories when creating ***");
        ExpenseCategoriesTestRO ec3 = new ExpenseCategoriesTestRO();
        // A 37-character name is one over the 36 limit, which is the smallest case that must be
        // rejected.
        ec3.setexpenseCategoryName(OVER_MAX_CHARACTERS);
        createItems(ec3);
        try{
            save();
            Assert.fail("Should not be able to create category name with more than max characters");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category cannot be greater than 36 characters.";
            Assert.assertEquals("Update to name with more than max characters-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }

        logger.info("*** Verify max characters validation for expense categories when updating ***");
        // The same object gets a valid name, is saved and reloaded, and then serves to test the
        // length limit on update.
        ec3.setexpenseCategoryName(expenseCategoryName3);
        createItems(ec3);
        save();
        ec3 = getItem(expenseCategoryName3);
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName3, ec3.getexpenseCategoryName());

        // The over-length name is now applied through an update rather than a create.
        ec3.setexpenseCategoryName(OVER_MAX_CHARACTERS);
        updateItems(ec3);
        try{
            save();
            Assert.fail("Should not be able to update category name with more than max characters");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category cannot be greater than 36 characters.";
            Assert.assertEquals("Update to name with more than max characters-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }

        logger.info("*** Verify 0 characters validation for expense categories when creating ***");
        ExpenseCategoriesTestRO ec4 = new ExpenseCategoriesTestRO();
        // An empty name must be rejected on create with the minimum-length message.
        ec4.setexpenseCategoryName(expenseCategory0Chararacters);
        createItems(ec4);
        try{
            save();
            Assert.fail("Should not be able to create an expense category with 0 characters");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category cannot be less than 1 characters.";
            Assert.assertEquals("Update to an empty string name-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }

        logger.info("*** Verify 0 characters validation for expense categories when updating ***");
        // Given a valid name, the category saves and is reloaded for the update step that follows.
        ec4.setexpenseCategoryName(expenseCategoryName4);
        createItems(ec4);
        save();
        ec4 = getItem(expenseCategoryName4);
        Assert.assertEquals("Expense category name is incorrect", expenseCategoryName4, ec4.getexpenseCategoryName());

        ec4.setexpenseCategoryName(expenseCategoryName);
        updateItems(ec4);
        try{
            save();
            Assert.fail("Should not be able to create an expense category with a 0 character name");
        }catch(IntgRequestException e){
            String exceptionExpected = "Category must be unique.";
            Assert.assertEquals("Update to an empty string name-Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }
    }

    @After
    public void afterTest(){
        // Same prefix cleanup as before each test, so categories made in a failed run are removed
        // too.
        deleteItemsLike(EXP_CATEGORY_PREFIX + ".*");
        save();
    }
}
