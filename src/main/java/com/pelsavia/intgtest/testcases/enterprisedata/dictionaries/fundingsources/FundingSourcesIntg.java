/*
 * Integration tests for the funding-source tree dictionary, run against a server through helpers
 * inherited from SimpleTreeDictionaryIntgResource. The tests call createNode, createChildNode,
 * updateNode or deleteNode, then save() to commit, and read results back with readServerNodes,
 * getChildren, getNode or getItem. Every generated value starts with DATA_PREFIX, so the setup and
 * teardown methods can delete all test data by pattern before and after each case. The tests cover
 * how deletion reparents children, rejection of empty, duplicate and over-long names on create and
 * update, and one save that carries a create, an update and a delete together. Server-side
 * validation failures arrive as IntgRequestException, and the tests compare its message with the
 * expected text.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.fundingsources;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.FundingSourcesFields;
import com.pelsavia.intgtest.helper.SimpleTreeDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.FundingSourceTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Binds the generic tree-dictionary test base to the funding-source dictionary; each AssertUtils
 * call passes this instance and FundingSourcesFields.values() so the comparison knows which fields
 * of a FundingSourceTestRO to use.
 */
public class FundingSourcesIntg extends
        SimpleTreeDictionaryIntgResource<FundingSourceTestRO>
{
    /**
     * Jackson type token: the anonymous subclass (the empty braces) keeps the full generic type
     * IntgResponseWrapper<List<FundingSourceTestRO>> at runtime, so server responses can be read
     * as a typed list rather than raw maps.
     */
    private static final TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>> FUNDING_REF = new TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>>()
    {
    };

    /**
     * Prepended to every generated value, so the cleanup pattern "Intg-.*" matches all test data;
     * its length of 5 is also subtracted in the boundary tests to hit an exact total length.
     */
    public static final String DATA_PREFIX = "Intg-";

    /**
     * Maximum length allowed for a Funding Source name
     */
    private final static int FUNDING_SOURCE_MAX = 100;

    /*
     * Constructor
     */
    public FundingSourcesIntg()
    {
        // Gives the base class the dictionary to target and the type token it needs to parse that
        // dictionary's responses.
        super(DictionaryType.FUNDING_SOURCES, FUNDING_REF);
    }

    /**
     * Runs before every test case and removes test data left over from
     * earlier runs.
     */
    @Before
    public void fsSetup()
    {
        /*
         * Clean up Old Data
         */
        deleteItemsLike(DATA_PREFIX + ".*");
        // Every change in these tests is followed by save() before the server is read, and the
        // cleanup follows the same pattern.
        save();
    }

    /**
     * Builds two small trees and deletes nodes one at a time; the expected results show that a
     * deleted node's children move up to its parent, or become roots (parentId null) when the
     * deleted node had no parent.
     */
    @Test
    public void fundingSourcesDeleteTest()
    {
        /*
         * Build Funding Sources Delete Tree 
         * ROOT LEVEL: fs1 and fs6 
         * L2 Children: fs1: fs2 and fs3 / fs6: fs7 
         * L3 Children: fs3: fs4 and fs5
         */

        // Create root fs1 with its children and grandchildren
        FundingSourceTestRO fs1 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        // The first constructor argument is the value later read through getUniqueName and used
        // for lookups; both arguments get random suffixes so nodes from different tests and runs
        // don't collide.
        createNode(fs1);

        FundingSourceTestRO fs2 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        // A parent must be created before its children, which is why fs1 comes before fs2 and fs3,
        // and fs3 comes before fs4 and fs5.
        createChildNode(fs2, fs1);

        FundingSourceTestRO fs3 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        createChildNode(fs3, fs1);

        FundingSourceTestRO fs4 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        createChildNode(fs4, fs3);

        FundingSourceTestRO fs5 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        createChildNode(fs5, fs3);

        // Create root fs6 with its child
        FundingSourceTestRO fs6 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        createNode(fs6);

        FundingSourceTestRO fs7 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));
        createChildNode(fs7, fs6);
        // A single save commits all seven nodes of both trees together.
        save();

        /*
         * Verify the Gerenerated Tree
         */
        logger.info("---Verify initial Tree---");
        // Lists all seven nodes, so the check below covers every node created, not only the roots.
        List<FundingSourceTestRO> cpList = Arrays.asList(fs1, fs2, fs3,
                fs4, fs5, fs6, fs7);

        // Verify that that setup is SAME as the Expected Tree
        List<FundingSourceTestRO> slCodes = readServerNodes();
        AssertUtils.contains(cpList, slCodes, this,
                FundingSourcesFields.values());

        /*
         * Verify Expected Tree Structure. Need to Verify both Parents and
         * Children to know the Tree is correct.
         */
        // Verify Child Structure
        logger.info("--Verify Children---");
        // Checks the children of each parent, looked up by unique name: fs1 should have fs2 and
        // fs3, fs3 should have fs4 and fs5, and fs6 should have fs7.
        AssertUtils.contains(Arrays.asList(fs2, fs3),
                getChildren(fs1.getUniqueName()), this,
                FundingSourcesFields.values());
        AssertUtils.contains(Arrays.asList(fs4, fs5),
                getChildren(fs3.getUniqueName()), this,
                FundingSourcesFields.values());
        AssertUtils.contains(Arrays.asList(fs7),
                getChildren(fs6.getUniqueName()), this,
                FundingSourcesFields.values());

        /*
         * Verify Delete a Leaf Structure
         */
        logger.info("---Verify Deleting a leaf---");
        // fs2 has no children, so deleting it should remove only fs2 and leave fs1 with just fs3.
        deleteNode(fs2.getUniqueName());
        save();

        slCodes = readServerNodes();
        List<FundingSourceTestRO> fs1Children = getChildren(fs1
                .getUniqueName());
        AssertUtils.contains(Arrays.asList(fs1, fs3, fs4, fs5, fs6, fs7),
                slCodes, this, FundingSourcesFields.values());
        AssertUtils.doesNotContain(fs2, fs1Children, this,
                FundingSourcesFields.values());
        AssertUtils.contains(Arrays.asList(fs3), fs1Children, this,
                FundingSourcesFields.values());

        /*
         * Verify Deleting a Intermediate Node passing down its children.
         */
        logger.info("---Verify Deleting an Intermediate Node with Children---");
        // fs3 still has fs4 and fs5; the expected tree after this delete is fs1 with children fs4
        // and fs5, and fs6 with fs7.
        deleteNode(fs3.getUniqueName());
        save();

        // Verify fs3 children have been moved up with fs1 as their Parent
        AssertUtils.contains(Arrays.asList(fs1, fs4, fs5, fs6, fs7),
                readServerNodes(), this, FundingSourcesFields.values());
        // Checks against fs1's freshly read children that neither deleted node is listed there any
        // more.
        AssertUtils.doesNotContain(Arrays.asList(fs2, fs3),
                getChildren(fs1.getUniqueName()), this,
                FundingSourcesFields.values());
        AssertUtils.contains(Arrays.asList(fs4, fs5),
                getChildren(fs1.getUniqueName()), this,
                FundingSourcesFields.values());

        /*
         * Verify Deleting a Root Level Node with a Child. Verify the Child is
         * now a Root Level Node.
         */
        logger.info("---Verify Deleting a Root Level Node with a Child---");
        // fs6 is a root whose only child is fs7; after the delete, fs7 should be a root node.
        deleteNode(fs6.getUniqueName());
        save();

        slCodes = readServerNodes();
        AssertUtils.contains(Arrays.asList(fs1, fs4, fs5, fs7), slCodes, this,
                FundingSourcesFields.values());
        AssertUtils.doesNotContain(fs6, slCodes, this,
                FundingSourcesFields.values());
        // getNode reads fs7 again from the server; the local fs7 object is not updated by the
        // delete, so its parent must be checked on the server copy.
        Assert.assertNull(getNode(fs7.getUniqueName()).getParentId());

        /*
         * Verify Deleting a Root Level Node with Children. Verify the Children
         * are now Root Level Nodes.
         */
        logger.info("---Verify Deleting a Root Level Node with Children---");
        // fs1 now holds fs4 and fs5 after the earlier reparenting, so deleting it should make both
        // of them roots alongside fs7.
        deleteNode(fs1.getUniqueName());
        save();

        slCodes = readServerNodes();
        AssertUtils.contains(Arrays.asList(fs4, fs5, fs7), slCodes, this,
                FundingSourcesFields.values());
        AssertUtils.doesNotContain(fs1, slCodes, this,
                FundingSourcesFields.values());
        Assert.assertNull(getNode(fs4.getUniqueName()).getParentId());
        Assert.assertNull(getNode(fs5.getUniqueName()).getParentId());
        Assert.assertNull(getNode(fs7.getUniqueName()).getParentId());
    }

    /**
     * Test that cover saving/adding duplicated and empty Funding Source code
     * and Name.
     */
    @Test
    public void fundingSourcesEmptyDuplicateTests()
    {

        /*
         * Create Funding Sources: fs1 with child fs2, and root level fs3
         */
        FundingSourceTestRO fs1 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));

        // fs1 is a root and gets fs2 as a child; fs3 is created as a separate root further down.
        createNode(fs1);
        FundingSourceTestRO fs2 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));

        createChildNode(fs2, fs1);

        FundingSourceTestRO fs3 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(9), DATA_PREFIX
                + StringGen.generate(10));

        // Built here but created only in the last check, where the same object is added under two
        // different parents.
        FundingSourceTestRO childDifferentParents = new FundingSourceTestRO(
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX
                        + StringGen.generate(10));

        createNode(fs3);
        save();

        /*
         * Verify adding a Empty Funding Source.
         */
        logger.info("---Verify creating empty Funding Source---");
        try
        {
            // An empty first argument should be rejected by the server's minimum-length rule.
            FundingSourceTestRO fs4 = new FundingSourceTestRO("", DATA_PREFIX
                    + StringGen.generate(10));
            createNode(fs4);

            save();

            // Reached only if nothing threw; Assert.fail raises an AssertionError, which the
            // IntgRequestException catch below does not swallow, so the test fails as intended.
            Assert.fail("Should not be able to create an empty Funding Source");
        }
        catch (IntgRequestException e)
        {
            // Exact match, so any change to the server's wording breaks this check.
            Assert.assertEquals(
                    "Verify Empty Funding Source name.",
                    "Funding Source cannot be less than 1 characters.",
                    e.getMessage());
        }
        /*
         * Verify adding a Empty child Funding Source.
         */
        logger.info("---Verify creating empty child Funding Source---");
        try
        {
            FundingSourceTestRO fs4 = new FundingSourceTestRO("", DATA_PREFIX
                    + StringGen.generate(10));
            // Here the parent is the copy read from the server with getNode, not the local fs1
            // used during setup.
            createChildNode(fs4, getNode(fs1.getUniqueName()));

            save();

            Assert.fail("Should not be able to create an empty Funding Source");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals(
                    "Verify Empty Funding Source name.",
                    "Funding Source cannot be less than 1 characters.",
                    e.getMessage());
        }

        /*
         * Verify adding a duplicate Root Level Funding Source. No fs parent
         * specified so its like adding to the root level.
         */
        logger.info("---Verify creating duplicate Root level Funding Source---");
        try
        {
            // Reuses fs3's unique value for a new root node, so two roots would share the same
            // value.
            FundingSourceTestRO fs4 = new FundingSourceTestRO(
                    fs3.getUniqueName(), DATA_PREFIX
                            + StringGen.generate(10));
            createNode(fs4);

            save();

            Assert.fail("Should not be able to create a duplicate Funding Source");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Verify creating duplicate Funding Source",
                    "Funding Source must be unique.", e.getMessage());
        }

        /*
         * Verify adding a duplicate child Funding Source. Wher Parent is fs1
         */
        logger.info("---Verify creating duplicate child Funding Source---");
        try
        {
            FundingSourceTestRO fs4 = new FundingSourceTestRO(
                    fs3.getUniqueName(), DATA_PREFIX
                            + StringGen.generate(10));
            // Uses the same value under fs1 even though fs3 sits at the root; the expected error
            // shows that uniqueness is enforced across the whole dictionary, not per level.
            createChildNode(fs4, getNode(fs1.getUniqueName()));

            save();

            Assert.fail("Should not be able to create a duplicate Funding Source");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals(
                    "Verify creating duplicate child Funding Source",
                    "Funding Source must be unique.", e.getMessage());
        }

        /*
         * Verify inability creating a child Funding Source that is same as its
         * parent
         */
        logger.info("---Verify creating child Funding Source same as parent---");
        try
        {
            // A child that uses its own parent's unique value must also be rejected as a
            // duplicate.
            FundingSourceTestRO fs4 = new FundingSourceTestRO(
                    fs1.getUniqueName(), DATA_PREFIX
                            + StringGen.generate(10));
            createChildNode(fs4, getNode(fs1.getUniqueName()));

            save();

            Assert.fail("Should not be able to create a duplicate Funding Source");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals(
                    "Verify creating child Funding Source same as parent",
                    "Funding Source must be unique.", e.getMessage());
        }

        /*
         * Verifying that a non unique value is NOT aloud with non common
         * parents
         */
        logger.info("--Verify inability to create duplicate child w/different parents--");
        try
        {
            // Re-reads both parents from the server before they are used as parents of the new
            // child.
            fs1 = getNode(fs1.getUniqueName());
            fs2 = getNode(fs2.getUniqueName());

            // Create two children with same name BUT different parents
            createChildNode(childDifferentParents, fs1);
            // Both creations come before one save, so the duplicate arises inside a single batch;
            // the check expects the uniqueness error even though the two parents differ.
            createChildNode(childDifferentParents, fs2);

            save();
            Assert.fail("Should not be able to create non unique Funding Sources");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Verify Funding Source Names were non unique",
                    "Funding Source must be unique.", e.getMessage());
        }
    }

    /*
     * Tests the maximum number of characters 
     * allowed for a Funding Source Name.
     */
    @Test
    public void fundingSourcesBoundaryCases()
    {
        /*
         * Verify adding a FS Name with Max Number of Characters.
         */
        logger.info("---Verify creating child Funding Source Name with Max Characters---");

        // 100 minus the 5-character prefix leaves 95 random characters, giving a value of exactly
        // 100 characters, which must be accepted.
        FundingSourceTestRO fs1 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(FUNDING_SOURCE_MAX - DATA_PREFIX.length()),
                DATA_PREFIX
                        + StringGen.generate(10));
        createNode(fs1);
        save();

        /*
         * Verify Max Number of LONG Character Name.
         */
        logger.info("---Verify creating child Funding Source Name exceeding Max Characters---");
        try
        {
            // 100 - 5 + 1 = 96 random characters plus the prefix gives 101 characters, one over
            // the limit.
            FundingSourceTestRO fs2 = new FundingSourceTestRO(DATA_PREFIX
                    + StringGen.generate(FUNDING_SOURCE_MAX
                            - DATA_PREFIX.length() + 1), DATA_PREFIX
                    + StringGen.generate(10));
            createNode(fs2);

            save();

            Assert.fail("Should not be able to create funding Source with"
                    + " Name greater than " + FUNDING_SOURCE_MAX
                    + " Characters.");
        }
        catch (IntgRequestException e)
        {
            // The expected message is built from FUNDING_SOURCE_MAX, so it reads "Funding Source
            // cannot be greater than 100 characters."
            Assert.assertEquals(
                    "Verify Funding Source Name Max Characters.",
                    "Funding Source cannot be greater than "
                            + FUNDING_SOURCE_MAX + " characters.",
                    e.getMessage());
        }
    }

    /**
     * Renames a parent before and after it has a child, and renames the child; it then checks that
     * empty and over-long names are rejected on update for both parent and child.
     */
    @Test
    public void testUpdatingNodes()
    {
        FundingSourceTestRO parent = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        FundingSourceTestRO child = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        String updateParent = DATA_PREFIX + StringGen.generate(10);
        String updateParent2 = DATA_PREFIX + StringGen.generate(10);
        String updateChild = DATA_PREFIX + StringGen.generate(10);
        // Prefix plus 96 random characters gives 101, one past FUNDING_SOURCE_MAX; it is used for
        // both the parent and the child update failures.
        String updateParentAboveMax = DATA_PREFIX
                + StringGen.generate(FUNDING_SOURCE_MAX - DATA_PREFIX.length()
                        + 1);

        logger.info("--Verify updating parent w/out child--");
        createNode(parent);
        save();

        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this,
                FundingSourcesFields.values());
        // The node is fetched from the server before setName, so updateNode receives the server's
        // copy rather than the object built locally.
        parent = getNode(parent.getUniqueName());
        parent.setName(updateParent);
        updateNode(parent);
        save();

        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this,
                FundingSourcesFields.values());
        Assert.assertEquals("Verify updateParent is indeed a unique value",
                updateParent, parent.getName());

        logger.info("--Verify updating child node--");
        // The parent passed here is the renamed server copy; lookups below still go through
        // getUniqueName, which setName does not change.
        createChildNode(child, parent);
        save();

        AssertUtils.contains(Arrays.asList(child),
                getChildren(parent.getUniqueName()), this,
                FundingSourcesFields.values());
        
        // Re-read so the child carries its server-side state, including its parent link, before it
        // is renamed.
        child = getNode(child.getUniqueName());
        child.setName(updateChild);
        updateNode(child);

        save();

        AssertUtils.contains(Arrays.asList(child),
                getChildren(parent.getUniqueName()), this,
                FundingSourcesFields.values());
        Assert.assertEquals("Verify updateChild is indeed a unique value",
                updateChild, child.getName());

        logger.info("--Verify updating parent w/child--");
        // Re-read again because the child was added after the last fetch of the parent.
        parent = getNode(parent.getUniqueName());
        parent.setName(updateParent2);
        updateNode(parent);
        save();

        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this,
                FundingSourcesFields.values());
        Assert.assertEquals("Verify updateParent is indeed a unique value",
                updateParent2, parent.getName());

        logger.info("--Verify inability to update parent node to null--");
        // A fresh copy is taken before the failing update; the try blocks below only change the
        // name on the object they fetched.
        parent = getNode(parent.getUniqueName());
        try
        {
            parent.setName("");
            updateNode(parent);
            save();
            Assert.fail("Should not be able to set parent node name to null");
        }
        catch (IntgRequestException e)
        {
            // Uses a substring check rather than equality, so extra text around the validation
            // message still passes.
            Assert.assertTrue("Check funding sorce node name minimum length", e
                    .getMessage()
                    .contains("Funding Source cannot be less than 1 characters."));
        }

        logger.info("--Verify inability to update child node to null--");
        child = getNode(child.getUniqueName());
        try
        {
            child.setName("");
            updateNode(child);
            save();
            Assert.fail("Should not be able to set child node name to null");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check funding sorce node name minimum length", e
                    .getMessage()
                    .contains("Funding Source cannot be less than 1 characters."));
        }

        logger.info("--Verify inability to update parent name to a lenght above max--");
        parent = getNode(parent.getUniqueName());
        try
        {
            parent.setName(updateParentAboveMax);
            updateNode(parent);
            save();
            Assert.fail("Should not be able to update name with a size above max");
        }
        catch (IntgRequestException e)
        {
            // The literal 100 repeats FUNDING_SOURCE_MAX; if the constant changes, this literal
            // and the one in the child check must change with it.
            Assert.assertTrue("Check funding source node name minimum length",
                    e.getMessage()
                            .contains(
                                    "Funding Source cannot be greater than 100 characters."));
        }

        logger.info("--Verify inability to update child name with a length above max--");
        child = getNode(child.getUniqueName());
        try
        {
            // The child gets the same 101-character value used for the parent.
            child.setName(updateParentAboveMax);
            updateNode(child);
            save();
            Assert.fail("Should not be able to update name to a size above max");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check funding source node name minimum length",
                    e.getMessage()
                            .contains(
                                    "Funding Source cannot be greater than 100 characters."));
        }
    }

    /**
     * Checks that one save can carry a delete, a create and an update at once.
     */
    @Test
    public void testMultipleActionsSave()
    {
        logger.info("--Verify creating updating and deleting node at the same time--");
        FundingSourceTestRO node = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        FundingSourceTestRO node2 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        FundingSourceTestRO node3 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        String updateParent = DATA_PREFIX + StringGen.generate(10);

        FundingSourceTestRO child = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        FundingSourceTestRO child2 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));
        
        FundingSourceTestRO child3 = new FundingSourceTestRO(DATA_PREFIX
                + StringGen.generate(10), DATA_PREFIX
                + StringGen.generate(10));

        // Setup delete values
        createNode(node);
        // node has children child and child2, and child2 has child3; node keeps this subtree while
        // it is renamed below.
        createChildNode(child, node);
        createChildNode(child2, node);
        createChildNode(child3, child2);
        save();

        // Setup to delete
        createNode(node3);
        // node3 is committed on its own first so that it exists on the server before it is
        // deleted.
        save();

        // Delete
        deleteNode(node3.getUniqueName());
        // Create
        createNode(node2);
        // Update
        node = getNode(node.getUniqueName());
        node.setName(updateParent);
        updateNode(node);
        // This single save commits the delete of node3, the creation of node2 and the rename of
        // node together.
        save();

        AssertUtils.contains(Arrays.asList(node, node2), readServerNodes(),
                this, FundingSourcesFields.values());
        Assert.assertEquals("Verify updateParent is indeed a unique value",
                updateParent, node.getName());
        // Expects getItem to return null for the unique name once node3 has been deleted.
        Assert.assertNull("Verify Funding Source Delete",
                getItem(node3.getUniqueName()));
    }

    /**
     * Runs after each test and repeats the prefix cleanup from fsSetup, so test data is removed
     * both before and after every case.
     */
    @After
    public void fsCleanup()
    {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
