/*
 * Integration test checking that funding-source dictionary entries linked to projects through
 * project funding records cannot be deleted but can still be updated, while unlinked entries
 * delete normally. Setup clears earlier prefixed projects and funding sources, then creates two
 * parent/child pairs through the dictionary helper and reloads them to obtain server ids. It then
 * creates two projects and links the associated parent to the first project and the associated
 * child to the second. The single test runs its checks in a fixed order: the unassociated pair is
 * deleted, and the associated pair is updated on copies refreshed from the server.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.fundingsources;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.ProjectFunding;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjectFundingDef;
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

public class FundingSourcesAssociationsIntg 
	extends SimpleTreeDictionaryIntgResource<FundingSourceTestRO>
{
	//Work-around as Java is not able to preserve generic type during serialization/deserialization process
    private static final TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>> FUNDING_SOURCES_REF = 
    	new TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>>() {
    };

    /**
     * Every generated node value and project short name starts with this prefix, so both cleanup
     * patterns, the SQL "like 'Intg-%'" and the regex "Intg-.*", match exactly the data these
     * tests create.
     */
    public static final String DATA_PREFIX = "Intg-";
    
    /**
     * Value canDelete returns for an entry that is linked to a project; an unlinked entry returns
     * an empty string instead.
     */
    private static final String FUNDING_SOURCES_ASSC_MESSAGE = "global_cannot_delete";
    
    /**
     * Starts as a local object with no server id; setup replaces it with the copy read back after
     * saving, which carries the id used by canDelete and the funding records.
     */
    FundingSourceTestRO m_associatedParent;
    FundingSourceTestRO m_associatedChild;
    FundingSourceTestRO m_unAssociatedParent;
    FundingSourceTestRO m_unAssociatedChild;
	
	public FundingSourcesAssociationsIntg(){
		super(DictionaryType.FUNDING_SOURCES, FUNDING_SOURCES_REF);
		// Each node gets two prefixed random strings, of 9 and 10 characters, so values from
		// earlier runs or other instances do not collide.
		m_associatedParent = new FundingSourceTestRO(DATA_PREFIX +  StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
		m_associatedChild = new FundingSourceTestRO(DATA_PREFIX +  StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
		m_unAssociatedParent = new FundingSourceTestRO(DATA_PREFIX +  StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
		m_unAssociatedChild = new FundingSourceTestRO(DATA_PREFIX +  StringGen.generate(9), DATA_PREFIX + StringGen.generate(10));
	}
	
	@Before
	public void testSetUp() throws Exception { 
		//Delete Existing Setup
    	deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String []{ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}));
		deleteItemsLike("Intg-.*");
		// Commits the pending deletions before new nodes with the same prefix are created.
		save();
		
		//Create Funding Sources Associations
		PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);        
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();
        
        //Create Funding Sources
        createNode(m_associatedParent);
        // The parent is only queued at this point; the child's link to it is committed with it in
        // the single save below.
        createChildNode(m_associatedChild, m_associatedParent);
        createNode(m_unAssociatedParent);
        createChildNode(m_unAssociatedChild, m_unAssociatedParent);
        save();
        
        //Get Created Funding Sources
        m_associatedParent = getNode(m_associatedParent.getUniqueName());
        m_associatedChild = getNode(m_associatedChild.getUniqueName());
        m_unAssociatedParent = getNode(m_unAssociatedParent.getUniqueName());
        m_unAssociatedChild = getNode(m_unAssociatedChild.getUniqueName());
        
        //Create 2 projects 
        setRootEps(m_rootEpsName);
        
        String projectShortName1 = DATA_PREFIX + "PROJ-" +  StringGen.generate(10);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1);
        String projectShortName2 = DATA_PREFIX + "PROJ-" +  StringGen.generate(10);
        Projwbs project2 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName2);
        
        //Associate Funding Sources with projects
        gds.save(qproxyDs);
        
		// Links the associated parent to the first project with expense 1000 and weight 25; the
		// child below gets its own link to the second project, 750 and 75, so each associated node
		// is blocked by a direct association.
		ProjectFunding projFunding1 = new ProjectFunding(qproxySession, qproxyDs.getNewObjectId());
        projFunding1.setValue(ProjectFundingDef.FLD_FundingId, m_associatedParent.getId());
        projFunding1.setValue(ProjectFundingDef.FLD_ProjectId, project1.getObjectId().toString());
        projFunding1.setValue(ProjectFundingDef.FLD_FundingExpense, "1000");
        projFunding1.setValue(ProjectFundingDef.FLD_FundingWeight, "25");
        qproxyDs.addBusinessObject(projFunding1);
        gds.save(qproxyDs);
        
        ProjectFunding projFunding2 = new ProjectFunding(qproxySession, qproxyDs.getNewObjectId());
        projFunding2.setValue(ProjectFundingDef.FLD_FundingId, m_associatedChild.getId());
        projFunding2.setValue(ProjectFundingDef.FLD_ProjectId, project2.getObjectId().toString());
        projFunding2.setValue(ProjectFundingDef.FLD_FundingExpense, "750");
        projFunding2.setValue(ProjectFundingDef.FLD_FundingWeight, "75");
        qproxyDs.addBusinessObject(projFunding2);
        gds.save(qproxyDs);
		
	}	
	
	@Test
	public void testFundingSourcesAssociations() throws PhoenixException {
		
		logger.info("*** Verify Delete Check for an Associated Funding Sources Parent***");
		// canDelete is only a check and removes nothing, so all four nodes remain for the delete
		// attempts below.
		Assert.assertEquals("Verify Delete Check for Funding Sources Parent", FUNDING_SOURCES_ASSC_MESSAGE, canDelete(m_associatedParent.getId()));
		
		logger.info("*** Verify Delete Check for an Associated Funding Sources Child***");
		Assert.assertEquals("Verify Delete Check for Funding Sources Child", FUNDING_SOURCES_ASSC_MESSAGE, canDelete(m_associatedChild.getId()));
		
		logger.info("*** Verify Delete Check for Funding Sources Parent that is not associated with a project ***");
		// An empty result means the server reports no reason blocking deletion.
		Assert.assertTrue("Verify Delete Check for an unassociated Funding Sources Parent", canDelete(m_unAssociatedParent.getId()).isEmpty());
		
		logger.info("*** Verify Delete Check for Funding Sources Child that is not associated with a project ***");
		Assert.assertTrue("Verify Delete Check for an unassociated Funding Sources Child", canDelete(m_unAssociatedChild.getId()).isEmpty());
		
		logger.info("*** Verify You Can't Delete an Associated Funding Sources Parent ***");
        // The failure surfaces when save sends the deletion; Assert.fail throws AssertionError,
        // which the IntgRequestException catch does not swallow, so a successful delete fails the
        // test.
        try{
        	deleteItems(m_associatedParent.getUniqueName());
        	save();
        	Assert.fail("Should not be able to delete an Associated Funding Sources Parent");
        } catch(IntgRequestException e){	
        	Assert.assertTrue("Should not be able to delete an Associated Funding Sources Parent", e.getMessage().contains("Failed deleting: FundingSource"));
        }
        
        logger.info("*** Verify You Can't Delete an Associated Funding Sources Child ***");
        try{
        	// The child is linked to the second project in its own right, so this exercises its
        	// own association rather than its parent's.
        	deleteItems(m_associatedChild.getUniqueName());
        	save();
        	Assert.fail("Should not be able to delete an associated Funding Sources Child");
        } catch(IntgRequestException e){
        	Assert.assertTrue("Should not be able to delete associated Funding Sources Child", e.getMessage().contains("Failed deleting: FundingSource"));
        }
        
        logger.info("*** Verify You Can Delete an Unassociated Funding Sources Child ***");
        // The child is removed before its parent.
        deleteNode(m_unAssociatedChild.getUniqueName());
        save();
        List<FundingSourceTestRO> allNodes = readServerNodes();
        // Compares against every node now on the server using all FundingSourcesFields, so the
        // deleted child must be absent from the full list.
        AssertUtils.doesNotContain(Arrays.asList(new FundingSourceTestRO[]{m_unAssociatedChild}), allNodes, this, FundingSourcesFields.values());
                
        logger.info("*** Verify You Can Delete an Unassociated Funding Sources Parent ***");
        deleteNode(m_unAssociatedParent.getUniqueName());
        save();
        allNodes = readServerNodes();
        AssertUtils.doesNotContain(Arrays.asList(new FundingSourceTestRO[]{m_unAssociatedParent}), allNodes, this, FundingSourcesFields.values());
		
		// Associations block deletion only; a description change on the linked parent must still
		// save.
		logger.info("*** Verify You Can Update an Associated Parent Funding Sources ***");
		String updateDescription = DATA_PREFIX + StringGen.generate(10);
        m_associatedParent.setDescription(updateDescription);
        updateNode(m_associatedParent);
        save();
        // Reads the node back from the server so the check proves the change was persisted, not
        // just set locally.
        m_associatedParent =  getNode(m_associatedParent.getUniqueName());
        Assert.assertEquals("Failed to update associated parent Funding Sources description",
        		updateDescription, m_associatedParent.getDescription());
		
		logger.info("*** Verify You Can Update an Associated Child Funding Sources ***");
		String updateName = DATA_PREFIX + StringGen.generate(10);
        // Renames the linked child, showing that edits other than description are also allowed on
        // an associated entry.
        m_associatedChild.setName(updateName);
        updateNode(m_associatedChild);
        save();
        m_associatedChild =  getNode(m_associatedChild.getUniqueName());
        Assert.assertEquals("Failed to update associated child Funding Sources description",
                updateName, m_associatedChild.getName());
	}
	
	@After
	public void afterTestCleanUp(){
		// Same order as setup: once the projects are removed, the prefixed funding sources,
		// including the formerly associated pair, are cleared by the pattern delete.
		deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String []{ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}));
		deleteItemsLike("Intg-.*");
		save();
	}
}
