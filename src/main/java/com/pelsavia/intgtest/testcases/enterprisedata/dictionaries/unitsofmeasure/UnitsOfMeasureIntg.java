package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.unitsofmeasure;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.UnitsOfMeasureTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * This class tests various Units of Measure methods and operations to ensure they
 * are working as they should.
 */
public class UnitsOfMeasureIntg extends FlatDictionaryIntgResource<UnitsOfMeasureTestRO>
{
   // Holder for list of UnitsOfMesaures
   private static TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>> m_uomRef = 
           new TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>>(){};

   // Name prefix for all test data that gets saved.
   public static final String UNIT_OF_MEAS_PREFIX = "UnitMeas";
   /**
    * Assuming generate(n) returns n characters, this gives 8 + 9 = 17, one over the 16-character
    * abbreviation limit expected below. It is generated once per class load.
    */
   public static final String OVER_MAX_CHARS_ABBREV = UNIT_OF_MEAS_PREFIX + StringGen.generate(9);
   /**
    * On the same assumption, this gives 8 + 95 = 103, over the 100-character name limit.
    */
   public static final String OVER_MAX_CHARS_NAME = UNIT_OF_MEAS_PREFIX + StringGen.generate(95);

   /**
    * Constructor
    */
   public UnitsOfMeasureIntg()
   {
      // Binds the helper to the units-of-measure dictionary and the JSON type for a list response.
      super(DictionaryType.UNITS_OF_MEASURE, m_uomRef);
   }

   /**
    * Method to set up the data for the Units of Measure Integration Tests
    */
   @Before
   public void beforeTest()
   {
      // Clears units left from earlier runs so that random names don't trip the uniqueness checks
      // below.
      deleteItemsLike(UNIT_OF_MEAS_PREFIX+".*");
      save();
   }

