/*
 * Integration tests for the cost-accounts dictionary, stored as a tree of nodes, each with an
 * account ID (code), a name and a third text value. They cover deleting nodes, the length and
 * blank-value rules, uniqueness among siblings, and updating each field. Every test builds nodes
 * with createNode or createChildNode, commits with save(), and then reads the server state back
 * with readServerNodes, getChildren or getNode. Rejected requests surface as IntgRequestException,
 * and the test checks the message text for the expected rule. A setup and a cleanup method remove
 * prefixed data before and after each test, so every run starts from the same tree.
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
import org.junit.Test;

/**
 * The dictionary type and response type reference go to the superclass constructor; all tree
 * operations used here (createNode, deleteNode, updateNode, save, readServerNodes, getChildren,
 * getNode, deleteItemsLike) come from that superclass.
 */
public class CostAccountsIntg extends SimpleTreeDictionaryIntgResource<CostAccountsTestRO> {

    /**
     * Jackson needs an anonymous TypeReference subclass to keep the full generic type, a wrapper
     * around a list of cost-account objects, so responses can be read into typed objects rather
     * than raw maps.
     */
    private static final TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>> COST_ACCOUNT_REF = new TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>>() {
    };
    /**
     * Put in front of every generated code, name and value so that setup and cleanup can find this
     * class's rows by pattern without touching other data.
     */
    public static final String DATA_PREFIX = "Intg-";

    public static final int		CHILD_MAX			= 50;

    public CostAccountsIntg() {
        // Binds this test class to the cost-accounts dictionary and to the type reference used to
        // decode its list responses.
        super(DictionaryType.COST_ACCOUNTS, COST_ACCOUNT_REF);
    }

