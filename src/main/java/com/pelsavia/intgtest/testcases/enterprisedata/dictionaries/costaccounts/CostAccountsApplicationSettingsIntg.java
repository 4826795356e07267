/*
 * Sets the cost account ID length limit and tree depth limit through application settings, then
 * checks that the server rejects accounts breaking them. Setup and cleanup delete the items
 * matching the "Intg-" prefix pattern and save, and cleanup then sets both settings back to 20.
 * The single test runs one sequence with limits 18 and 16, then a shorter one with 8 and 8: an
 * oversized root ID, an oversized child ID, a chain of children built down to the depth limit,
 * then one more child. The first pass also moves a separate account under the deepest node. Each
 * rejection is expected as an IntgRequestException whose message contains text built from the
 * current limit.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.costaccounts;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.CostAccountsFields;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.SimpleTreeDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.CostAccountsTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

public class CostAccountsApplicationSettingsIntg extends SimpleTreeDictionaryIntgResource<CostAccountsTestRO>
{
    /**
     * An anonymous subclass is used because Java erases generic types; it carries the full
     * IntgResponseWrapper<List<CostAccountsTestRO>> type into the superclass constructor.
     */
    private static final TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>> COST_ACCOUNT_REF = new TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>>()
    {};
    
    /**
     * Every generated ID, name and description starts with this prefix, so the prefix pattern in
     * setup and cleanup picks up this test's records; its 5 characters count toward the ID length
     * limit.
     */
    public static final String DATA_PREFIX = "Intg-";
    /**
     * Value written back to both limit settings in caCleanup.
     */
    public static final int DEFAULT_VALUE = 20;
    /**
     * Length of the random part only; with the prefix a name is 25 characters and a description
     * 55.
     */
    public static final int ACCOUNT_NAME_SIZE = 20;
    public static final int ACCOUNT_DESCRIPTION_SIZE = 50;
    
    // Legal Values
    public static final int firstMaxCostAccountId = 18;
    /**
     * Limits for the second pass; an 8-character ID limit leaves 8 - 5 = 3 random characters after
     * the prefix, while the first pass's 18 leaves 13.
     */
    public static final int secondMaxCostAccountId = 8;
    /**
     * Used both as the depth limit written to settings and as the number of children the loop
     * chains below the root.
     */
    public static final int firstLevelMax = 16;
    public static final int secondLevelMax = 8;
    
    /**
     * Binds the inherited dictionary helpers to the cost accounts dictionary and its response
     * type.
     */
    public CostAccountsApplicationSettingsIntg()
    {
        super(DictionaryType.COST_ACCOUNTS, COST_ACCOUNT_REF);
    }

    /**
     * Runs before the test and removes prefixed accounts left by a run that stopped before
     * cleanup.
     */
    @Before
    public void caSetup()
    {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

    @Ignore
    @Test
    public void testAccountIDMax()
    {
        // Generated part of the Account ID is the max minus the length of the Intg- prefix
        int maxCostAccountIdForGen = firstMaxCostAccountId - DATA_PREFIX.length();
        // Update application settings
        updateSingleSetting("MaxCostAccountIDLength", Integer.toString(firstMaxCostAccountId));
        // With firstMaxCostAccountId 18, maxCostAccountIdForGen is 13, so a valid ID is "Intg-"
        // plus 13 characters (18) and an oversized one is 19.
        updateSingleSetting("MaxCostAccntTreeLevels", Integer.toString(firstLevelMax));
        // The expected text embeds the limit, for example "...cannot be greater than 18
        // characters."; the catch blocks check containment, so extra text around it in the server
        // message still passes.
        String accountIDErrorMessage = "Cost Account ID cannot be greater than " + Integer.toString(firstMaxCostAccountId) + " characters.";
        String maxChildrenErrorMessage = "You are unable to set this parent account because the result will exceed the Account tree maximum level limit of " + Integer.toString(firstLevelMax) + ". Choose another parent account or contact your administrator to increase the number of hierarchy levels.";
        // Commits the new settings before any account is created. In the accounts built below,
        // hierarchyTest keeps exactly 18 characters: 5 prefix, 8 random and 5 for "TESTS".
        save();
        // Account ID one character > Max
        CostAccountsTestRO largeCA = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen + 1), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Max Account ID ending in 'TESTS' for hierarchy tests
        CostAccountsTestRO hierarchyTest = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen - 5) + "TESTS", DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        
        // Max-length Account IDs made of random characters
        // Initial Parent
        CostAccountsTestRO parent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Parent for tree level test
        CostAccountsTestRO parent2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Account ID one character > Max
        CostAccountsTestRO largeCA2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen + 1), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Last Child that should break the tree
        CostAccountsTestRO lastChild = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
                
        // Test that Max Account Id Length is enforced for root parent
        logger.info("--Verify inability to make Account ID > MaxCostAccountIDLength as root parent--");
        // If no exception is thrown, Assert.fail raises an AssertionError, which the
        // IntgRequestException catch does not take, so the test fails.
        try
        {
            createNode(largeCA);
            save();
            Assert.fail("Should not be able to make AccountID > maxCostAccountId " + largeCA.getUniqueName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check to make sure AccountID > maxCostAccountId", e.getMessage().contains(accountIDErrorMessage));
        }
        
        // Check that Max Account Id Length is enforced for child
        logger.info("--Verify inability to make Account ID > maxCostAccountId as child--");
        // A stored parent is needed so the oversized ID can be tried as a child rather than a
        // root.
        createNode(parent);
        save();
        // Confirms the parent reached the server by finding it in the full node list, compared on
        // the CostAccountsFields values.
        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this, CostAccountsFields.values());
        // Create a child larger than max for the parent
        try
        {
            // Replaces the local object with the server copy before it is used as a parent.
            parent = getNode(parent.getUniqueName());
            createChildNode(largeCA2, parent);
            save();
            Assert.fail("Should not be able to make AccountID > maxCostAccountId " + largeCA2.getUniqueName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check to make sure AccountID > maxCostAccountId", e.getMessage().contains(accountIDErrorMessage));
        }
        
        // Check that the tree cannot exceed max levels
        logger.info("--Verify inability to exceed max tree levels--");
        // parent2 starts as the root of the depth chain and is reassigned to the deepest node on
        // each pass.
        createNode(parent2);
        save();
        AssertUtils.contains(Arrays.asList(parent2), readServerNodes(), this, CostAccountsFields.values());
        // Runs 16 times. Each pass reads the current deepest node, creates a child under it, makes
        // that child the new deepest node and saves. The save inside the loop is what lets the
        // next getNode find the child. Afterwards the root has 16 levels of descendants.
        for (int i = firstLevelMax; i > 0; i--)
        {
            parent2 = getNode(parent2.getUniqueName());
            CostAccountsTestRO childCreator = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE),
                    DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
            createChildNode(childCreator, parent2);
            // parent2 now holds the local child object; the next getNode swaps in its server copy.
            parent2 = childCreator;
            save();
        }
        // This child should instigate the message that the tree is to deep
        try
        {
            parent2 = getNode(parent2.getUniqueName());
            // This would add a 17th level below the root, which the server is expected to refuse
            // with the depth message.
            createChildNode(lastChild, parent2);
            save();
            Assert.fail("Should not be able to exceed max child nodes");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check that max children was exceeded", e.getMessage().contains(maxChildrenErrorMessage));
        }
        
        // Check that moving an object into a tree with too many levels should fail
        logger.info("--Verify inability to change hieracrachy to exceed a max --");
        // hierarchyTest is saved as a separate root first, so the depth limit is reached by
        // reparenting it rather than by creating it.
        createNode(hierarchyTest);
        save();
        // Both nodes are re-read so the parent id passed to setParentId and the record sent to
        // updateNode come from the server.
        parent2 = getNode(parent2.getUniqueName());
        hierarchyTest = getNode(hierarchyTest.getUniqueName());
        try
        {
            // Moving the account under a node already at the limit should fail with the same depth
            // message as creating a child there.
            hierarchyTest.setParentId(parent2.getId());
            updateNode(hierarchyTest);
            save();
            Assert.fail("Should not be able to exceed max child nodes");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check that max children was exceeded", e.getMessage().contains(maxChildrenErrorMessage));
        }
        
        // Generated part of the Account ID is the max minus the length of the Intg- prefix
        logger.info("--Verify ability to change application settings--");
        // Second pass: 8 - 5 = 3 random characters, so oversized IDs get 4 and total 9.
        maxCostAccountIdForGen = secondMaxCostAccountId - DATA_PREFIX.length();
        // Update application settings
        updateSingleSetting("MaxCostAccountIDLength", Integer.toString(secondMaxCostAccountId));
        updateSingleSetting("MaxCostAccntTreeLevels", Integer.toString(secondLevelMax));
        // Reset Error Messages
        accountIDErrorMessage = "Cost Account ID cannot be greater than " + Integer.toString(secondMaxCostAccountId) + " characters.";
        maxChildrenErrorMessage = "You are unable to set this parent account because the result will exceed the Account tree maximum level limit of " + Integer.toString(secondLevelMax)
                + ". Choose another parent account or contact your administrator to increase the number of hierarchy levels.";
        // Commits the second pair of settings before the new accounts below are submitted.
        save();
        // Account ID one character > Max
        largeCA = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen + 1), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Max-length Account IDs made of random characters
        // Initial Parent
        parent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Parent for tree level test
        parent2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Account ID one characheter > Max
        largeCA2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen + 1), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
        // Last child that should used to instigate error message
        lastChild = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen), DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE), DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
                
        // Test that Max Account Id Length is enforced for root parent
        logger.info("--Verify inability to make Account ID > MaxCostAccountIDLength as root parent--");
        // The root, child and depth checks repeat with the new limits; the reparenting check is
        // not repeated in this pass.
        try
        {
            createNode(largeCA);
            save();
            Assert.fail("Should not be able to make AccountID > maxCostAccountId " + largeCA.getUniqueName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check to make sure AccountID > maxCostAccountId", e.getMessage().contains(accountIDErrorMessage));
        }
        
        // Check that Max Account Id Length is enforced for child
        logger.info("--Verify inability to make Account ID > maxCostAccountId as child--");
        createNode(parent);
        save();
        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this, CostAccountsFields.values());
        // Create a child larger than max for the parent
        try
        {
            parent = getNode(parent.getUniqueName());
            createChildNode(largeCA2, parent);
            save();
            Assert.fail("Should not be able to make AccountID > maxCostAccountId " + largeCA2.getUniqueName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check to make sure AccountID > maxCostAccountId", e.getMessage().contains(accountIDErrorMessage));
        }
        
        // Check that the tree cannot exceed max levels
        logger.info("--Verify inability to exceed max tree levels--");
        createNode(parent2);
        save();
        AssertUtils.contains(Arrays.asList(parent2), readServerNodes(), this, CostAccountsFields.values());
        // Builds an 8-level chain under the new root, with the same save-per-pass order as the
        // first loop.
        for (int i = secondLevelMax; i > 0; i--)
        {
            parent2 = getNode(parent2.getUniqueName());
            CostAccountsTestRO childCreator = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(maxCostAccountIdForGen),
                    DATA_PREFIX + StringGen.generate(ACCOUNT_NAME_SIZE),
                    DATA_PREFIX + StringGen.generate(ACCOUNT_DESCRIPTION_SIZE));
            createChildNode(childCreator, parent2);
            parent2 = childCreator;
            save();
        }
        // This child should instigate the message that the tree is to deep
        try
        {
            parent2 = getNode(parent2.getUniqueName());
            createChildNode(lastChild, parent2);
            save();
            Assert.fail("Should not be able to exceed max child nodes");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check that max children was exceeded", e.getMessage().contains(maxChildrenErrorMessage));
            // Writes the full server message to standard output for inspection.
            System.out.println("NEW MESSAGE= " + e.getMessage());
        }
    }
    
    /**
     * Deletes the prefixed accounts, then sets both limits to DEFAULT_VALUE (20); unlike the test,
     * no save follows these two updates.
     */
    @After
    public void caCleanup()
    {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
        updateSingleSetting("MaxCostAccountIDLength", Integer.toString(DEFAULT_VALUE));
        updateSingleSetting("MaxCostAccntTreeLevels", Integer.toString(DEFAULT_VALUE));
    }
}
