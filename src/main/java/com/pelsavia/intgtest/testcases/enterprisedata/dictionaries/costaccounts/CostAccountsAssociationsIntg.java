/*
 * Checks whether cost accounts linked to projects can be deleted or updated. Setup deletes
 * leftover prefixed projects and accounts, creates two parent/child account pairs and saves them.
 * It then creates two projects whose cost account field points at the associated parent and the
 * associated child, committing them through a separate remote data store session. The test expects
 * the delete check on unassociated accounts to report nothing and deletion of associated accounts
 * to fail with a fixed message. It also expects the unassociated child and then parent to delete,
 * and edits to the associated accounts to persist. Cleanup repeats setup's deletions in the same
 * order.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.costaccounts;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjectDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgDataSaver;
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

/**
 * Tests for Cost Account association cases.
 * These tests check whether a cost account can be deleted or updated
 * when it is associated with a project.
 */
public class CostAccountsAssociationsIntg
        extends
        SimpleTreeDictionaryIntgResource<CostAccountsTestRO>
{
    /**
     * Anonymous subclass so the full generic response type survives erasure and reaches the
     * superclass constructor.
     */
    private static final TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>> COST_ACCOUNT_REF = new TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>>()
                                                                                                      {
                                                                                                      };
    
    public static final String DATA_PREFIX = "Intg-";
    /**
     * Compared with assertEquals, so the whole exception message must equal this string, unlike
     * the containment checks in the settings test.
     */
    private final static String COST_ACCOUNT_ASSC_MESSAGE = "dictionaries_cost_account_cannot_delete";
    
    /**
     * Each account gets 5 prefix plus 9 random characters for ID and name, and 15 characters of
     * description; setup replaces these objects with their server copies.
     */
    CostAccountsTestRO m_associatedParent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
    CostAccountsTestRO m_associatedChild = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
    CostAccountsTestRO m_unAssociatedParent = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
    CostAccountsTestRO m_unAssociatedChild = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
    
    /**
     * Binds the inherited dictionary helpers to the cost accounts dictionary.
     */
    public CostAccountsAssociationsIntg()
    {
        super(DictionaryType.COST_ACCOUNTS, COST_ACCOUNT_REF);
    }
    
    /**
     * Projects are deleted before accounts because a project still referencing an account blocks
     * that account's deletion, as the test itself asserts.
     */
    @Before
    public void testSetUp() throws Exception
    {
        // Clean data that were not cleaned during the previous run
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'", StrUtil.toCSV(new String[] { ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName }));
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
        
        // A separate session and data store are opened here; the projects are committed by
        // gds.save on this store at the end of setup, apart from the dictionary save() calls.
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();
        
        // Create new Cost Accounts (CAs)
        createNode(m_associatedParent);
        // Children are attached to the local parent objects before anything is saved; one save
        // then commits all four accounts.
        createChildNode(m_associatedChild, m_associatedParent);
        
        createNode(m_unAssociatedParent);
        createChildNode(m_unAssociatedChild, m_unAssociatedParent);
        
        save();
        
        // Re-reading gives server copies whose ids are used to link the projects and to call
        // canDelete.
        m_associatedParent = getNode(m_associatedParent.getUniqueName());
        m_associatedChild = getNode(m_associatedChild.getUniqueName());
        m_unAssociatedParent = getNode(m_unAssociatedParent.getUniqueName());
        m_unAssociatedChild = getNode(m_unAssociatedChild.getUniqueName());
        
        // Called before the projects are created; createProjWbs takes m_parentWbsId as the parent.
        setRootEps(m_rootEpsName);
        
        // add associated Cost Account (CA) to new Project
        String projectShortName1 = (DATA_PREFIX + "PROJ-" + StringGen.generate(10));
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1);
        // Links project1 to the associated parent by id; project2 below links to the associated
        // child, and the unassociated pair stays unreferenced.
        project1.setValue(ProjectDef.FLD_ProjectCostAccountId, m_associatedParent.getId());
        
        String projectShortName2 = (DATA_PREFIX + "PROJ-" + StringGen.generate(10));
        Projwbs project2 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName2);
        project2.setValue(ProjectDef.FLD_ProjectCostAccountId, m_associatedChild.getId());
        
        // Commit Changes
        gds.save(qproxyDs);
    }
    
    @Ignore
    @Test
    public void testCostAccountAssociations() throws PhoenixException
    {
        // Task: Verify Delete Check for Associated Cost Account Parent
        logger.info("*** Verify Delete Check for an Associated Cost Account Parent***");
        
        // Task: Verify Delete Check for Associated Cost Account Child
        logger.info("*** Verify Delete Check for an Associated Cost Account Child***");
        
        // Task: Verify Delete Check for Unassociated Cost Account Parent
        logger.info("*** Verify Delete Check for Cost Account Parent that is not associated with a project ***");
        
        // Verify that no CAs are listed as 'can't delete'
        Assert.assertTrue("Verify Delete Check for an unassociated Cost Account Parent", canDelete(m_unAssociatedParent.getId()).isEmpty());
        
        // Task: Verify Delete Check for Unassociated Cost Account Child
        logger.info("*** Verify Delete Check for Cost Account Child that is not associated with a project ***");
        // An empty result from canDelete is read as nothing blocking deletion of that account.
        Assert.assertTrue("Verify Delete Check for an unassociated Cost Account Child", canDelete(m_unAssociatedChild.getId()).isEmpty());
        
        // Task: Verify You Can't Delete an Associated Cost Account Parent
        logger.info("*** Verify You Can't Delete an Associated Cost Account Parent ***");
        // Any exception other than IntgRequestException, including the AssertionError from
        // Assert.fail, escapes this catch and fails the test.
        try
        {
            deleteItems(m_associatedParent.getUniqueName());
            save();
            Assert.fail("Should not be able to delete an Associated Cost Account Parent");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to delete an Associated Cost Account Parent", COST_ACCOUNT_ASSC_MESSAGE, e.getMessage());
        }
        
        // Task: Verify You Can't Delete an Associated Cost Account Child
        logger.info("*** Verify You Can't Delete an Associated Cost Account Child ***");
        try
        {
            deleteItems(m_associatedChild.getUniqueName());
            save();
            Assert.fail("Should not be able to delete an associated Cost Account Child");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to delete associated Cost Account Child", COST_ACCOUNT_ASSC_MESSAGE, e.getMessage());
        }
        
        // Task: Verify You Can Delete an Unassociated Cost Account Child
        logger.info("*** Verify You Can Delete an Unassociated Cost Account Child ***");
        // The unassociated child is removed before its parent, so the parent is childless when
        // deleted.
        deleteNode(m_unAssociatedChild.getUniqueName());
        save();
        List<CostAccountsTestRO> allNodes = readServerNodes();
        // Reads the full node list from the server after the save, so the check reflects stored
        // state.
        AssertUtils.doesNotContain(Arrays.asList(m_unAssociatedChild), allNodes, this, CostAccountsFields.values());
        
        // Task: Verify You Can Delete an Unassociated Cost Account Parent
        logger.info("*** Verify You Can Delete an Unassociated Cost Account Parent ***");
        deleteNode(m_unAssociatedParent.getUniqueName());
        save();
        allNodes = readServerNodes();
        AssertUtils.doesNotContain(Arrays.asList(m_unAssociatedParent), allNodes, this, CostAccountsFields.values());
        
        // Task: Verify You Can Update an Associated Parent Cost Account
        logger.info("*** Verify You Can Update an Associated Parent Cost Account ***");
        
        // Updating the associated parent's description is expected to succeed even though a
        // project references it.
        String updateDescription = DATA_PREFIX + StringGen.generate(10);
        m_associatedParent.setDescription(updateDescription);
        updateNode(m_associatedParent);
        save();
        // Re-read so the assertion compares against the server's stored description, not the local
        // object.
        m_associatedParent = getNode(m_associatedParent.getUniqueName());
        
        Assert.assertEquals("Failed to update associated parent cost account description", updateDescription, m_associatedParent.getDescription());
        
        // Task: Verify You Can Update an Associated Child Cost Account
        logger.info("*** Verify You Can Update an Associated Child Cost Account ***");
        
        // The child is changed by name instead, and the check below compares the re-read name.
        String updateName = DATA_PREFIX + StringGen.generate(10);
        m_associatedChild.setName(updateName);
        updateNode(m_associatedChild);
        save();
        m_associatedChild = getNode(m_associatedChild.getUniqueName());
        
        Assert.assertEquals("Failed to update associated child cost account description", updateName, m_associatedChild.getName());
    }
    
    /**
     * Same order as setup, projects before accounts, so no project reference blocks the account
     * deletion.
     */
    @After
    public void afterTestCleanUp()
    {
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'", StrUtil.toCSV(new String[] { ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName }));
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
