package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.steptemplates;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplateItemsFields;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplatesFields;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplateItemsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplatesTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Integration tests for the step templates dictionary: templates are the master records and their
 * steps are the child items.
 */
public class StepTemplatesIntg extends
MasterChildDictionaryIntgResource<StepTemplatesTestRO,StepTemplateItemsTestRO> {
	
	 private static final TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>> STEP_TEMPLATES_REF = new TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>>(){};
	 private static final TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>> STEP_ITEMS_REF = new TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>>(){};
	 /**
	  * Every record a test creates should start with this prefix, since cleanup deletes by the
	  * regex prefix + ".*"; a record without it survives between runs.
	  */
	 private static final String DATA_PREFIX = "Intg-";
	 private static final String STEPS_PATH_PARAM = "steps";
	 /**
	  * Must agree with the 120 in the two max-length messages below; change them together.
	  */
	 private static final int MAX_LENGTH = 120;
	 /**
	  * These messages are compared to the server's exception text with exact equality, so wording
	  * and punctuation must match.
	  */
	 private static final String TEMPLATE_MAX_CHAR_MESSAGE = "Template Name cannot be greater than 120 characters.";
	 private static final String STEP_MAX_CHAR_MESSAGE = "Step Name cannot be greater than 120 characters.";
	 private static final String TEMPLATE_UNIQUE_MESSAGE = "Template Name must be unique.";
	private static final String TEMPLATE_EMPTY_MESSAGE = "Step Template Group Name cannot be NULL or BLANK";
	
	public StepTemplatesIntg() {
		super(DictionaryType.STEP_TEMPLATES,STEP_TEMPLATES_REF,STEP_ITEMS_REF,STEPS_PATH_PARAM);
	}
	
	@Before
	public void crudSetup(){
		//cleanup any step templates from previous testing
		deleteItemsLike( DATA_PREFIX +".*");
		save();
	}

	@Test
	public void stepTemplatesCrud(){
		
		logger.info("--Verify adding a Step Template--");
		//Add a step template
		StepTemplatesTestRO step1 = new StepTemplatesTestRO(DATA_PREFIX+StringGen.generate(7));
		
		//create the step template
		createItems(step1);
		save();
		
		//verify the step template was created
		step1.setStepCount(0); //there should be no steps on create
		// Only name and step count are compared, since the locally built object has no
		// server-assigned fields.
		AssertUtils.contains( Arrays.asList( step1 ), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
	
		
		logger.info("--Verify Adding Steps to a Step Template--");
		//Add steps to a step template
		StepTemplateItemsTestRO step1Item1 = new StepTemplateItemsTestRO(DATA_PREFIX+"item1-"+StringGen.generate(4), "step1Description", "1.0");
		StepTemplateItemsTestRO step1Item2 = new StepTemplateItemsTestRO(DATA_PREFIX+"item2-"+StringGen.generate(4), "step2Description", "2.0");
		
		// Re-read from the server before updating, so the update and step1.getId() below work from
		// the stored record rather than the locally built object.
		step1 = getItem(step1.getUniqueName());
		step1.setStepList(Arrays.asList(step1Item1, step1Item2));
		
		//update the step template
		updateItems(step1);
		save();
		
		//verify the steps were added to the step template and the step count was updated
		step1.setStepCount(2);
		// Every item field is compared, so name, description and weight must all come back as
		// sent.
		AssertUtils.contains( step1.getStepList(), readChildren(step1.getId()), this, StepTemplateItemsFields.values());
		
		
		logger.info("--Verify adding multiple Step Templates--");
		//Add two more step templates, the second with two steps
		StepTemplatesTestRO step2 = new StepTemplatesTestRO(DATA_PREFIX+StringGen.generate(7));
		StepTemplatesTestRO step3 = new StepTemplatesTestRO(DATA_PREFIX+StringGen.generate(7));
		
		//create the steps for step template 3
		StepTemplateItemsTestRO step3Item1 = new StepTemplateItemsTestRO(DATA_PREFIX+"item1-"+StringGen.generate(4), "stepDescription", "3.0");
		StepTemplateItemsTestRO step3Item2 = new StepTemplateItemsTestRO(DATA_PREFIX+"item2-"+StringGen.generate(4), "stepDescription", "4.0");
		//set the steps on step template 3
		step3.setStepList(Arrays.asList(step3Item1, step3Item2));
		  
		//create multiple step templates
		createItems(step2,step3);
		save();
		
		//verify step templates were created
		step2.setStepCount(0); //we created this one empty
		step3.setStepCount(2); //we added two step items
		AssertUtils.contains(Arrays.asList(step2,step3), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		//verify the steps exist in step 3
		AssertUtils.contains( step3.getStepList(), readChildren(getItemId(step3.getName())), this, StepTemplateItemsFields.values());
		
		
		logger.info("--Verify updating mulitple Step Templates and steps--");
		//update the two step templates at the same time
		step3 = getItem(step3.getUniqueName());
		step2 = getItem(step2.getUniqueName());
		
		//remove the steps from step template 2
		step2.setStepList(new ArrayList<StepTemplateItemsTestRO>());	
		
		//add a step to step template 3 and change its name
		List<StepTemplateItemsTestRO> step3Items = readChildren(step3.getId());
		StepTemplateItemsTestRO step3Item3 = new StepTemplateItemsTestRO(DATA_PREFIX+"item3-"+StringGen.generate(4), "step5Description", "5.0");
		step3Items.add(step3Item3);
		step3.setStepList(step3Items);
		// Renamed templates are found only by their new names, which the size check of 2 below
		// confirms.
		step3.setName(DATA_PREFIX+StringGen.generate(10)); //set a new name on the step template
		
		//change name on step template 2
		step2.setName(DATA_PREFIX+StringGen.generate(10));
		
		//update both step templates at the same time
		updateItems(step2,step3);
		save();
		
		//verify both step templates are found by their new names
		Assert.assertEquals("Step Name update Test", 2, getItems(step2.getUniqueName(),step3.getUniqueName()).size());
		
		//verify steps are on step template 3 with the new changes
		AssertUtils.contains(step3Items, readChildren(step3.getId()), this, StepTemplateItemsFields.STEP_NAME);
		
		
		logger.info("--Verify updating mulitple Step Templates and step names--");
		//update the two step templates at the same time
		step3 = getItem(step3.getUniqueName());
		step2 = getItem(step2.getUniqueName());
		
		step3Items = readChildren(step3.getId());
		//change name on step template items
		step3Item1 = getRO(step3Item1.getUniqueName(), step3Items);
		step3Item1.setName(DATA_PREFIX+StringGen.generate(10));
		step3Item2 = getRO(step3Item2.getUniqueName(), step3Items);
		step3Item2.setName(DATA_PREFIX+StringGen.generate(10));
		
		step3.setStepList(step3Items);
		//change name on step template 3
		step3.setName(DATA_PREFIX+StringGen.generate(10)); //set a new name on the step template

		//change name on step template 2
		step2.setName(DATA_PREFIX+StringGen.generate(10));
		
		//update both step templates at the same time
		updateItems(step2,step3);
		save();
		
		//verify both step templates are found by their new names
		Assert.assertEquals("Step Name update Test", 2, getItems(step2.getUniqueName(),step3.getUniqueName()).size());
		
		//verify steps are on step template 3 with the new changes
		AssertUtils.contains(step3Items, readChildren(step3.getId()), this,  StepTemplateItemsFields.STEP_NAME);
		
		
		
		logger.info("--Verify updating mulitple Step Templates and Step Descriptions--");
		step3 = getItem(step3.getUniqueName());
		step2 = getItem(step2.getUniqueName());
		
		step3Items = readChildren(step3.getId());
		//change description on step template items
		step3Item1 = getRO(step3Item1.getUniqueName(), step3Items);
		step3Item1.setDescription(DATA_PREFIX+StringGen.generate(10));
		// Picked by position, so this relies on readChildren returning the steps in the same order
		// each time, with the second step at index 1.
		step3Item2 = step3Items.get(1);
		step3Item2.setDescription(DATA_PREFIX+StringGen.generate(10));
		
		step3.setStepList(step3Items);
		
		
		//change name on step template 3
		step3.setName(DATA_PREFIX+StringGen.generate(10)); //set a new name on the step template

		//change name on step template 2
		step2.setName(DATA_PREFIX+StringGen.generate(10));
		
		//update both step templates at the same time
		updateItems(step2,step3);
		save();
		
		//verify both step templates are found by their new names
		Assert.assertEquals("Step Name update Test", 2, getItems(step2.getUniqueName(),step3.getUniqueName()).size());
		
		//verify steps are on step template 3 with the new changes
		AssertUtils.contains(step3Items, readChildren(step3.getId()), this, StepTemplateItemsFields.values());

		
		logger.info("--Verify updating mulitple Step Templates and Step Weights--");
		step3 = getItem(step3.getUniqueName());
		step2 = getItem(step2.getUniqueName());
		
		step3Items = readChildren(step3.getId());
		//change weight on step template items
		step3Item1 = getRO(step3Item1.getUniqueName(), step3Items);
		step3Item1.setWeight("111.0");
		step3Item2 = step3Items.get(1);
		step3Item2.setWeight("222.0");
		
		step3.setStepList(step3Items);
		
		
		//change name on step template 3
		step3.setName(DATA_PREFIX+StringGen.generate(10)); //set a new name on the step template

		//change name on step template 2
		step2.setName(DATA_PREFIX+StringGen.generate(10));
		
		//update both step templates at the same time
		updateItems(step2,step3);
		save();
		
		//verify both step templates are found by their new names
		Assert.assertEquals("Step Name update Test", 2, getItems(step2.getUniqueName(),step3.getUniqueName()).size());
		
		//verify steps are on step template 3 with the new changes
		AssertUtils.contains(step3Items, readChildren(step3.getId()), this, StepTemplateItemsFields.values());

		
		logger.info("--Verify Deleting one step from Step Template--");
		//delete one step from Step Template 3
		step3 = getItem(step3.getUniqueName());
		
		//remove the step we want to delete from the step list
		step3Items = readChildren(step3.getId());
		// List.remove matches by equals, so this drops the step only if a StepTemplateItemsTestRO
		// built locally equals the copy just read from the server; the size check below then
		// expects 3 - 1 = 2 steps left.
		step3Items.remove(step3Item3);
		step3.setStepList(step3Items);
		
		//save the step deletion
		updateItems(step3);
		save();

		//get the steps from the server
		List<StepTemplateItemsTestRO> actualStep3Steps = readChildren(step3.getId());
		
		//verify the step isn't there and the rest are
		AssertUtils.contains(step3Items, actualStep3Steps, this, StepTemplateItemsFields.STEP_NAME);
		Assert.assertEquals("Verify deleting one step from Step Template",2,actualStep3Steps.size());
		
		logger.info("--Verify deleting multiple Step Templates--");
		//delete multiple Step Templates
		Assert.assertEquals("Verify deleting multiple Step Templates", 2, getItems(step2.getName(), step3.getName()).size());
		deleteItems(step2.getName(),step3.getName());
		save();
		Assert.assertTrue("Verify Multiple Step Template delete", getItems(step2.getName(),step3.getName()).isEmpty());
		
		
		logger.info("--Verify deleting one Step Template--");
		Assert.assertNotNull(getItem(step1.getName()));
		deleteItems(step1.getName());
		save();
		// getItem is expected to return null once the template is gone.
		Assert.assertNull("Verify deleting single step template", getItem(step1.getName()));
	}
	
	@Test
	public void stepTemplatesBoundaryCases(){
		
		logger.info("--Verify cant' create a Step Template Name greater than Max Length--");
		// Assert.fail throws AssertionError, not IntgRequestException, so it escapes the catch
		// below; the test passes only if create or save rejects the name with exactly this
		// message.
		try{
			//create the step template with a name of max length + 1
			StepTemplatesTestRO step1 = new StepTemplatesTestRO(StringGen.generate(MAX_LENGTH+1));
			//save will throw an exception
			createItems(step1);
			save();
			Assert.fail(TEMPLATE_MAX_CHAR_MESSAGE);
		} catch(IntgRequestException e){
			//make sure we get the correct exception!
			Assert.assertEquals("Verify can't create a Step Template Name greater than Max Length", TEMPLATE_MAX_CHAR_MESSAGE, e.getMessage());
			
		}
		
		logger.info("--Verify Step Template Name with Max Length--");
		//create the step template with a name of max length 
		StepTemplatesTestRO step2 = new StepTemplatesTestRO(DATA_PREFIX+StringGen.generate(MAX_LENGTH - DATA_PREFIX.length()));
		createItems(step2);
		save();

		//verify step template 2 was created
		step2.setStepCount(0);
		AssertUtils.contains( Arrays.asList(step2), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		logger.info("--Verify Step Name greater than Max Length--");
		step2 = getItem(step2.getUniqueName());
		//add a step item with a name that is more than max length
		StepTemplateItemsTestRO step2Item1 = new StepTemplateItemsTestRO(StringGen.generate(MAX_LENGTH+1), StringGen.generate(MAX_LENGTH), "1.0");
		step2.setStepList(Arrays.asList(step2Item1));
		try{
			updateItems(step2);
			save();
			Assert.fail(STEP_MAX_CHAR_MESSAGE);
		} catch(IntgRequestException e){
			//make sure we get the correct exception!
			Assert.assertEquals("Verify Step Name", STEP_MAX_CHAR_MESSAGE, e.getMessage());
		}
		
		logger.info("--Verify Step Name with Max Length--");
		
		//add a step name with max length and description with max length
		StepTemplateItemsTestRO step2Item2 = new StepTemplateItemsTestRO(StringGen.generate(MAX_LENGTH), StringGen.generate(MAX_LENGTH), "1.0");
		step2 = getItem(step2.getUniqueName());
		step2.setStepList(Arrays.asList(step2Item2));
		updateItems(step2);
		save();
		
		//verify step is on step template
		AssertUtils.contains( step2.getStepList(), readChildren(step2.getId()), this, StepTemplateItemsFields.values());

		logger.info("--Verify Step Weight with Max number--");  
		//add a step with a weight of the max number
		StepTemplateItemsTestRO step2Item4 = new StepTemplateItemsTestRO(DATA_PREFIX+"item4-"+StringGen.generate(4), "desc4", "999,999.0");
		step2 = getItem(step2.getUniqueName());
		step2.setStepList(Arrays.asList(step2Item4));
		updateItems(step2);
		save();
			
		//verify step is on step template
		AssertUtils.contains( step2.getStepList(), readChildren(step2.getId()), this, StepTemplateItemsFields.values());
		
		logger.info("--Verify Step Weight with Over Max number--");  
		try{
			//add a step with a weight above the max number
			StepTemplateItemsTestRO step2Item5 = new StepTemplateItemsTestRO(DATA_PREFIX+"item5-"+StringGen.generate(4), "desc5", "999,999.1");
			step2 = getItem(step2.getUniqueName());
			step2.setStepList(Arrays.asList(step2Item5));
			updateItems(step2);
			save();
			Assert.fail("Weight must be less than 999999.");
			
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify max number in step weight", "Weight must be less than 999999.", e.getMessage());
		}

		
	}

	@Test
	public void miscellaneousStepTemplateValidationTests(){
		logger.info("--Verify you can't create a step template with a blank name--");
		//create the step template
		try{
			StepTemplatesTestRO step1 = new StepTemplatesTestRO("");
			createItems(step1);
			save();
			Assert.fail(TEMPLATE_EMPTY_MESSAGE);
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify you can't create a step template with a blank name", TEMPLATE_EMPTY_MESSAGE, e.getMessage());
		}
		
		logger.info("--Verify you can't update a step template with a blank name--");
		//create a step template with a unique name
		StepTemplatesTestRO step1 = new StepTemplatesTestRO(DATA_PREFIX+StringGen.generate(7));
		createItems(step1);
		save();
		//verify the step template was created
		step1.setStepCount(0); //there should be no steps on create
		AssertUtils.contains( Arrays.asList( step1 ), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		//blank names on step templates
		try{
			StepTemplatesTestRO blankStep = getItem(step1.getUniqueName());
			// Blanking the unique name must make the update fail with the empty-name message.
			blankStep.setUniqueName(""); 
			updateItems(blankStep);
			save();
			Assert.fail(TEMPLATE_EMPTY_MESSAGE);
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify you can't update a step template with a blank name", TEMPLATE_EMPTY_MESSAGE, e.getMessage());
		}
		
		logger.info("--Verify can't add a step template with a duplicate name--");
		//create a duplicate step template
		StepTemplatesTestRO step2 = new StepTemplatesTestRO(step1.getUniqueName());
		try{
			createItems(step2);
			save();
			Assert.fail(TEMPLATE_UNIQUE_MESSAGE);
		} catch(IntgRequestException e){
			Assert.assertEquals("Duplicate Step Template Test", TEMPLATE_UNIQUE_MESSAGE, e.getMessage());
		}
		
		logger.info("--Verify can't add a step with a duplicate name--");
		//create new steps and add them to the step template
		try{
			// Both steps share one name within a single template, which must be rejected.
			String dupName = "duplicate";
			StepTemplateItemsTestRO step1Item1 = new StepTemplateItemsTestRO(dupName, "step1Description", "1.0");
			StepTemplateItemsTestRO step1Item2 = new StepTemplateItemsTestRO(dupName, "step2Description", "2.0");
			step1 = getItem(step1.getUniqueName());
			step1.setStepList(Arrays.asList(step1Item1, step1Item2));
			updateItems(step1);
			save();
			Assert.fail("Step Name must be unique.");
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify can't add a step with a duplicate name", "Step Name must be unique.", e.getMessage());
		}
		
		logger.info("--Verify you can add a step with same name in two different templates--");
		
		//create a new Step Templates and add a step in both with the same name
		//create first Step Template
		StepTemplatesTestRO firstTemplate = new StepTemplatesTestRO(DATA_PREFIX+"firstTemplate");
		createItems(firstTemplate);
		save();
		//verify step template was created
		firstTemplate.setStepCount(0); //there should be no steps on create
		AssertUtils.contains( Arrays.asList( firstTemplate ), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		//create second Step Template
		StepTemplatesTestRO secondTemplate = new StepTemplatesTestRO(DATA_PREFIX+"secondTemplate");
		createItems(secondTemplate);
		save();
		//verify step template was created
		secondTemplate.setStepCount(0); //there should be no steps on create
		AssertUtils.contains( Arrays.asList( secondTemplate ), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		//create a step with the desired name
		StepTemplateItemsTestRO firstTemplateStep1 = new StepTemplateItemsTestRO("same", "description", "1.0");
		
		//add the step to the first Step Template
		firstTemplate = getItem(firstTemplate.getUniqueName());
		firstTemplate.setStepList(Arrays.asList( firstTemplateStep1 ));
		updateItems(firstTemplate);
		save();
		
		//verify step was added to the step template
		AssertUtils.contains( firstTemplate.getStepList(), readChildren(firstTemplate.getId()), this, StepTemplateItemsFields.values());
		
		//add the step to the second Step Template
		//same name as the first
		secondTemplate = getItem(secondTemplate.getUniqueName());
		// The same step name as in the first template must be accepted here, since step names only
		// need to be unique within one template.
		secondTemplate.setStepList(Arrays.asList( firstTemplateStep1 ));
		
		updateItems(secondTemplate);
		save();
		
		//verify step is on second template
		AssertUtils.contains( secondTemplate.getStepList(), readChildren(secondTemplate.getId()), this, StepTemplateItemsFields.values());
		
		
		
		logger.info("--Verify adding a Step Template with special characters in the name--");
		//create the step template
		StepTemplatesTestRO step3 = new StepTemplatesTestRO(DATA_PREFIX+"!@#$%^*()_+");
		createItems(step3);
		save();

		//verify the step template was created
		step3.setStepCount(0); //there should be no steps on create
		AssertUtils.contains( Arrays.asList( step3 ), readItems(), this, StepTemplatesFields.TEMPLATE_NAME, StepTemplatesFields.STEP_COUNT);
		
		logger.info("--Verify Adding Step with special characters in the name--");
		//create a step with special characters in the name
		StepTemplateItemsTestRO step1Item1 = new StepTemplateItemsTestRO("!@#$%^*()_+", "stepDescription", "1.0");

		//add the step to the step template
		step1 = getItem(step1.getUniqueName());
		step1.setStepList(Arrays.asList( step1Item1 ));
		updateItems(step1);
		save();
		
		//verify step was added to the step template
		step1.setStepCount(1);
		AssertUtils.contains( step1.getStepList(), readChildren(step1.getId()), this, StepTemplateItemsFields.values());
		
		logger.info("--Verify Adding Step with special characters in the description--");
		//create a step with special characters in the description
		StepTemplateItemsTestRO step1Item2 = new StepTemplateItemsTestRO(DATA_PREFIX+StringGen.generate(7), "!@#$%^*()_+!@#$%^*()_+!@#$%", "1.0");
		
		//add the step to the step template
		step1 = getItem(step1.getUniqueName());
		// The list holds only the new step, so it replaces the special-character step added above
		// and the count stays 1.
		step1.setStepList(Arrays.asList( step1Item2 ));
		updateItems(step1);
		save();
		
		//verify step was added to the step template
		step1.setStepCount(1);
		AssertUtils.contains( step1.getStepList(), readChildren(step1.getId()), this, 
				StepTemplateItemsFields.values());
		
		logger.info("--Verify you can't update a Step with a blank name to a Step Template--");
		//blank names on steps
		try{
			// An empty step name fails the minimum-length rule, whose message differs from the
			// blank template name message.
			StepTemplateItemsTestRO step1Item3 = new StepTemplateItemsTestRO("", "step1Description", "1.0");
			step1 = getItem(step1.getUniqueName());
			step1.setStepList(Arrays.asList( step1Item3 ));
			updateItems(step1);
			save();
			Assert.fail("Step Name cannot be less than 1 characters.");
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify can't add a step with a blank name",  "Step Name cannot be less than 1 characters.", e.getMessage());
		}
		
		//no non-numeric characters in step weight
		logger.info("--Verify no non-numeric characters in step weight field--");
		try{
			//add a step with a non-numeric weight
			StepTemplateItemsTestRO step1Item4 = new StepTemplateItemsTestRO(DATA_PREFIX+"item4-"+StringGen.generate(4), "desc4", "!@111#$%aaa^*()");
			step1 = getItem(step1.getUniqueName());
			step1.setStepList(Arrays.asList(step1Item4));
			updateItems(step1);
			save();
			Assert.fail("Invalid format for Weight");
			
		} catch(IntgRequestException e){
			Assert.assertEquals("Verify max number in step weight", "Invalid format for Weight", e.getMessage());
		}

	}

	
	
	
	//cleanup after testing 
	@After
	public void cleanUp(){
		// Also clean up after each test, so prefixed data never outlasts the run.
		deleteItemsLike( DATA_PREFIX +".*");
		save();
	}

}
