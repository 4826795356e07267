/*
 * Integration tests for the risk category tree dictionary. They build a small tree of nodes under
 * one shared name prefix, then check it against server reads and child lookups. They check that
 * the server rejects names that are too long, blank or duplicated, and that deleting a node takes
 * its subtree with it. A second test renames root and child nodes. Each node change is followed by
 * save(), and the rejection checks catch the IntgRequestException thrown from that call. Setup and
 * teardown both delete every item whose name matches the prefix pattern, so each test starts and
 * ends with none of its own data on the server.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.riskcategories;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskCategoriesFields;
import com.pelsavia.intgtest.helper.SimpleTreeDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RiskCategoryTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class RiskCategoriesIntg extends SimpleTreeDictionaryIntgResource<RiskCategoryTestRO>
{
    /**
     * Given to the base class so server responses can be read as a wrapped list of
     * RiskCategoryTestRO; the anonymous subclass keeps the full generic type available to Jackson
     * at runtime.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>>
            RISK_CATEGORY_REF = new TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>>(){};

    /**
     * Every node the tests create is named with this prefix, so the pattern built from it in setup
     * and cleanup can find all of them, including leftovers from an earlier aborted run.
     */
    public static final String DATA_PREFIX = "Intg-";

    public RiskCategoriesIntg()
    {
        super(DictionaryType.RISK_CATEGORIES, RISK_CATEGORY_REF);
    }

    @Before
    public void rcSetup()
    {
        // Clearing before the test as well as after means a run that failed before cleanup cannot
        // leave nodes that break the uniqueness or child-count checks below.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

    @Test
    public void testBasicAddEditDelete()
    {
        // Builds two roots: P1 with children C2 and CP3, where CP3 has children CC4 and CC5; and
        // P6 with the single child C7. The later delete steps depend on this shape.
        RiskCategoryTestRO rcP1 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createNode(rcP1);

        RiskCategoryTestRO rcC2 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createChildNode(rcC2, rcP1);

        RiskCategoryTestRO rcCP3 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createChildNode(rcCP3, rcP1);

        RiskCategoryTestRO rcCC4 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createChildNode(rcCC4, rcCP3);

        RiskCategoryTestRO rcCC5 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createChildNode(rcCC5, rcCP3);

        RiskCategoryTestRO rcP6 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createNode(rcP6);

        RiskCategoryTestRO rcC7 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        createChildNode(rcC7, rcP6);

        // These three nodes are not created with the tree and are used only in the rejection
        // checks.
        RiskCategoryTestRO blank = new RiskCategoryTestRO("");

        RiskCategoryTestRO rcDuplicates = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(9));
        RiskCategoryTestRO largeNode = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(41));

        // Nothing above is checked until this save; after it, all seven tree nodes must come back
        // from the server with matching RiskCategoriesFields values.
        save();
        logger.info("---Verify initial Tree---");
        AssertUtils.contains(Arrays.asList(rcP1, rcC2, rcCP3, rcCC4, rcCC5, rcP6, rcC7),
                readServerNodes(), this, RiskCategoriesFields.values());

        logger.info("--Verify Children---");
        AssertUtils.contains(
                Arrays.asList(rcC2, rcCP3),
                getChildren(rcP1.getUniqueName()),
                this, RiskCategoriesFields.values());
        AssertUtils.contains(
                Arrays.asList(rcCC4, rcCC5),
                getChildren(rcCP3.getUniqueName()),
                this, RiskCategoriesFields.values());
        AssertUtils.contains(
                Arrays.asList(rcC7),
                getChildren(rcP6.getUniqueName()),
                this, RiskCategoriesFields.values());

        // The name is the 5-character prefix plus a generated part requested at 41, so it is
        // expected to go past the 40-character limit named in the expected message.
        logger.info("---Verify Inability to Have a Name > 40 Characters---");
        try
        {
            // Assert.fail sits after save(), so reaching it means the server accepted the node;
            // the catch accepts only the expected message text.
            createNode(largeNode);
            save();
            Assert.fail("Should not be able to save a node name > 40 characters");
        }
        catch(IntgRequestException e)
        {
            Assert.assertTrue("Check if Node > 40",
                    e.getMessage().contains("Category cannot be greater than 40 characters."));
        }

        logger.info("---Verify Inability to Add Blank as Root Level Parent----");
        try
        {
            createNode(blank);
            save();
            Assert.fail("Should not be able to create a blank node");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check if *blank* is indeed a null string",
                    e.getMessage().contains("Category cannot be less than 1 characters."));
        }

        logger.info("---Verify Inability to Add Blank as Child---");
        try
        {
            // The parent is reloaded from the server by unique name before it is used as a parent,
            // so the child is attached to the server's copy of the node rather than the local
            // object built at the top.
            rcP1 = getNode(rcP1.getUniqueName());
            createChildNode(blank, rcP1);
            save();
            Assert.fail("Should not be able to save a blank node as a child");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check if *blank* is indeed a null string",
                    e.getMessage().contains("Category cannot be less than 1 characters."));
        }

        logger.info("---Verify Inability to Add Non-unique Categories as Top Level Parent---");
        try
        {
            // The same object is created twice before one save, so the server gets two roots with
            // the same name in one request.
            createNode(rcDuplicates);
            createNode(rcDuplicates);
            save();
            Assert.fail("Should not be able to save duplicate entries: " + rcDuplicates.getName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check if catagories were unique",
                    e.getMessage().contains("Category must be unique."));
        }

        logger.info("---Verify Inability to Add Non-Unique Categories as Child Nodes with Same Parent---");
        try
        {
            rcP1 = getNode(rcP1.getUniqueName());
            createChildNode(rcDuplicates, rcP1);
            createChildNode(rcDuplicates, rcP1);
            save();
            Assert.fail("Should not be able to save duplicate entries: " + rcDuplicates.getName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check if *blank* is indeed a null string",
                    e.getMessage().contains("Category must be unique."));
        }

        logger.info("---Verify Inability to Add Non-Unique Categories as Child Nodes with Different Parents---");
        try
        {
            // Both parents are reloaded; the expected uniqueness error shows that names must be
            // unique across the dictionary, not only among siblings.
            rcP1 = getNode(rcP1.getUniqueName());
            rcCP3 = getNode(rcCP3.getUniqueName());
            createChildNode(rcDuplicates, rcP1);
            createChildNode(rcDuplicates, rcCP3);
            save();
            Assert.fail("Should not be able to save duplicate entries: " + rcDuplicates.getName());
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Check if duplicates was prperly set",
                    e.getMessage().contains("Category must be unique."));
        }

        logger.info("---Verify Deleting a leaf---");
        // C2 is a leaf, so after this delete P1 must still hold CP3 and the rest of the tree must
        // be unchanged.
        deleteNode(rcC2.getUniqueName());
        save();
        List<RiskCategoryTestRO> allNodes = readServerNodes();
        List<RiskCategoryTestRO> rc1Children = getChildren(rcP1.getUniqueName());
        AssertUtils.contains(Arrays.asList(rcP1, rcCP3, rcCC4, rcCC5, rcP6, rcC7),
                allNodes, this, RiskCategoriesFields.values());
        AssertUtils.doesNotContain(rcC2, rc1Children, this, RiskCategoriesFields.values());
        AssertUtils.contains(Arrays.asList(rcCP3), rc1Children, this, RiskCategoriesFields.values());

        logger.info("---Verify Deleting an Intermediate Node with Children---");
        // Deleting CP3 is expected to remove CC4 and CC5 too; since C2 is already gone, P1 is left
        // with no children.
        deleteNode(rcCP3.getUniqueName());
        save();
        allNodes = readServerNodes();
        AssertUtils.contains(Arrays.asList(rcP1, rcP6, rcC7),
                allNodes, this, RiskCategoriesFields.values());
        AssertUtils.doesNotContain(Arrays.asList(rcC2, rcCP3, rcCC4, rcCC5),
                allNodes, this, RiskCategoriesFields.values());
        Assert.assertTrue(getChildren(rcP1.getUniqueName()).isEmpty());


        logger.info("---Verify Deleting a Root Level Node with a Child---");
        // Removing root P6 also removes its child C7, which leaves P1 as the only node of the
        // tree.
        deleteNode(rcP6.getUniqueName());
        save();
        allNodes = readServerNodes();
        AssertUtils.contains(Arrays.asList(rcP1), allNodes, this, RiskCategoriesFields.values());
        AssertUtils.doesNotContain(Arrays.asList(rcC2, rcCP3, rcCC4, rcCC5, rcP6, rcC7),
                allNodes, this, RiskCategoriesFields.values());

        logger.info("---Verify Deleting a Root Level Node---");
        deleteNode(rcP1.getUniqueName());
        save();
        AssertUtils.doesNotContain(rcP1, readServerNodes(), this, RiskCategoriesFields.values());

    }

    @Test
    public void testAddUpdateData()
    {
        // Two roots are created, one of which gets childOne and childTwo, so renames can be
        // checked on a root with children, a child, and a root without children.
        RiskCategoryTestRO parent = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(8));
        RiskCategoryTestRO parentWithNoChildren = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(8));
        RiskCategoryTestRO childOne= new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(8));
        RiskCategoryTestRO childTwo= new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(8));

        String updateNameOne = DATA_PREFIX + StringGen.generate(8);
        String updateNameTwo = DATA_PREFIX + StringGen.generate(8);
        String updateNameThree = DATA_PREFIX + StringGen.generate(8);

        createNode(parent);
        createNode(parentWithNoChildren);

        createChildNode(childOne, parent);
        createChildNode(childTwo, parent);

        save();

        AssertUtils.contains(Arrays.asList(childOne, childTwo),
                getChildren(parent.getName()), this, RiskCategoriesFields.values());

        logger.info("---Verify Root Parent Node w/Children Can Be Updated---");
        // The node is reloaded before its unique name is changed, so the update goes out from the
        // server's copy and not the local object.
        parent = getNode(parent.getUniqueName());
        parent.setUniqueName(updateNameOne);
        updateNode(parent);
        save();

        // The renamed parent is matched against a fresh server read; the assertEquals that follows
        // only checks the local object.
        AssertUtils.contains(Arrays.asList(parent), readServerNodes(), this, RiskCategoriesFields.values());
        Assert.assertEquals("Verify cell was updated", updateNameOne, parent.getUniqueName());

        logger.info("---Verify Child Node Can Be Updated---");
        childOne = getNode(childOne.getUniqueName());
        childOne.setUniqueName(updateNameTwo);
        updateNode(childOne);
        save();

        // childOne, after its rename, must still be listed among the parent's children.
        AssertUtils.contains(Arrays.asList(childOne),
                getChildren(parent.getName()), this, RiskCategoriesFields.values());
        Assert.assertEquals("Verify cell was updated", updateNameTwo, childOne.getUniqueName());

        logger.info("---Verify Root Parent Node w/out Children Can Be Updated---");
        // For the childless root, success means only that save() raises no exception.
        parentWithNoChildren = getNode(parentWithNoChildren.getUniqueName());
        parentWithNoChildren.setUniqueName(updateNameThree);
        updateNode(parentWithNoChildren);
        save();
    }

    @After
    public void rcCleanup()
    {
        // Teardown removes by the same prefix pattern as setup, catching nodes left by a test that
        // failed partway through.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
