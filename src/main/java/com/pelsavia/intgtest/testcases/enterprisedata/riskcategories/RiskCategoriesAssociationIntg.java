package com.pelsavia.intgtest.testcases.enterprisedata.riskcategories;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Risk;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.RiskDef;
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

/**
 * Test to verify the association between Risk Categories and Risks
 *
 */
public class RiskCategoriesAssociationIntg extends SimpleTreeDictionaryIntgResource<RiskCategoryTestRO>
{
	// ---------------------------------------------------------------------------------
	// Get our Type Reference
	private final static TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>> RISK_CATEGORY_REF = new TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>>()
		{
		};

	/**
	 * The cleanup patterns in setup and teardown use this prefix as a literal. Keep them in step
	 * if it changes.
	 */
	public static final String														DATA_PREFIX				= "Intg-";
	/**
	 * The key canDelete returns for a category that a risk still refers to. An unassociated
	 * category returns an empty string.
	 */
	private static final String RISK_CATEGORY_ASSC_MESSAGE = "global_cannot_delete";


	// ---------------------------------------------------------------------------------
	// Objects to be created by tests. These will be copies of the DB objects after
	// they are created

	RiskCategoryTestRO																          m_associatedParent			= new RiskCategoryTestRO(
																																DATA_PREFIX + StringGen.generate(9));
	/**
	 * JUnit builds a new instance for each test, so these names are freshly generated for every
	 * run.
	 */
	RiskCategoryTestRO																          m_associatedChild			= new RiskCategoryTestRO(
																																DATA_PREFIX + StringGen.generate(9));
	RiskCategoryTestRO																          m_unAssociatedParent			= new RiskCategoryTestRO(
																																DATA_PREFIX + StringGen.generate(9));
	RiskCategoryTestRO																          m_unAssociatedChild			= new RiskCategoryTestRO(
																																DATA_PREFIX + StringGen.generate(9));


	// ---------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public RiskCategoriesAssociationIntg()
	{
		super(DictionaryType.RISK_CATEGORIES, RISK_CATEGORY_REF);
	}


