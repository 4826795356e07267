/*
 * Integration test for the expense-category dictionary that checks a category used by an activity
 * expense cannot be deleted. Setup clears leftover prefixed data, builds a project and an activity
 * through a remote data store session, and creates two categories through the dictionary resource.
 * It then reads the categories back to get their server ids and links only the first one to a new
 * activity expense. The test renames the linked category and confirms the expense reports the new
 * name. It then compares the delete check and a real delete for the linked and unlinked
 * categories. Setup and teardown run the same prefix-based cleanup, so each run starts empty.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.expensecategories;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Activity;
import com.pelsavia.bo.schema.client.ActivityExpense;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ActivityDef;
import com.pelsavia.bo.schema.def.ActivityExpenseDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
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
 * Resource  - Verify you can't delete associated expense categories
 */

public class ExpenseCategoriesAssociationsIntg extends FlatDictionaryIntgResource<ExpenseCategoriesTestRO> {
    /**
     * Jackson type token passed to the superclass so responses can be read as a wrapper around a
     * list of category objects; the anonymous subclass keeps the full generic type at runtime.
     */
    private static TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>> m_ecRef = new TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>>() {
    };
    /**
     * Every project, activity and category made here starts with this prefix, and the setup and
     * teardown cleanup match on it.
     */
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Linked to the activity expense in setup and replaced there by the server copy, so its id is
     * set from then on.
     */
    ExpenseCategoriesTestRO m_associationCategory = new ExpenseCategoriesTestRO();
    /**
     * Never linked to anything, so it is the contrast case that the delete check must allow.
     */
    ExpenseCategoriesTestRO m_associationCategory2 = new ExpenseCategoriesTestRO();
    /**
     * Message key that canDelete is expected to return for a category still referenced by an
     * activity expense.
     */
    private static final String EXPENSE_CATEGORIES_ASSC_MESSAGE="global_cannot_delete";
    /**
     * Kept as a field because the test filters on its object id after setup.
     */
    ActivityExpense m_actExp1;

    public ExpenseCategoriesAssociationsIntg(){
        super(DictionaryType.EXPENSE_CATEGORIES, m_ecRef);
    }