   /**
    * Tests to see if the Unit of Measure Create, Update, Delete work properly.
    */
   @Test
   public void unitOfMeasureCreateUpdateDelete()
   {
      String unitName = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitName2 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      // On the same assumption, abbreviations here are 8 + 2 = 10 characters, within the 16 limit.
      String unitAbbreviation = UNIT_OF_MEAS_PREFIX + StringGen.generate(2);
      String unitAbbreviation2 = UNIT_OF_MEAS_PREFIX + StringGen.generate(2);

      logger.info("*** Add 2 Units Of Measure and verify ***");
      //Creating local UOM object and populate data.
      UnitsOfMeasureTestRO uom = new UnitsOfMeasureTestRO();
      uom.setUnitName(unitName);
      uom.setUnitAbbrev(unitAbbreviation);
      //Create it.
      createItems(uom);
      save();

      //Creating local UOM2 object and populate data.
      UnitsOfMeasureTestRO uom2 = new UnitsOfMeasureTestRO();
      uom2.setUnitName(unitName2);
      uom2.setUnitAbbrev(unitAbbreviation2);
      //Create it.
      createItems(uom2);
      save();

      //Do a get of the new UOM Items.
      List<UnitsOfMeasureTestRO> uomItems = getItems(unitName, unitName2);

      // Entries are picked by name, so the order of the getItems result does not matter.
      UnitsOfMeasureTestRO actualUOM = getRO(unitName, uomItems);
      UnitsOfMeasureTestRO actualUOM2 = getRO(unitName2, uomItems);

      Assert.assertTrue("Unit name is incorrect", actualUOM.getUnitName().equals(unitName));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM.getUnitAbbrev().equals(unitAbbreviation));
      Assert.assertTrue("Unit name is incorrect", actualUOM2.getUnitName().equals(unitName2));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM2.getUnitAbbrev().equals(unitAbbreviation2));

      logger.info("*** Add 2 more Units Of Measure and verify ***");
      String unitName3 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitName4 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitAbbreviation3 = UNIT_OF_MEAS_PREFIX + StringGen.generate(2);
      String unitAbbreviation4 = UNIT_OF_MEAS_PREFIX + StringGen.generate(2);

      //Creating local UOM3 object and populate data.
      UnitsOfMeasureTestRO uom3 = new UnitsOfMeasureTestRO();
      uom3.setUnitName(unitName3);
      uom3.setUnitAbbrev(unitAbbreviation3);
      //Create it.
      createItems(uom3);
      save();

      //Creating local UOM4 object and populate data.
      UnitsOfMeasureTestRO uom4 = new UnitsOfMeasureTestRO();
      uom4.setUnitName(unitName4);
      uom4.setUnitAbbrev(unitAbbreviation4);
      //Create it.
      createItems(uom4);
      save();

      //Do a get of the new UOM Items.
      uomItems = getItems(unitName3, unitName4);

      UnitsOfMeasureTestRO actualUOM3 = getRO(unitName3, uomItems);
      UnitsOfMeasureTestRO actualUOM4 = getRO(unitName4, uomItems);

      Assert.assertTrue("Unit name is incorrect", actualUOM.getUnitName().equals(unitName));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM.getUnitAbbrev().equals(unitAbbreviation));
      Assert.assertTrue("Unit name is incorrect", actualUOM2.getUnitName().equals(unitName2));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM2.getUnitAbbrev().equals(unitAbbreviation2));
      Assert.assertTrue("Unit name is incorrect", actualUOM3.getUnitName().equals(unitName3));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM3.getUnitAbbrev().equals(unitAbbreviation3));
      Assert.assertTrue("Unit name is incorrect", actualUOM4.getUnitName().equals(unitName4));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM4.getUnitAbbrev().equals(unitAbbreviation4));

      logger.info("*** Update the Unit Abbreviation and verify ***");
      String unitNameUpdate = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitAbbreviationUpdate = UNIT_OF_MEAS_PREFIX + StringGen.generate(2);
      actualUOM.setUnitAbbrev(unitAbbreviationUpdate);
      actualUOM.setUnitName(unitNameUpdate);
      updateItems(actualUOM);
      save();
      // Looked up by the new name because the name itself was changed.
      actualUOM = getItem(unitNameUpdate);
      Assert.assertTrue("Unit name is incorrect", actualUOM.getUnitName().equals(unitNameUpdate));
      Assert.assertTrue("Unit abbreviation is incorrect", actualUOM.getUnitAbbrev().equals(unitAbbreviationUpdate));

      // Update the Unit of Measure and add a duplicate Abbreviation
      logger.info("*** Edit a Unit Abbreviation to produce duplicate abbreviation ***");
      //Edit the 2nd Unit of Measure and make the abbreviation the same as the 1st one
      actualUOM2.setUnitAbbrev(unitAbbreviationUpdate);
      // updateItems only queues the change. The validation error surfaces from save, so only save
      // sits inside the try.
      updateItems(actualUOM2);
      try
      {
         save();
         Assert.fail("Should not be able to create a unit of measure with a duplicate unit abbreviation");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Abbreviation must be unique";
         Assert.assertTrue("Update a Unit Abbreviation that is not unique-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      // Update a Unit Of Measure with a Unit Name that already exists
      logger.info("*** Edit a Unit Name to produce duplicate ***");
      //Edit the 3rd Unit of Measure and make the name the same as the 1st one
      actualUOM3.setUnitName(unitNameUpdate);
      updateItems(actualUOM3);
      try
      {
         save();
         Assert.fail("Should not be able to create a unit of measure with a duplicate unit name");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Name must be unique";
         Assert.assertTrue("Update to a Unit Name that is not unique-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      // Update the Unit of Measure and add a Abbreviation that is over max characters
      logger.info("*** Edit a Unit Abbreviation to more than max characters ***");
      // The abbreviation and name overflows are saved separately so each error message can be
      // checked on its own.
      actualUOM4.setUnitAbbrev(OVER_MAX_CHARS_ABBREV);
      updateItems(actualUOM4);
      try
      {
         save();
         Assert.fail("Should not be able to create a Unit Abbreviation over max characters");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Abbreviation cannot be greater than 16 characters";
         Assert.assertTrue("Update to a Unit Abbreviation to greater than max characters-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      // Update the Unit of Measure and add a Unit Name that is over max characters
      logger.info("*** Edit a Unit Name to more than max characters ***");
      actualUOM4.setUnitName(OVER_MAX_CHARS_NAME);
      updateItems(actualUOM4);
      try
      {
         save();
         Assert.fail("Should not be able to create a Unit Name over max characters");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Name cannot be greater than 100 characters";
         Assert.assertTrue("Update to a Unit Name to greater than max characters-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      // Try changing the abbreviation to blank
      logger.info("*** Edit a Unit Abbreviation to an empty string ***");
      String unitName5 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      // Generating 7 characters gives an abbreviation of 8 + 7 = 15, just under the limit.
      String unitAbbreviation5 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      //Creating local UOM5 object and populate data.
      UnitsOfMeasureTestRO uom5 = new UnitsOfMeasureTestRO();
      uom5.setUnitName(unitName5);
      uom5.setUnitAbbrev(unitAbbreviation5);
      //Create it.
      createItems(uom5);
      save();

      UnitsOfMeasureTestRO actualUOM5 = getItem(unitName5);
      //Set the name again and blank the Abbreviation
      actualUOM5.setUnitName(unitName5);
      // An empty abbreviation must fail the minimum-length rule of 1 character.
      actualUOM5.setUnitAbbrev("");
      updateItems(actualUOM5);
      try
      {
         save();
         Assert.fail("Should not be able to edit a Unit Abbreviation to an empty string");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Abbreviation cannot be less than 1 characters";
         Assert.assertTrue("Update to a Unit Abbreviation to an empty string-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      logger.info("*** Edit a Unit Name to an empty string ***");
      String unitName6 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitAbbreviation6 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      //Creating local UOM6 object and populate data.
      UnitsOfMeasureTestRO uom6 = new UnitsOfMeasureTestRO();
      uom6.setUnitName(unitName6);
      uom6.setUnitAbbrev(unitAbbreviation6);
      //Create it.
      createItems(uom6);
      save();

      UnitsOfMeasureTestRO actualUOM6 = getItem(unitName6);
      //Set the abbreviation again and blank the Name
      actualUOM6.setUnitName("");
      actualUOM6.setUnitAbbrev(unitAbbreviation6);
      updateItems(actualUOM6);
      try
      {
         save();
         Assert.fail("Should not be able to edit a Unit Name to an empty string");
      }
      catch (IntgRequestException e)
      {
         String exceptionExpected = "Unit Name cannot be less than 1 characters";
         Assert.assertTrue("Update to a Unit Name to an empty string-Actual Error: " +
               e.getMessage(), e.getMessage().contains(exceptionExpected));
      }

      logger.info("*** Delete/verify a Unit of Measure ***");
      // The first unit now carries unitNameUpdate. After the save, a lookup by that name must
      // return nothing.
      deleteItemsLike(unitNameUpdate);
      save();
      List<UnitsOfMeasureTestRO> uomItem = getItems(unitNameUpdate);
      Assert.assertTrue("The Document Category: " + unitNameUpdate + " was not deleted", uomItem.isEmpty());

      // Delete a Unit of Measure and create another one in the same save
      // Verify the deleted one is gone and the new one exists
      logger.info("*** Delete a Unit of Measure, add another one and click save ***");
      String unitName7 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      String unitAbbreviation7 = UNIT_OF_MEAS_PREFIX + StringGen.generate(7);
      // Generating 8 characters gives 8 + 8 = 16 for both name and abbreviation, exactly at the
      // abbreviation limit.
      String unitName8 = UNIT_OF_MEAS_PREFIX + StringGen.generate(8);
      String unitAbbreviation8 = UNIT_OF_MEAS_PREFIX + StringGen.generate(8);

      //Creating local UOM7 object and populate data.
      UnitsOfMeasureTestRO uom7 = new UnitsOfMeasureTestRO();
      uom7.setUnitName(unitName7);
      uom7.setUnitAbbrev(unitAbbreviation7);
      //Create it.
      createItems(uom7);
      save();

      // The delete of uom7 and the create of uom8 are queued together and committed by the single
      // save below.
      deleteItemsLike(unitName7);
      //Creating local UOM8 object and populate data.
      UnitsOfMeasureTestRO uom8 = new UnitsOfMeasureTestRO();
      uom8.setUnitName(unitName8);
      uom8.setUnitAbbrev(unitAbbreviation8);
      //Create it.
      createItems(uom8);
      save();

      uomItem = getItems(unitName7);
      Assert.assertTrue("The Document Category: " + unitName7 + " was not deleted", uomItem.isEmpty());

      actualUOM = getItem(unitName8);
      Assert.assertTrue("Unit name is incorrect", actualUOM.getUnitName().equals(unitName8));

   }

   /**
    * Method clean up data that was added for Unit of Measure tests.
    * 
    */
   @After
   public void afterTest()
   {
      // Removes every unit with the prefix, including ones left behind by the failed saves above.
      deleteItemsLike(UNIT_OF_MEAS_PREFIX+".*");
      save();
   }
}