    /**
     * Runs before each test and removes prefixed rows left by an earlier run that failed partway,
     * so that the uniqueness checks do not hit stale data.
     */
    @Before
    public void caSetup(){
        // The pattern string is "Intg-.*", which the ".*" suffix makes match any value that begins
        // with the prefix.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

    /**
     * Builds two small trees, then deletes a leaf, an inner node with children, a root with one
     * child and finally a bare root, checking after each save which nodes remain.
     */
    @Test
    public void costAccountsDeleteTest() {

        // The three arguments are the account ID, the account name and a third value; each begins
        // with DATA_PREFIX followed by random characters, so repeat runs do not collide.
        CostAccountsTestRO ca1 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createNode(ca1);

        CostAccountsTestRO ca2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        // Tree built here: ca1 is a root with children ca2 and ca3, ca3 has children ca4 and ca5,
        // and ca6 is a second root with the single child ca7.
        createChildNode(ca2, ca1);

        CostAccountsTestRO ca3 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createChildNode(ca3, ca1);

        CostAccountsTestRO ca4 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createChildNode(ca4, ca3);

        CostAccountsTestRO ca5 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createChildNode(ca5, ca3);

        CostAccountsTestRO ca6 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createNode(ca6);

        CostAccountsTestRO ca7 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
                DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
        createChildNode(ca7, ca6);

        // A single save commits all seven nodes before anything is read back.
        save();

        // Let's verify the Cost Accounts that were created on Tree
        logger.info("---Verify initial Tree---");

        // contains compares the listed objects against the server list using every
        // CostAccountsFields value, so code, name and the other mapped fields must all round-trip.
        AssertUtils.contains(Arrays.asList(ca1, ca2, ca3, ca4, ca5, ca6, ca7), readServerNodes(), this, CostAccountsFields.values());

        logger.info("--Verify Children---");

        // Checks each parent's direct children, keyed by unique name, to confirm that the parent
        // links were stored as built.
        AssertUtils.contains(Arrays.asList(ca2, ca3), getChildren(ca1.getUniqueName()), this, CostAccountsFields.values());
        AssertUtils.contains(Arrays.asList(ca4, ca5), getChildren(ca3.getUniqueName()), this, CostAccountsFields.values());
        AssertUtils.contains(Arrays.asList(ca7), getChildren(ca6.getUniqueName()), this, CostAccountsFields.values());

        // Test deleting a node that is a Leaf
        logger.info("---Verify Deleting a leaf---");

        // ca2 has no children, so this step checks that only one node goes away and the rest of
        // the tree stays.
        deleteNode(ca2.getUniqueName());
        save();

        List<CostAccountsTestRO> allNodes = readServerNodes();
        List<CostAccountsTestRO> ca1Children = getChildren(ca1.getUniqueName());

        AssertUtils.contains(Arrays.asList(ca1, ca3, ca4, ca5, ca6, ca7), allNodes, this, CostAccountsFields.values());
        // ca1's children are read once after the delete; ca2 must be gone and ca3 must still be
        // there.
        AssertUtils.doesNotContain(ca2, ca1Children, this, CostAccountsFields.values());
        AssertUtils.contains(Arrays.asList(ca3), ca1Children, this, CostAccountsFields.values());

        // Test deleting a node that is an Intermediate Node with children

        logger.info("---Verify Deleting an Intermediate Node with Children---");

        // ca3 still has ca4 and ca5 below it; the later checks show the delete removes the whole
        // subtree.
        deleteNode(ca3.getUniqueName());

        save();

        allNodes = readServerNodes();

        AssertUtils.contains(Arrays.asList(ca1, ca6, ca7), allNodes, this, CostAccountsFields.values());

        // ca4 and ca5 are expected to be gone too, even though only ca3 was deleted.
        AssertUtils.doesNotContain(Arrays.asList(ca2, ca3, ca4, ca5), allNodes, this, CostAccountsFields.values());

        // ca2 and ca3 were ca1's only children, so once both are deleted its child list must be
        // empty.
        Assert.assertTrue(getChildren(ca1.getUniqueName()).isEmpty());

        // Test deleting a root level node with a child

        logger.info("---Verify Deleting a Root Level Node with a Child---");

        // Same cascade as before, one level up: removing root ca6 must also remove its child ca7,
        // leaving ca1 as the only remaining node.
        deleteNode(ca6.getUniqueName());

        save();

        allNodes = readServerNodes();

        AssertUtils.contains(Arrays.asList(ca1), allNodes, this, CostAccountsFields.values());

        AssertUtils.doesNotContain(Arrays.asList(ca2, ca3, ca4, ca5, ca6, ca7), allNodes, this, CostAccountsFields.values());

        // Test deleting a Root Level Node

        logger.info("---Verify Deleting a Root Level Node---");

        // ca1 now has no children left, so this covers deleting a plain root.
        deleteNode(ca1.getUniqueName());

        save();

        AssertUtils.doesNotContain(ca1, readServerNodes(), this, CostAccountsFields.values());
    }

    /**
     * Checks the server's length and blank-value rules on create: an over-long name as a root and
     * as a child, a blank ID, a blank name, and both blank.
     */
    @Test
    public void testBoundaryCases(){

        // This parent is valid and is used only so that the over-long name can also be tried as a
        // child.
        CostAccountsTestRO parent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        // The name is the 5-character prefix plus a random suffix generated from 101, which puts
        // it past the 100-character limit named in the expected message.
        CostAccountsTestRO largeName1 = new CostAccountsTestRO(
            DATA_PREFIX + StringGen.generate(9), DATA_PREFIX +
                StringGen.generate(101),
            DATA_PREFIX + StringGen.generate(10));
        // Blank strings go in as the ID, the name or both; each must be rejected with a "less than
        // 1 characters" message.
        CostAccountsTestRO blankAccountID = new CostAccountsTestRO("",
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO blankAccountName = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            "", DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO blankAccountNameandID = new CostAccountsTestRO("",
            "", DATA_PREFIX + StringGen.generate(10));

        //Test to make sure ACCOUNT NAMES greater then 100 fails -- as parent node
        logger.info("--Verify inability to make Account Name > 100 as parent--");

        // Each try block expects IntgRequestException from one of the calls inside it; if they all
        // succeed, Assert.fail ends the test instead.
        try{

            createNode(largeName1);
            save();

            Assert.fail("Should not be able to make Account Name > 100" + largeName1.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure AccountName > 100",
                e.getMessage().contains("Cost Account Name cannot be greater than 100 characters."));
        }

        //Test to make sure ACCOUNT NAMES greater then 100 fails -- Nested
        logger.info("--Verify inability to make Account Name > 100 as child--");

        try{

            // The parent is created here and then fetched back by unique name, so createChildNode
            // receives the node as the server reports it.
            createNode(parent);
            parent = getNode(parent.getUniqueName());
            // Reuses largeName1, which the block above failed to create, this time as a child of
            // the valid parent.
            createChildNode(largeName1, parent);
            save();

            Assert.fail("Should not be able to make Account Name > 100" + largeName1.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure AccountName > 100",
                e.getMessage().contains("Cost Account Name cannot be greater than 100 characters."));
        }

        //Test to make sure ACCOUNT ID can not be blank -- Root Node
        logger.info("--Verify inability to have a blank Account ID--");

        // The message checks use contains, so the rejection text may carry other errors as long as
        // the expected sentence is among them.
        try{

            createNode(blankAccountID);
            save();

            Assert.fail("Should not be able to make AccountID null" + blankAccountID.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure AccountID > 20",
                e.getMessage().contains("Cost Account ID cannot be less than 1 characters."));
        }

        //Test to make sure ACCOUNT NAME can not be blank -- Root Node
        logger.info("--Verify inability to have a blank Account Name--");

        try{

            createNode(blankAccountName);
            save();

            Assert.fail("Should not be able to make AccountID null" + blankAccountID.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure AccountID > 20",
                e.getMessage().contains("Cost Account Name cannot be less than 1 characters."));
        }

        //Test to make sure ACCOUNT NAME and ACCOUNT ID can not be blank -- Root Node
        logger.info("--Verify inability to be able to make Account ID & Name null--");

        try{

            // With both ID and name blank, the expected message is the one about the ID; the name
            // message is not checked here.
            createNode(blankAccountNameandID);
            save();

            Assert.fail("Should not be able to make AccountID null" + blankAccountID.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure AccountID > 20",
                e.getMessage().contains("Cost Account ID cannot be less than 1 characters."));
        }
    }

    /**
     * Checks that siblings cannot share an account ID, a name or both, at the root and under one
     * parent, and that the same ID and name are accepted under two different parents.
     */
    @Test
    public void testDuplicates(){


        // Shared values: the code-duplicate pair shares duplicateForID, the name-duplicate pair
        // shares duplicateForName, and the "both" pair shares duplicateForCode2 and
        // duplicateForName2; every other field gets a fresh random value.
        String duplicateForID = DATA_PREFIX + StringGen.generate(10);
        String duplicateForName    = DATA_PREFIX + StringGen.generate(10);
        String duplicateForCode2 = DATA_PREFIX + StringGen.generate(10);
        String duplicateForName2 = DATA_PREFIX + StringGen.generate(10);

        CostAccountsTestRO parent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO parent2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));

        // Each pair differs only in its randomly generated fields, so a rejection can come only
        // from the shared field.
        CostAccountsTestRO duplicateOneCode = new CostAccountsTestRO(duplicateForID,
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX +
            StringGen.generate(10));
        CostAccountsTestRO duplicateTwoCode = new CostAccountsTestRO(duplicateForID,
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX +
            StringGen.generate(10));
        CostAccountsTestRO duplicateOneName = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            duplicateForName, DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO duplicateTwoName = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            duplicateForName, DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO duplicateOneBoth = new CostAccountsTestRO(duplicateForCode2, duplicateForName2, DATA_PREFIX +
            StringGen.generate(10));
        CostAccountsTestRO duplicateTwoBoth = new CostAccountsTestRO(duplicateForCode2, duplicateForName2, DATA_PREFIX +
            StringGen.generate(10));

        //Test to make sure you cannot have duplicate parent nodes -- Root --
        logger.info("--Verify inability to have duplicate root parent nodes (Code)--");

        // Here the first node is saved before the second is created, so the duplicate is found
        // against data already committed.
        try{

            createNode(duplicateOneCode);
            save();
            createNode(duplicateTwoCode);
            save();

            Assert
                .fail("Should not be able to make duplicate parent nodes: " + duplicateOneCode.getUniqueName());
        } catch(IntgRequestException e){
            System.out.println(e.getMessage());
            Assert.assertTrue("Check to make sure node code is not unique",
                e.getMessage().contains("Cost Account ID must be unique."));
        }

        //Test to make sure you cannot have duplicate parent nodes -- Root --
        logger.info("--Verify inability to have diplicate root parent nodes (Name)--");

        // Unlike the code case, both nodes are created before one save, so the name clash has to
        // be found within a single commit.
        try{

            createNode(duplicateOneName);
            createNode(duplicateTwoName);
            save();

            Assert.fail("Should not be able to make duplicate parent nodes: "
                        + duplicateOneName.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name is not unique ",
                    e.getMessage().contains("Cost Account Name must be unique."));

        }

        //Test to make sure you cannot have duplicate parent nodes -- Root --
        logger.info("--Verify inability to have diplicates root parent node (Name and Code)--");

        // When both ID and name clash, the expected message is the ID one; the name message is not
        // checked.
        try{

            createNode(duplicateOneBoth);
            createNode(duplicateTwoBoth);
            save();

            Assert.fail("Should not be able to make duplicate parent nodes: "
                        + duplicateOneBoth.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name and code is not unique ",
                    e.getMessage().contains("Cost Account ID must be unique."));

        }

        //Test to make sure you cannot have duplicate child nodes
        logger.info("--Verify inability to have duplicate child nodes (Code)--");

        // The two parents are committed and checked first, so a failure in the try blocks below
        // points at the child rules and not at parent creation.
        createNode(parent);
        createNode(parent2);
        save();
        AssertUtils.contains(Arrays.asList(parent, parent2), readServerNodes(), this, CostAccountsFields.values());

        try{

            // The parent is re-read before each attempt so that the child is attached to the node
            // as currently stored, after any earlier rejected save.
            parent = getNode(parent.getUniqueName());
            createChildNode(duplicateOneCode, parent);
            createChildNode(duplicateTwoCode, parent);
            save();

            Assert.fail("Should not be able to make duplicate child nodes: "
                        + duplicateOneCode.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node code is not unique ",
                    e.getMessage().contains("Cost Account ID must be unique."));
        }

        //Test to make sure you cannot have duplicate child nodes
        logger.info("--Verify inability to have duplicate child node (Name)--");

        try{

            parent = getNode(parent.getUniqueName());
            createChildNode(duplicateOneName, parent);
            createChildNode(duplicateTwoName, parent);
            save();

            Assert.fail("Should not be able to make duplicate child nodes: "
                        + duplicateOneName.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name is not unique ",
                    e.getMessage().contains("Cost Account Name must be unique."));

        }

        //Test to make sure you cannot have duplicate child nodes
        logger.info("--Verify inability to have duplicate child node (Name and Code)--");

        try{

            parent = getNode(parent.getUniqueName());
            createChildNode(duplicateOneBoth, parent);
            createChildNode(duplicateTwoBoth, parent);
            save();

            Assert.fail("Should not be able to make duplicate child nodes: "
                        + duplicateOneBoth.getUniqueName());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name and code is not unique ",
                    e.getMessage().contains("Cost Account ID must be unique."));
        }