    @Before
    public void expenseCategoriesSetUp() throws Exception {
        // Runs before the category cleanup because the test shows that deleting a category still
        // used by an activity expense fails, so the project data that carries such expenses is
        // removed first.
        deleteBreObjects(Projwbs.class,
                "ShortName like '" + DATA_PREFIX + "%'",
                StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));
        deleteItems(DATA_PREFIX + ".*");
        save();
        //create and save a project and activity;
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();
        setRootEps(m_rootEpsName);
        // For example "Intg-PROJ-" plus 10 generated characters, which the "ShortName like
        // 'Intg-%'" cleanup filter matches.
        String projectShortName1 = DATA_PREFIX + "PROJ" + "-" + StringGen.generate(10);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1);
        String activityName1 = DATA_PREFIX + "Act" + "-" + StringGen.generate(10);
        Activity activity1 = new Activity(qproxySession, qproxyDs.getNewObjectId());
        // Setting the WBS id to the project's object id places the activity under that project;
        // the id is passed as a string, like every field set here.
        activity1.setValue(ActivityDef.FLD_WbsId, String.valueOf(project1.getObjectId()));
        activity1.setValue(ActivityDef.FLD_ActivityName, activityName1);
        qproxyDs.addBusinessObject(activity1);
        gds.save(qproxyDs);

        //Create One Expense Category
        String expenseCategoryName = DATA_PREFIX + StringGen.generate(7);
        m_associationCategory.setexpenseCategoryName(expenseCategoryName);
        createItems(m_associationCategory);
        save();

        //Create Second Expense Category
        String expenseCategoryName2 = DATA_PREFIX + StringGen.generate(7);
        m_associationCategory2.setexpenseCategoryName(expenseCategoryName2);
        createItems(m_associationCategory2);
        save();

        //Read Items to load UniqueId of Expense Categories
        List<ExpenseCategoriesTestRO> serverList = readItems();
        // The reloaded copies carry the server ids that the activity expense and the canDelete
        // checks need; the objects built locally are matched by unique name.
        m_associationCategory = getRO(m_associationCategory.getUniqueName(), serverList);
        m_associationCategory2 = getRO(m_associationCategory2.getUniqueName(), serverList);

        //Create Activty Expense with Expense Category
        m_actExp1 = new ActivityExpense(qproxySession, qproxyDs.getNewObjectId());
        m_actExp1.setValue(ActivityExpenseDef.FLD_ActivityId, String.valueOf(activity1.getObjectId()));
        m_actExp1.setValue(ActivityExpenseDef.FLD_ProjectId, String.valueOf(project1.getObjectId()));
        m_actExp1.setValue(ActivityExpenseDef.FLD_ActivityExpenseName, "actExp1");
        m_actExp1.setValue(ActivityExpenseDef.FLD_PricePerUnit, "10");
        m_actExp1.setValue(ActivityExpenseDef.FLD_PlannedUnit, "40.00");
        m_actExp1.setValue(ActivityExpenseDef.FLD_AccrualType, "CL_Uniform");
        m_actExp1.setValue(ActivityExpenseDef.FLD_AutoComputeActualFlag, "N");
        // Only the first category is linked; its id from the reloaded copy becomes the expense's
        // category reference.
        m_actExp1.setValue(ActivityExpenseDef.FLD_ExpenseCategoryId, m_associationCategory.getId());
        qproxyDs.addBusinessObject(m_actExp1);
        gds.save(qproxyDs);

    }

    @Test
    public void expenseCategoryAssociations() throws PhoenixException {
        logger.info("*** Update/verify category name of previously created Expense Categories ***");
        String expenseCategoryNameUpdate = DATA_PREFIX + StringGen.generate(7);
        // Re-fetched by name so the update goes out on the server's current copy.
        m_associationCategory = getItem(m_associationCategory.getexpenseCategoryName());
        m_associationCategory.setexpenseCategoryName(expenseCategoryNameUpdate);
        updateItems(m_associationCategory);
        save();
        m_associationCategory = getItem(m_associationCategory.getexpenseCategoryName());
        Assert.assertEquals("Expense category name update is incorrect", expenseCategoryNameUpdate,
                m_associationCategory.getexpenseCategoryName());

        logger.info("*** Verify the Activity Expense has the Expense Category assigned ***");
        // The filter uses the renamed category's name, so a match of exactly one row shows the
        // expense follows the rename and is not tied to the old name.
        String loadFilter =
                "ActivityExpenseId =" + m_actExp1.getObjectId() + " and " +
                "ExpenseCategoryName='" + m_associationCategory.getUniqueName() + "'";
        Assert.assertTrue("The Expense Category is not assigned to the ActivityExpense",
                loadBreObjects(ActivityExpense.class, loadFilter, "ActivityExpenseId, ExpenseCategoryName").size() == 1);

        logger.info("*** Verify Delete Check for Associated Expense ***");
        // The linked category must be refused with exactly the message key.
        Assert.assertEquals("Should not be able to delete an associated expense",
                EXPENSE_CATEGORIES_ASSC_MESSAGE, canDelete(m_associationCategory.getId()));

        logger.info("*** Verify Delete Check for Expense that is not associated to an activityExpense ***");
        // The unlinked category must come back with no message at all.
        Assert.assertTrue("Should be able to delete Non Associated Expense", canDelete(m_associationCategory2.getId()).isEmpty());


        logger.info("*** Verify You Can't Delete an Associated Expense ***");
        try{
            deleteItems(m_associationCategory.getUniqueName());
            save();
            // Assert.fail throws AssertionError, not IntgRequestException, so the catch below does
            // not swallow it; the test passes only if the delete is rejected.
            Assert.fail("Should not be able to delete associated Expense");
        }catch(IntgRequestException e){
            Assert.assertTrue("Should not be able to delete associated Expense",
                    e.getMessage().contains("Failed deleting: ExpenseCategory"));
        }

    }

    @After
    public void afterTest() {
        // Same cleanup and order as setup, so a failed run leaves nothing prefixed behind for the
        // next one.
        deleteBreObjects(Projwbs.class,
                "ShortName like '" + DATA_PREFIX + "%'",
                StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));
        deleteItems(DATA_PREFIX + ".*");
        save();
    }
}