	@Before
	public void testSetUp() throws Exception
	{
		// Projects and WBS nodes go before the categories, because the test shows a category still
		// tied to a risk cannot be deleted. This uses a SQL LIKE pattern, while the category
		// cleanup below uses a regex.
		deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String[] { 
				ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}));
		deleteItemsLike("Intg-.*");
		save();

		// Create a session for qproxy datastore
		PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);

		// Projects, WBS nodes and risks are saved through this datastore, apart from the category
		// saves made with save().
		RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
		GenericDataSaver gds = new IntgDataSaver();

		// Each parent is created before its child, because the child is attached to it.
		createNode(m_associatedParent);
		createChildNode(m_associatedChild, m_associatedParent);

		createNode(m_unAssociatedParent);
		createChildNode(m_unAssociatedChild, m_unAssociatedParent);

		// Must run before the lookups below, which read back the stored categories.
		save();

		// Get the id's
		m_associatedParent = getNode(m_associatedParent.getUniqueName());
		m_associatedChild = getNode(m_associatedChild.getUniqueName());
		m_unAssociatedParent = getNode(m_unAssociatedParent.getUniqueName());
		m_unAssociatedChild = getNode(m_unAssociatedChild.getUniqueName());
		
		// Runs before the projects are created under m_parentWbsId.
		setRootEps(m_rootEpsName);		
		String projectShortName1 = "Intg-PROJ-" + StringGen.generate(10);
		Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1); 
		
		String projectShortName2 = "Intg-PROJ-" + StringGen.generate(10);
		Projwbs project2 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName2); 
		// Saves each level before the next level refers to its object id.
		gds.save(qproxyDs);
		
		String wbsShortname1 = "Intg-WBS-" + StringGen.generate(5);
		Projwbs wbs1 = createProjWbs(ProjwbsType.WBS, project1.getObjectId().toString(),
				wbsShortname1);
		gds.save(qproxyDs);
		
		String wbsShortname2 = "Intg-WBS-" + StringGen.generate(5);
		Projwbs wbs2 = createProjWbs(ProjwbsType.WBS, project2.getObjectId().toString(),
				wbsShortname2);
		gds.save(qproxyDs);

		
		String riskName1 = "Intg-RiskName-" + StringGen.generate(5);
		// The id comes from the qproxy datastore, not from the category service.
		Risk risk1 = new Risk(qproxySession, qproxyDs.getNewObjectId());
		risk1.setValue(RiskDef.FLD_ProjectId, project1.getObjectId().toString());
		risk1.setValue(6, wbs1.getObjectId().toString()); // WBS of the risk
		// One risk points at the associated parent and the other at the associated child. The
		// unassociated pair gets no risk, which gives the contrast the test checks.
		risk1.setValue(RiskDef.FLD_CategoryId, m_associatedParent.getId());
		risk1.setValue(RiskDef.FLD_Name, riskName1);
		qproxyDs.addBusinessObject(risk1);
		gds.save(qproxyDs);

		String riskName2 = "Intg-RiskName-" + StringGen.generate(5);
		Risk risk2 = new Risk(qproxySession, qproxyDs.getNewObjectId());
		risk2.setValue(RiskDef.FLD_ProjectId, project2.getObjectId().toString());
		risk2.setValue(6, wbs2.getObjectId().toString()); // WBS of the risk
		risk2.setValue(RiskDef.FLD_CategoryId,  m_associatedChild.getId());
		risk2.setValue(RiskDef.FLD_Name, riskName2);
		qproxyDs.addBusinessObject(risk2);
		gds.save(qproxyDs);

	}

	/**
	 * Test the delete checks, deletion and update of associated and unassociated Risk Categories
	 * 
	 * @throws PhoenixException
	 */
	@Test
	public void testRiskCategoryAssociations() throws PhoenixException
	{
		logger.info("*** Verify Delete Check for an Associated Risk Category Parent***");
		// Verify there is a delete constraint check. (Both Parent and Child)
		Assert.assertEquals("Verify Delete Check for Risk Categories Parent", RISK_CATEGORY_ASSC_MESSAGE, canDelete(
				m_associatedParent.getId()));
		
		logger.info("*** Verify Delete Check for an Associated Risk Category Child***");
		Assert.assertEquals("Verify Delete Check for Risk Categories Child", RISK_CATEGORY_ASSC_MESSAGE, canDelete(
				m_associatedChild.getId()));

		logger.info("*** Verify Delete Check for Risk Category Parent that is not associated with a Risk ***");
		// Verify un associated Parent Risk Category does not have a delete
		// constraint check
		Assert.assertTrue("Verify Delete Check for an unassociated Risk Categories Parent",
				canDelete(m_unAssociatedParent.getId()).isEmpty());

		logger.info("*** Verify Delete Check for Risk Category Child that is not associated with a Risk ***");
		// Verify un associated Child Risk Category does not have a delete
		// constraint check
		Assert.assertTrue("Verify Delete Check for an unassociated Risk Categories Child",
				canDelete(m_unAssociatedChild.getId()).isEmpty());


		logger.info("*** Verify You Can't Delete an Associated Child Risk Category ***");
		// Verify you cannot delete an associated Child Risk Category
		try
		{
			// Delete the Node and throw an exception.
		    deleteItems(m_associatedChild.getUniqueName());
			// The delete is expected to fail on save. Assert.fail throws AssertionError, which the
			// catch below does not take, so a delete that succeeds still fails the test.
			save();
			Assert.fail("Should not be able to delete an associated child Risk Category");
		}
		catch (IntgRequestException e)
		{
			// The rejection must come from the RiskType delete, not from some other request error.
			Assert.assertTrue("Should not be able to delete an associated child Risk Category", e.getMessage().contains("Failed deleting: RiskType"));
		}

		logger.info("*** Verify You Can't Delete an Associated Parent Risk Category ***");
		// Verify you cannot delete an associated Parent Risk Category
		try
		{
			// Delete the Node and throw an exception.
			deleteItems(m_associatedParent.getUniqueName());
			save();
			Assert.fail("Should not be able to delete an associated parent Risk Category ");
		}
		catch (IntgRequestException e)
		{
			Assert.assertTrue("Should not be able to delete an associated parent Risk Category", e.getMessage().contains("Failed deleting: RiskType"));
		}

		logger.info("*** Verify You Can Delete an unassociated child Risk Category ***");
		// Verify you can delete an unassociated child Risk Category
		deleteNode(m_unAssociatedChild.getUniqueName());
		save();

		// Verify child Risk Category has been deleted
		List<RiskCategoryTestRO> allNodes = readServerNodes();
		// Compares on every RiskCategoriesFields value to confirm the child is gone from the
		// server list.
		AssertUtils.doesNotContain(Arrays.asList(m_unAssociatedChild), allNodes, this, RiskCategoriesFields.values());

		logger.info("*** Verify You Can Delete an unassociated parent Risk Category ***");
		// Verify you can delete an unassociated parent Risk Category
		deleteNode(m_unAssociatedParent.getUniqueName());
		save();

		// Verify parent Risk Category has been deleted
		allNodes = readServerNodes();
		AssertUtils.doesNotContain(Arrays.asList(m_unAssociatedParent), allNodes, this, RiskCategoriesFields.values());
		
		logger.info("*** Verify You Can Update an Associated Parent Risk Category ***");
		// Update an associated Parent Risk Category
		String updateName = DATA_PREFIX + StringGen.generate(10);
		// A category with an association can still be renamed, even though it cannot be deleted.
		m_associatedParent.setName(updateName);
		updateNode(m_associatedParent);
		save();

		// Get the Associated Parent Risk Category 
		m_associatedParent = getNode(m_associatedParent.getUniqueName());

		// Verify you can update an associated Parent Risk Category name
		Assert.assertEquals("Failed to update associated parent Risk Category description", updateName,
				m_associatedParent.getName());
		
		logger.info("*** Verify You Can Update an Associated Child Risk Category ***");
		// Update the Child associated Risk Category
		String updateName2 = DATA_PREFIX + StringGen.generate(10);
		// Re-reading the child confirms the server stored the new name.
		m_associatedChild.setName(updateName2);
		updateNode(m_associatedChild);
		save();

		// Get the Associated Child Risk Category 
		m_associatedChild = getNode(m_associatedChild.getUniqueName());

		// Verify you can update an associated Child Risk Category name
		Assert.assertEquals("Failed to update associated child Risk Category description", updateName2,
				m_associatedChild.getName());

	}

	/**
	 * Clean up the WBS records and Risk Categories we added.
	 */
	@After
	public void afterTestCleanUp()
	{
		// Same cleanup as setup. Projects go first, then the prefixed categories.
		deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String[] { 
				ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}));
		deleteItemsLike("Intg-.*");
		save();
	}
}
