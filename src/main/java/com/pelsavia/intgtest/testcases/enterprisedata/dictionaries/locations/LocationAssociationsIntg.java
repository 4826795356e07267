/*
 * Integration test checking that a location dictionary entry cannot be deleted once a project, an
 * activity or a resource points at it, that an unreferenced entry can be deleted, and that a
 * referenced entry can still be edited. Before each test, setUp purges prefixed leftovers through
 * two APIs. It then creates four locations through the integration API and reads them back.
 * Finally it builds a project, an activity and a resource through a business-object data store,
 * each pointing at one of three of those locations. After each test the same purge runs, removing
 * referencing objects before the locations.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.locations;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Activity;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.def.ActivityDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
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
import com.pelsavia.intgtest.ro.dictionaries.LocationsTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests how associating Locations with a project, an activity and a resource
 * affects updating and deleting of the Locations.
 */
public class LocationAssociationsIntg extends
		FlatDictionaryIntgResource<LocationsTestRO> {
	/**
	 * Handed to the superclass so integration responses are read as a wrapped list of location
	 * objects.
	 */
	private static TypeReference<IntgResponseWrapper<List<LocationsTestRO>>> m_locationRef = new TypeReference<IntgResponseWrapper<List<LocationsTestRO>>>() {
	};
	public LocationAssociationsIntg() {
		super(DictionaryType.LOCATIONS, m_locationRef);
	}

	private static final String DATA_PREFIX = "Intg-";
	/**
	 * Key that canDelete returns for a referenced location; for a deletable one it returns an
	 * empty string, as the non-associated check relies on.
	 */
	private static final String LOCATIONS_ASSC_MESSAGE = "global_cannot_delete";
	/**
	 * Comma-separated field list passed to deleteBreObjects for resources; PROJECT_FIELDS plays
	 * the same role for projects.
	 */
	private static final String RESOURCE_FIELDS = StrUtil.toCSV(new String[] {
			ResourceDef.FLD_ResourceId, ResourceDef.FLD_ResourceName });
	private static final String PROJECT_FIELDS = StrUtil.toCSV(new String[] {
			ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName });
	
	/**
	 * Placeholders only; setUp replaces all four with the copies read back from the server.
	 */
	private LocationsTestRO m_associatedLoc1 = new LocationsTestRO();
	private LocationsTestRO m_associatedLoc2 = new LocationsTestRO();
	private LocationsTestRO m_associatedLoc3 = new LocationsTestRO();
	private LocationsTestRO m_nonAssociatedLoc1 = new LocationsTestRO();

	@Before
	/**
	 * Creates 3 Locations that are to be in future associations (each to its
	 * own entity), and another that has no association.
	 */
	public void locationsSetUp() throws Exception {
		// delete all leftover data using breapi
		deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'",
				PROJECT_FIELDS);
		// Business-object deletes use an SQL-style pattern with % as wildcard, whereas
		// deleteItemsLike below takes a regular expression ending in ".*".
		deleteBreObjects(Resource.class, "ResourceName like '" + DATA_PREFIX
				+ "%'", RESOURCE_FIELDS);

		// delete leftover data using intgapi
		logger.info("--Delete all Locations--");
		// Runs after the project and resource deletes so that no leftover reference still holds a
		// prefixed location.
		deleteItemsLike(DATA_PREFIX + ".*");
		// Commits the purge before new locations with the same prefix are created.
		save();

		// Create test data for Locations to be used for associations
		m_associatedLoc1 = new LocationsTestRO(DATA_PREFIX
				+ StringGen.generate(6), "32.45522", "-99.73851");
		m_associatedLoc2 = new LocationsTestRO(DATA_PREFIX
				+ StringGen.generate(6), "77.5833", "12.9833");
		m_associatedLoc3 = new LocationsTestRO(DATA_PREFIX
				+ StringGen.generate(6), "40.007058350515464",
				"-75.21852082474227");
		m_nonAssociatedLoc1 = new LocationsTestRO(DATA_PREFIX
				+ StringGen.generate(6), "39.97944", "-74.87986");

		// Each name is the prefix plus six generated characters, which keeps it within the cleanup
		// patterns and apart from other runs.
		createItems(new LocationsTestRO[] { m_associatedLoc1,
				m_associatedLoc2, m_associatedLoc3, m_nonAssociatedLoc1 });
		save();

		// The reread copies, matched by unique name in getRO, supply the getId values used as
		// foreign keys below and in the tests.
		List<LocationsTestRO> locations = readItems();

		m_associatedLoc1 = getRO(
				m_associatedLoc1.getUniqueName(), locations);
		m_associatedLoc2 = getRO(
				m_associatedLoc2.getUniqueName(), locations);
		m_associatedLoc3 = getRO(
				m_associatedLoc3.getUniqueName(), locations);
		m_nonAssociatedLoc1 = getRO(
				m_nonAssociatedLoc1.getUniqueName(), locations);

		// Create associations of the Locations with different entities
		// using breapi
		PSessionCommands qproxySession = DataLoaderSessionCreator
				.createSession(m_qproxySessionProps);
		// One data store is reused for all three objects, with a save after each add so later
		// objects can refer to earlier ones.
		RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
		GenericDataSaver gds = new IntgDataSaver();

		// Create Project and add m_associatedLoc1
		setRootEps(m_rootEpsName);
		String projectShortName1 = DATA_PREFIX + "PROJ-"
				+ StringGen.generate(5);
		// The project is created under m_parentWbsId after setRootEps selects the root EPS by
		// name.
		Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId,
				projectShortName1);
		project1.setValue(ProjwbsDef.FLD_LocationId, m_associatedLoc1.getId());
		qproxyDs.addBusinessObject(project1);
		// The project must be saved first because the activity stores project1's object id as its
		// WbsId.
		gds.save(qproxyDs);

		// Add Activity to the Project and add m_associatedLoc2 to the activity
		String activityName1 = DATA_PREFIX + "Act-" + StringGen.generate(10);
		// The new object id comes from the same data store that will save the activity.
		Activity m_activity1 = new Activity(qproxySession,
				qproxyDs.getNewObjectId());
		m_activity1.setValue(ActivityDef.FLD_WbsId, project1.getObjectId()
				.toString());
		m_activity1.setValue(ActivityDef.FLD_ActivityName, activityName1);
		m_activity1
				.setValue(ActivityDef.FLD_LocationId, m_associatedLoc2.getId());
		qproxyDs.addBusinessObject(m_activity1);
		gds.save(qproxyDs);

		// Create a Resource and add m_associatedLoc3
		Resource m_rootResource = new Resource(qproxySession,
				qproxyDs.getNewObjectId());
		String rootResourceName = DATA_PREFIX + StringGen.generate(7);
		m_rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
		m_rootResource.setValue(ResourceDef.FLD_ResourceShortName,
				rootResourceName);
		// The resource's short name equals its name, so it starts with the prefix and the
		// ResourceName cleanup pattern matches it.
		m_rootResource.setValue(ResourceDef.FLD_LocationId,
				m_associatedLoc3.getId());
		qproxyDs.addBusinessObject(m_rootResource);
		gds.save(qproxyDs);
	}

	@Test
	public void deleteAssociations() {
		logger.info("*** Verify Delete Check for Associated Locations***");
		// Each of the three locations is referenced by a different kind of object, so each kind of
		// association is checked separately.
		Assert.assertEquals(
				"Should not be able to delete associated locations",
				LOCATIONS_ASSC_MESSAGE, canDelete(m_associatedLoc1.getId()));
		Assert.assertEquals(
				"Should not be able to delete associated locations",
				LOCATIONS_ASSC_MESSAGE, canDelete(m_associatedLoc2.getId()));
		Assert.assertEquals(
				"Should not be able to delete associated locations",
				LOCATIONS_ASSC_MESSAGE, canDelete(m_associatedLoc3.getId()));

		logger.info("*** Verify if you can Delete Non Associated Locations***");
		// An empty result from canDelete means no association blocks the delete.
		Assert.assertTrue(
				"Should be able to delete Non Associated locations", canDelete(
						m_nonAssociatedLoc1.getId()).isEmpty());

		logger.info("*** Verify Deleting Associated Locations***");
		try {
			// If deleteItems or save throws no IntgRequestException, Assert.fail ends the test.
			// The expected message key here differs from the one canDelete returns.
			deleteItems(m_associatedLoc1.getUniqueName());
			save();
			Assert.fail("Should not be able to delete associated locations");
		} catch (IntgRequestException e) {
			Assert.assertEquals(
					"Should not be able to delete associated locations",
					"dictionaries_locations_cannot_delete", e.getMessage());
		}
		try {
			deleteItems(m_associatedLoc2.getUniqueName());
			save();
			Assert.fail("Should not be able to delete associated locations");
		} catch (IntgRequestException e) {
			Assert.assertEquals(
					"Should not be able to delete associated locations",
					"dictionaries_locations_cannot_delete", e.getMessage());
		}
		try {
			deleteItems(m_associatedLoc3.getUniqueName());
			save();
			Assert.fail("Should not be able to delete associated locations");
		} catch (IntgRequestException e) {
			Assert.assertEquals(
					"Should not be able to delete associated locations",
					"dictionaries_locations_cannot_delete", e.getMessage());
		}
	}

	@Test
	public void updateAssociations() {

		logger.info("*** Verify updating Associated Locations***");
		// The test passes when updateItems and save raise nothing, showing that an association
		// blocks deletion but not changes to name or coordinates.
		m_associatedLoc1.setLocationName(m_associatedLoc1.getUniqueName()
				+ "Upd");
		m_associatedLoc1.setLatitude("40.13776");
		m_associatedLoc1.setLongitude("-75.31643");
		updateItems(new LocationsTestRO[] { m_associatedLoc1 });
		save();
	}

	@After
	public void cleanUp() {
		// delete all data using breapi
		deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'",
				PROJECT_FIELDS);
		deleteBreObjects(Resource.class, "ResourceName like '" + DATA_PREFIX
				+ "%'", RESOURCE_FIELDS);

		// delete leftover data using intgapi
		logger.info("--Locations Cleanup--");
		// The project and resource deletes above come first; otherwise the three referenced
		// locations would still be associated when this delete runs.
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
	}
}
