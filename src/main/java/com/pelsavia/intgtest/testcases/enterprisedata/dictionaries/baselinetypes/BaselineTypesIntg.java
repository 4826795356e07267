package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.baselinetypes;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.BaselineTypesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * A test to create baseline types and verify that they created successfully
 *
 */
public class BaselineTypesIntg extends FlatDictionaryIntgResource<BaselineTypesTestRO>
{
   /**
    * TypeReference lets the base class deserialize a list of baseline types from the generic
    * response wrapper.
    */
   private static TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>> BT_REF = new TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>>(){};
    public static final String BASE_TYPES_PREFIX = "INTG--";
    /**
     * A 6-character prefix plus 35 generated characters gives 41, one past the 40-character limit
     * that the over-max update expects.
     */
    public static final String OVER_MAX_CHARACTERS = BASE_TYPES_PREFIX + StringGen.generate(35);
    
    public BaselineTypesIntg()
    {
        super(DictionaryType.BASELINE_TYPES, BT_REF);
    }
    
    /**
     * Sets up the tests by removing any existing test data
     */
    @Before
    public void beforeTest()
    {
        // deleteItemsLike takes a regular expression, so ".*" matches every name that starts with
        // the prefix. save() is needed to commit the deletions.
        deleteItemsLike(BASE_TYPES_PREFIX + ".*");
        save();
    }
    
