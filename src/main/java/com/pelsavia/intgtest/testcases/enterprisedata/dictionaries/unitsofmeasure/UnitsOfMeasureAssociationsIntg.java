/*
 * Integration test checking that a unit of measure referenced by a resource cannot be deleted,
 * while an unreferenced one can. Setup clears leftover prefixed data, creates two units through
 * the inherited dictionary calls, re-reads them from the server, then saves a resource through a
 * separate session whose unit field holds one unit's id. The test method reads the resource back
 * and checks the delete-check result, failed single and mixed deletes, and a rename of the
 * referenced unit. Teardown removes prefixed units and resources.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.unitsofmeasure;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.UnitsOfMeasureTestRO;

import java.util.List;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class UnitsOfMeasureAssociationsIntg extends
      FlatDictionaryIntgResource<UnitsOfMeasureTestRO>
{
   //Holder for List of UnitsOfMeasures
   private static TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>> UNIT_OF_MEASURE_REF
         = new TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>>() {};

   /**
    * Tags every record this test creates, so setup and teardown can find them as the SQL pattern
    * 'INTG-%' and the regular expression "INTG-.*".
    */
   public static final String DATA_PREFIX = "INTG-";

   /**
    * Key that canDelete is expected to return for a unit that is still referenced.
    */
   private final static String UNIT_OF_MEASURE_ASSC_MESSAGE = "global_cannot_delete";
   /**
    * Substring that the server's error message must contain when a delete is refused.
    */
   private static final String FAILED_DELETING_UNIT_MEASURE_WITH_IDS = "Failed deleting: UnitMeasure with ids";

   Resource m_rootResource;
   String m_rootResourceName;
   /**
    * Unit whose id is stored on m_rootResource, so deleting it must be refused.
    */
   UnitsOfMeasureTestRO m_associatedUOM;
   /**
    * Unit that nothing references; it is the contrast case, where deletion is allowed.
    */
   UnitsOfMeasureTestRO m_unAssociatedUOM;

   /**
    * Constructor
    */
   public UnitsOfMeasureAssociationsIntg()
   {
      super(DictionaryType.UNITS_OF_MEASURE, UNIT_OF_MEASURE_REF);
   }

   /**
    * Method to set up the data for the Units of Measure Integration Tests
    * @throws Exception thrown if there is an exception
    */
   @Before
   public void unitOfMeasureSetUp() throws Exception
   {
      //Delete existing REs with name pattern.
      deleteBreObjects(Resource.class, "ResourceName like '"+DATA_PREFIX+"%'",
            "ResourceId, ResourceName");
      //Delete Units of Measures with name pattern.
      deleteItemsLike(DATA_PREFIX+".*");
      // Commits the queued deletions so leftovers from earlier runs cannot clash with the new
      // names; resources go first because a leftover resource would still block deleting its unit.
      save();

      // The resource is written as a business object through its own session and data store, not
      // through the dictionary calls used for units.
      PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
      RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
      GenericDataSaver gds = new IntgDataSaver();

      String unitName = DATA_PREFIX + StringGen.generate(7);
      String unitAbbreviation = DATA_PREFIX + StringGen.generate(2);

      //Creating local UOM object and populate data.
      m_associatedUOM = new UnitsOfMeasureTestRO();
      m_associatedUOM.setUnitName(unitName);
      m_associatedUOM.setUnitAbbrev(unitAbbreviation);

      unitName = DATA_PREFIX + StringGen.generate(7);
      unitAbbreviation = DATA_PREFIX + StringGen.generate(2);

      m_unAssociatedUOM = new UnitsOfMeasureTestRO();
      m_unAssociatedUOM.setUnitName(unitName);
      m_unAssociatedUOM.setUnitAbbrev(unitAbbreviation);

      //Create it.
      createItems(new UnitsOfMeasureTestRO[] {m_associatedUOM, m_unAssociatedUOM});
      save();
     
      // Re-read the created UOM objects from the server.
      m_associatedUOM = getItem(m_associatedUOM.getUniqueName());
      // Both re-reads must come before the resource is built, because its unit field takes
      // m_associatedUOM's id from the re-read copy.
      m_unAssociatedUOM = getItem(m_unAssociatedUOM.getUniqueName());

      // Creating and saving  new root
      m_rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
      m_rootResourceName = DATA_PREFIX + StringGen.generate(7);
      m_rootResource.setValue(ResourceDef.FLD_ResourceName, m_rootResourceName);
      m_rootResource.setValue(ResourceDef.FLD_ResourceShortName, m_rootResourceName);
      // Use a valid Resource Type value.
      m_rootResource.setValue(ResourceDef.FLD_ResourceType, "RT_Mat");
      // Setting associated Unit Of Measure
      m_rootResource.setValue(ResourceDef.FLD_UnitId, m_associatedUOM.getId());
      // Add root to datastore.
      qproxyDs.addBusinessObject(m_rootResource);
      // Save it all
      gds.save(qproxyDs);

   }
   /**
    * Tests to see if the Unit of Measure Associations works properly.
    * @throws PhoenixException possible PhoenixException
    */
   @Test
   public void unitOfMeasureAssociations() throws PhoenixException
   {
      logger.info("*** Verify the Resource has the Unit of Measure assigned ***");
      String loadFilter1 = "ResourceId ="+m_rootResource.getObjectId();
      // The filter matches only this resource's id, so the set should hold one element; an empty
      // set would make next() throw NoSuchElementException.
      Set<Resource> resourceList = (Set<Resource>)loadBreObjects(Resource.class,
            loadFilter1, "ResourceId, UnitName");
      Assert.assertEquals("The assigned Unit of Measure is not correct",
            m_associatedUOM.getUnitName(), resourceList.iterator().next().getRawString(
                  ResourceDef.FLD_UnitName));

      logger.info("*** Verify Delete Check for Associated Unit of Measure ***");
      Assert.assertEquals("Should not be able to delete an Associated Unit of Measure",
            UNIT_OF_MEASURE_ASSC_MESSAGE, canDelete(m_associatedUOM.getId()));

      logger.info("*** Verify Delete Check for Unit of Measure that is not associated ***");
      // A free unit yields an empty string rather than a message key.
      Assert.assertTrue("Should be able to delete Non Associated Unit of Measure",
            canDelete(m_unAssociatedUOM.getId()).isEmpty());

      logger.info("*** Verify You Can't Delete an Associated Unit of Measure ***");
      try
      {
         deleteItems(m_associatedUOM.getUniqueName());
         save();
         // Assert.fail throws AssertionError, which the catch below does not trap, so reaching it
         // fails the test; the expected path is an IntgRequestException from the delete or the
         // save.
         Assert.fail("Should not be able to delete associated Unit of Measure");
      }
      catch (IntgRequestException e)
      {
         Assert.assertTrue("Should not be able to delete associated Unit of Measure",
               e.getMessage().contains(FAILED_DELETING_UNIT_MEASURE_WITH_IDS));
      }     

      logger.info("*** Verify You Can't Delete multiple units of measure when one is associated ***");
      try
      {
         // Both units go in one request, so the single referenced unit should make the whole
         // delete fail.
         deleteItems(m_associatedUOM.getUniqueName(), m_unAssociatedUOM.getUniqueName());
         save();
         Assert.fail("Should not be able to delete multiple units of measure when one is associated");
      }
      catch (IntgRequestException e)
      {
         Assert.assertTrue("Should not be able to delete multiple units of measure when one is associated",
               e.getMessage().contains(FAILED_DELETING_UNIT_MEASURE_WITH_IDS));
      }     

      logger.info("*** Update an Associated Unit of Measure and verify ***");
      String unitNameUpdate = DATA_PREFIX + StringGen.generate(7);
      String unitAbbreviationUpdate = DATA_PREFIX + StringGen.generate(2);
      m_associatedUOM.setUnitAbbrev(unitAbbreviationUpdate);
      m_associatedUOM.setUnitName(unitNameUpdate);
      updateItems(m_associatedUOM);
      save();
      // The lookup uses the new name, so it finds the unit only if the rename was stored; the
      // resource's reference to it does not block an update.
      m_associatedUOM = getItem(unitNameUpdate);
      Assert.assertTrue("Unit name is incorrect", m_associatedUOM.getUnitName().equals(unitNameUpdate));
      Assert.assertTrue("Unit abbreviation is incorrect", m_associatedUOM.getUnitAbbrev().equals(unitAbbreviationUpdate));

   }
   /**
    * Method clean up data that was added for Unit of Measure tests.
    * 
    */
   @After
   public void afterTest()
   {
      //Delete Units of Measures if they exist.
      deleteItems(DATA_PREFIX+".*");
      save();

      //Delete Resources if they exist.
      deleteBreObjects(Resource.class, "ResourceName like '"+DATA_PREFIX+"%'",
            "ResourceId, ResourceName");

   }
}