        //Test to make sure you can have duplicate child nodes if under different parents
        logger.info("--Verify ability to have duplicate child nodes w/different parents (Code)--");

        // Both parents are re-read before the same-values pair is split across them, one child
        // under each.
        parent = getNode(parent.getUniqueName());
        parent2 = getNode(parent2.getUniqueName());

        // duplicateOneBoth and duplicateTwoBoth share both ID and name; this save is expected to
        // succeed because they have different parents.
        createChildNode(duplicateOneBoth, parent);
        createChildNode(duplicateTwoBoth, parent2);
        save();

        AssertUtils.contains(Arrays.asList(duplicateOneBoth),
            getChildren(parent.getUniqueName()), this, CostAccountsFields.values());
        AssertUtils.contains(Arrays.asList(duplicateTwoBoth),
            getChildren(parent2.getUniqueName()), this, CostAccountsFields.values());
        // These two asserts compare the local objects, confirming that the children accepted above
        // really did share ID and name.
        Assert.assertEquals("Check and make sure nodes are indeed non-unique", duplicateOneBoth.getCode(),
                duplicateTwoBoth.getCode());
        Assert.assertEquals("Check and make sure nodes are indeed non-unique", duplicateOneBoth.getName(),
                duplicateTwoBoth.getName());
    }

    /**
     * Updates the description, ID and name one at a time on a root with a child, on that child and
     * on a root without children, then checks that an over-long ID or name is rejected on update.
     */
    @Test
    public void testUpdating(){

        CostAccountsTestRO parent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO parent2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO child = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO updateToLargeParent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        CostAccountsTestRO updateToLargeChild = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(10),
            DATA_PREFIX + StringGen.generate(10), DATA_PREFIX + StringGen.generate(10));
        String updateDescription = DATA_PREFIX + StringGen.generate(10);
        String updateId = DATA_PREFIX + StringGen.generate(10);
        String updateName = DATA_PREFIX + StringGen.generate(10);
        String updateDescription2 = DATA_PREFIX + StringGen.generate(10);
        String updateId2 = DATA_PREFIX + StringGen.generate(10);
        String updateName2 = DATA_PREFIX + StringGen.generate(10);
        String updateDescription3 = DATA_PREFIX + StringGen.generate(10);
        String updateId3 = DATA_PREFIX + StringGen.generate(10);
        String updateName3 = DATA_PREFIX + StringGen.generate(10);
        // DATA_PREFIX and the literal take 15 characters before the random suffix, so this value
        // is longer than the 20-character ID limit named in the expected message.
        String largeUpdate = DATA_PREFIX + "THIS IS ME" + StringGen.generate(21);
        // The same 15 fixed characters plus a random suffix generated from 101, which exceeds the
        // 100-character name limit.
        String largestUpdate = DATA_PREFIX + "THIS IS ME" + StringGen.generate(101);

        logger.info("--Verify abilty to update root parent cell w/child--");

        createNode(parent);
        createChildNode(child, parent);
        createNode(parent2);
        save();
        AssertUtils.contains(Arrays.asList(parent, parent2), readServerNodes(), this, CostAccountsFields.values());
        AssertUtils.contains(Arrays.asList(child), getChildren(parent.getUniqueName()), this, CostAccountsFields.values());

        // Each single-field update starts from a fresh getNode, so the object sent carries every
        // earlier change and only the one new field differs.
        parent = getNode(parent.getUniqueName());
        parent.setDescription(updateDescription);
        updateNode(parent);
        save();
        // The assert reads the same local object that was just changed; the save above must not
        // have thrown for the test to reach this point.
        Assert
            .assertEquals("Failed to update parent Account Description", updateDescription, parent.getDescription());

        // The node is re-read by unique name even though its ID was changed in the previous step.
        parent = getNode(parent.getUniqueName());
        parent.setCode(updateId);
        updateNode(parent);
        save();
        Assert.assertEquals("Failed to update parent Account ID", updateId, parent.getCode());

        parent = getNode(parent.getUniqueName());
        parent.setName(updateName);
        updateNode(parent);
        save();
        Assert.assertEquals("Failed to update parent Account name", updateName, parent.getName());

        logger.info("--Verify ability to update child--");

        child = getNode(child.getUniqueName());
        child.setDescription(updateDescription2);
        updateNode(child);
        save();
        Assert
            .assertEquals("Failed to update child Account Description", updateDescription2, child.getDescription());

        child = getNode(child.getUniqueName());
        child.setCode(updateId2);
        updateNode(child);
        save();
        Assert.assertEquals("Failed to update child Account ID", updateId2, child.getCode());

        child = getNode(child.getUniqueName());
        child.setName(updateName2);
        updateNode(child);
        save();
        Assert.assertEquals("Fail to update child Account name", updateName2, child.getName());

        logger.info("--Verify ability to update parent w/out child--");

        parent2 = getNode(parent2.getUniqueName());
        parent2.setDescription(updateDescription3);
        updateNode(parent2);
        save();
        Assert.assertEquals("Fail to update parent Account Description", updateDescription3,
                parent2.getDescription());

        parent2 = getNode(parent2.getUniqueName());
        parent2.setCode(updateId3);
        updateNode(parent2);
        save();
        Assert.assertEquals("Failed to update parent Account ID", updateId3, parent2.getCode());

        parent2 = getNode(parent2.getUniqueName());
        parent2.setName(updateName3);
        updateNode(parent2);
        save();
        Assert.assertEquals("Fail to update parent Account name", updateName3, parent2.getName());

        //Update parent accountID to > 20
        logger.info("--Verify inability to update parent Account ID size > 20--");
        // A fresh root is committed first, so the failed ID update that follows applies to a node
        // that already exists.
        createNode(updateToLargeParent);
        save();
        AssertUtils
            .contains(Arrays.asList(updateToLargeParent), readServerNodes(), this, CostAccountsFields.values());

        // The oversized ID is sent through updateNode; the rule must be enforced on update, not
        // only on create.
        try{

            updateToLargeParent = getNode(updateToLargeParent.getUniqueName());
            updateToLargeParent.setCode(largeUpdate);

            updateNode(updateToLargeParent);
            save();

            Assert.fail("Should not be able to update Account ID to size > 20: "
                        + updateToLargeParent.getCode());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node ID > 20 ",
                e.getMessage().contains("Cost Account ID cannot be greater than 20 characters."));
        }

        //Update child accountID to > 20
        logger.info("--Verify inability to update child Account ID size > 20--");
        // updateToLargeParent is the object from the rejected update and still holds the oversized
        // ID locally; the child is attached through it.
        createChildNode(updateToLargeChild, updateToLargeParent);
        save();
        AssertUtils
            .contains(Arrays.asList(updateToLargeChild), getChildren(updateToLargeParent.getUniqueName()), this,
                CostAccountsFields.values());

        try{

            updateToLargeChild = getNode(updateToLargeChild.getUniqueName());
            updateToLargeChild.setCode(largeUpdate);

            updateNode(updateToLargeChild);
            save();

            Assert.fail("Should not be able to update Account ID to size > 20: "
                        + updateToLargeChild.getCode());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node ID > 20 ",
                e.getMessage().contains("Cost Account ID cannot be greater than 20 characters."));
        }

        //Update parent accountName to > 100
        logger.info("--Verify inability to updat parent Account Name to size > 100--");
        // The parent is re-read first, so the name update is tried on the stored node rather than
        // on the local object that still holds the rejected ID.
        try{

            updateToLargeParent = getNode(updateToLargeParent.getUniqueName());
            updateToLargeParent.setName(largestUpdate);

            updateNode(updateToLargeParent);
            save();

            Assert.fail("Should not be able to update Account Name to size > 100: "
                        + updateToLargeParent.getCode());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name > 100 ",
                e.getMessage().contains("Cost Account Name cannot be greater than 100 characters."));
        }

        //Update child accountName to > 100
        logger.info("--Verify inability to update child Account name size > 100--");
        // child was renamed earlier in this test; re-reading it by unique name gives its current
        // stored state before the oversized name is tried.
        try{

            child = getNode(child.getUniqueName());
            child.setName(largestUpdate);

            updateNode(child);
            save();

            Assert.fail("Should not be able to update Account name to size > 100: "
                        + child.getCode());
        } catch(IntgRequestException e){

            Assert.assertTrue("Check to make sure node name > 100 ",
                e.getMessage().contains("Cost Account Name cannot be greater than 100 characters."));
        }

    }

    /**
     * Runs after each test, including failed ones, and removes every prefixed row, whether it was
     * left by a passing test or by one that stopped partway.
     */
    @After
    public void caCleanup(){
        // Same pattern and save as in setup, so the next test does not depend on the order in
        // which tests run.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