    /**
     * Creates Baseline Types and verifies that they got created; updates them, including
     * invalid updates; deletes a Baseline Type and verifies that it is gone; deletes a
     * Baseline Type, adds another one before saving and verifies that the 1st was deleted
     * and the 2nd was created
     */
    @Test
    public void baselineTypeCreateUpdateDelete()
    {
        // Prefix plus 7 generated characters stays well under the 40-character limit, and the
        // prefix lets the before/after cleanup find these items.
        String baselineTypeName = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeName2 = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeName3 = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeName4 = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeName5 = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeName6 = BASE_TYPES_PREFIX + StringGen.generate(7);
        String baselineTypeNameUpdate = BASE_TYPES_PREFIX + StringGen.generate(7);
        
        // Create a Baseline Type
        logger.info("*** Add 2 Baseline Types and verify that they load correctly ***");
        BaselineTypesTestRO bt = new BaselineTypesTestRO();
        bt.settype(baselineTypeName);
        // Each create is saved on its own before the next one, so every step checks that one more
        // item has persisted.
        createItems(bt);
        save();
        
        // Create another Baseline Type and verify that both got created
        BaselineTypesTestRO bt2 = new BaselineTypesTestRO();
        bt2.settype(baselineTypeName2);
        createItems(bt2);
        save();

        // getRO picks each item by name, so the order of the returned list does not matter.
        List<BaselineTypesTestRO> btItems = getItems(baselineTypeName, baselineTypeName2);
        BaselineTypesTestRO actualBT = getRO(baselineTypeName, btItems);
        BaselineTypesTestRO actualBT2 = getRO(baselineTypeName2, btItems);
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName, actualBT.gettype());
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName2, actualBT2.gettype());
          
        // Create 2 more Baseline Types and verify that all 4 got created
        logger.info("*** Add 2 more Baseline Types and verify that all 4 load correctly ***");
        BaselineTypesTestRO bt3 = new BaselineTypesTestRO();
        bt3.settype(baselineTypeName3);
        createItems(bt3);
        save();
        
        BaselineTypesTestRO bt4 = new BaselineTypesTestRO();
        bt4.settype(baselineTypeName4);
        createItems(bt4);
        save();

        btItems = getItems(baselineTypeName, baselineTypeName2, baselineTypeName3, baselineTypeName4);
        
        actualBT = getRO(baselineTypeName, btItems);
        actualBT2 = getRO(baselineTypeName2, btItems);
        BaselineTypesTestRO actualBT3 = getRO(baselineTypeName3, btItems);
        BaselineTypesTestRO actualBT4 = getRO(baselineTypeName4, btItems);
        
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName, actualBT.gettype());
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName2, actualBT2.gettype());
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName3, actualBT3.gettype());
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName4, actualBT4.gettype());
        
        // Update a Baseline Type
        logger.info("*** Update a Baseline Type ***");
        // After this rename the first item exists only as baselineTypeNameUpdate. The later delete
        // relies on that name.
        actualBT.settype(baselineTypeNameUpdate);
        updateItems(actualBT);
        save();
        
        // Ensure that the Baseline Type got saved correctly
        BaselineTypesTestRO actualUpdatedBT  = getItem(baselineTypeNameUpdate);
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeNameUpdate, actualUpdatedBT.gettype());
        
        // Update a Baseline Type to the same name as another Baseline Type
        logger.info("*** Update a Baseline Type to the same name ***");
        // baselineTypeNameUpdate is already in use, so save must throw; reaching Assert.fail means
        // the uniqueness check was not applied.
        actualBT2.settype(baselineTypeNameUpdate);
        updateItems(actualBT2);
        try 
        {
        	save();
        	Assert.fail("Should not be able to update an Baseline Type with to a name that is not unique");
        }
        catch (IntgRequestException e)
        {
        	// Verify that the correct exception is reported
        	String exceptionExpected = "Type must be unique";
        	Assert.assertTrue("Update to a name that is not unique-Actual Error: " + e.getMessage(),  
        		e.getMessage().contains(exceptionExpected));
        }
        
        // Update a Baseline Type to an empty string
        logger.info("*** Update a Baseline Type to an empty string name ***");
        // The same actualBT2 is reused with an empty name, so the server's empty-name check is
        // expected to reject this save.
        actualBT2.settype("");
        updateItems(actualBT2);
        try 
        {        	
        	save();
        	Assert.fail("Should not be able to create an Baseline Type with an empty string name");
        }
        catch (IntgRequestException e)
        {
        	// Verify that the correct exception is reported
        	String exceptionExpected = "The Type can not be null or empty";
        	Assert.assertTrue("Update to a name that is an empty string-Actual Error: " + e.getMessage(),  
        		e.getMessage().contains(exceptionExpected));
        }
        
        // Update a Baseline Type to over max characters (40+)
        logger.info("*** Update a Baseline Type to more than max characters (40+) ***");
        // The rejected update goes on actualBT3 so it stays separate from the two rejected updates
        // made on actualBT2.
        actualBT3.settype(OVER_MAX_CHARACTERS);
        updateItems(actualBT3);
        try 
        {
        	save();
        	Assert.fail("Should not be able to create a Baseline Type with more than 40 characters");
        }
        catch (IntgRequestException e)
        {        	
        	// Verify that the correct exception is reported
        	String exceptionExpected = "Type cannot be greater than 40 characters";
        	Assert.assertTrue("Update to a name that is over max characters-Actual Error: " + e.getMessage(),  
        		e.getMessage().contains(exceptionExpected));
        }
        
        // Verify that a  Baseline Type is deleted
        logger.info("*** Delete/verify a Baseline Type ***");
        // Uses the renamed item's full name as the pattern, so only that item is targeted.
        deleteItemsLike(baselineTypeNameUpdate);
        save();
        btItems = getItems(baselineTypeNameUpdate);
        Assert.assertTrue("The Document Category: " + baselineTypeNameUpdate + " was not deleted", btItems.isEmpty());   
        
        // Delete a Baseline Type, add another one
        logger.info("*** Delete a Baseline Type, add another one and click save ***");
        BaselineTypesTestRO bt5 = new BaselineTypesTestRO();
        bt5.settype(baselineTypeName5);
        createItems(bt5);
        save();
        // The delete of bt5 is not saved on its own. It and the create of bt6 are sent by the same
        // save, which checks that both pending changes apply together.
        deleteItemsLike(baselineTypeName5);
        BaselineTypesTestRO bt6 = new BaselineTypesTestRO();
        bt6.settype(baselineTypeName6);
        createItems(bt6);
        save();
        
        // Verify that the 1st Baseline Type was deleted
        Assert.assertTrue("The Document Category: " + baselineTypeName5 + " was not deleted", 
        		getItems(baselineTypeName5).isEmpty());
        
        // Verify that the 2nd Baseline Type was created
        actualBT = getItem(baselineTypeName6);
        Assert.assertEquals("Baseline type name is incorrect", baselineTypeName6, actualBT.gettype());
    }
    
    /**
     * Clean up test data that was created
     */
    @After
    public void afterTest()
    {
        // Same prefix cleanup as beforeTest, so a failing test leaves nothing behind.
        deleteItemsLike(BASE_TYPES_PREFIX + ".*");
        save();
    }
}
