/*
 * Checks that step template sort and column-width preferences round-trip through the bre/userprefs
 * service. Each check calls saveMetaData with a UserDef field and a value. It then reads the
 * preferences back and asserts that the value appears in the string form of what was read.
 * Group-level settings are read with readUserPreferences, and item-level settings with
 * readChildMetaData under the userPreferences key. Checks run in a fixed sequence, and each save
 * overwrites the same preference field, so each read is expected to reflect the value just saved.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.steptemplates;

import com.pelsavia.bo.schema.def.UserDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplateItemsFields;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplatesFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplatesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;

/**
 * Step Templates dictionary for testing user preferences
 */
@Ignore
public class StepTemplatesUserPrefsIntg extends FlatDictionaryIntgResource {
	/**
	 * Jackson needs an anonymous TypeReference subclass to keep the full generic type
	 * IntgResponseWrapper<List<StepTemplatesTestRO>> at run time; it is handed to the base class
	 * together with the dictionary type.
	 */
	private static TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>> m_stepTemplatesRef = new TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>>() {};
	
	/**
	 * Service path passed as the first argument of every saveMetaData call in this class.
	 */
	private static final String USER_PREF_SERVICE_URL = "bre/userprefs";
	/**
	 * Key whose entry in readChildMetaData's result holds the item-level preferences; if get
	 * returns null for it, the following toString throws a NullPointerException instead of failing
	 * the assertion with its message.
	 */
	private static final String USER_PREF_KEY = "userPreferences";
	public static final String DATA_PREFIX = "INTG-";

	public StepTemplatesUserPrefsIntg() {
		super(DictionaryType.STEP_TEMPLATES, m_stepTemplatesRef);
	}
	
	/**
	 * <b>Description:</b><br>
	 * Verify Step Templates and Items sort order<br>
	 * User Prefs <br>
	 * <ul>
	 * <li>Sort by name</li>
	 * </ul>
	 */
	@Test
	public void stepTemplatesSort() {
		String violationMsg;
		logger.info("---Verify Step Template Name Sort---");
		// A sort value is a field name and a flag joined by a pipe. Three flags are saved in turn
		// for each field: true, false and the text null. Each one replaces the previous value of
		// FLD_StepTemplateGroupSort.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort, StepTemplatesFields.TEMPLATE_NAME.toString() + "|true");
		violationMsg = "Verify Template Name Ascending Sort";
		// The assertion only needs the saved text to appear somewhere in the string form of the
		// result; it does not check which preference field holds it.
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.TEMPLATE_NAME.toString() + "|true"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort, StepTemplatesFields.TEMPLATE_NAME.toString() +  "|false" );
		violationMsg = "Verify Template Name Descending Sort";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.TEMPLATE_NAME.toString() + "|false"));
		
		// The third flag is the four-letter text null, not a Java null, so it is stored and
		// matched like any other string.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort, StepTemplatesFields.TEMPLATE_NAME.toString() +  "|null" );
		violationMsg = "Verify Template Name Descending Sort";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.TEMPLATE_NAME.toString() + "|null"));
		
		logger.info("---Verify Step Template Step Count Sort---");
		// Step count sorting writes to the same group sort field, so it replaces the template name
		// setting saved just above.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort,StepTemplatesFields.STEP_COUNT.toString() + "|true");
		violationMsg = "Verify Template Name Ascending Sort";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.STEP_COUNT.toString() + "|true"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort,StepTemplatesFields.STEP_COUNT.toString() + "|false");
		violationMsg = "Verify Template Name Descending Sort";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.STEP_COUNT.toString() + "|false"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupSort,StepTemplatesFields.STEP_COUNT.toString() + "|null");
		violationMsg = "Verify Template Name Descending Sort";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(StepTemplatesFields.STEP_COUNT.toString() + "|null"));
		
		logger.info("---Verify Step Template Item Name Sort---");
		// Item sorts go to FLD_StepTemplateItemSort and are read back through readChildMetaData
		// rather than readUserPreferences.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.STEP_NAME.toString() + "|true");
		violationMsg = "Verify Template Item Name Ascending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.STEP_NAME.toString() + "|true"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.STEP_NAME.toString() + "|false");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.STEP_NAME.toString() + "|false"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.STEP_NAME.toString() + "|null");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.STEP_NAME.toString() + "|null"));
		
		logger.info("---Verify Step Template Description Sort---");
		// Same three-flag sequence as for STEP_NAME, now on DESCRIPTION, each save replacing the
		// item sort value again.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.DESCRIPTION.toString() + "|true");
		violationMsg = "Verify Template Item Name Ascending Sort";
		Assert.assertTrue(violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.DESCRIPTION.toString() + "|true"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.DESCRIPTION.toString() + "|false");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue(violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.DESCRIPTION.toString() + "|false"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.DESCRIPTION.toString() + "|null");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue(violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.DESCRIPTION.toString() + "|null"));
		
		logger.info("---Verify Step Template Weight Sort---");
		// WEIGHT is the last item field checked, so its null flag is the item sort value left
		// stored when the test ends.
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.WEIGHT.toString() + "|true");
		violationMsg = "Verify Template Item Name Ascending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.WEIGHT.toString() + "|true"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.WEIGHT.toString() + "|false");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.WEIGHT.toString() + "|false"));
		
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemSort,StepTemplateItemsFields.WEIGHT.toString() + "|null");
		violationMsg = "Verify Template Item Name Descending Sort";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(StepTemplateItemsFields.WEIGHT.toString() + "|null"));
	}
	
	/**
	 * <b>Description:</b><br>
	 * Verify Step Template and Item can be resized<br>
	 * User Prefs <br>
	 * <ul>
	 * <li>Resize name</li>
	 * </ul>
	 */
	@Test
	public void stepTemplateColumnWidths() {
		String violationMsg;
		logger.info("---Verify Step Template column widths---");
		// Widths are field|width pairs joined by StrUtil.toCSV. The whole joined string must
		// appear unchanged in what is read back, so the stored value has to keep the same order
		// and separators as the saved text.
		String stepTemplateColumnWidths = StrUtil.toCSV(new String[]{StepTemplatesFields.TEMPLATE_NAME.toString() + "|400",StepTemplatesFields.STEP_COUNT.toString() + "|200"});
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupColumns,stepTemplateColumnWidths);
		violationMsg = "Verify Step Template column widths";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(stepTemplateColumnWidths));
		
		// A second save with different widths (250 and 300 instead of 400 and 200) checks that a
		// later value for the same field is also read back.
		stepTemplateColumnWidths = StrUtil.toCSV(new String[]{StepTemplatesFields.TEMPLATE_NAME.toString() + "|250",StepTemplatesFields.STEP_COUNT.toString() + "|300"});
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateGroupColumns,stepTemplateColumnWidths);
		violationMsg = "Verify Step Template column widths";
		Assert.assertTrue( violationMsg,readUserPreferences().toString().contains(stepTemplateColumnWidths));
		
		logger.info("---Verify Step Template Items column widths---");
		// WEIGHT is concatenated without toString, but string concatenation calls toString anyway,
		// so all three entries are built the same way.
		String stepTemplateItemColumnWidths=StrUtil.toCSV(new String[]{StepTemplateItemsFields.STEP_NAME.toString() + "|250",
		StepTemplateItemsFields.DESCRIPTION.toString() + "|300",StepTemplateItemsFields.WEIGHT + "|200"});
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemColumns,stepTemplateItemColumnWidths);
		violationMsg = "Verify Step Template Items column widths";
		// Item column widths are read through readChildMetaData, like the item sorts, not through
		// readUserPreferences.
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(stepTemplateItemColumnWidths));
		
		// Different widths again (303, 203, 150), saved over the first item set to check that the
		// replacement value is read back.
		stepTemplateItemColumnWidths=StrUtil.toCSV(new String[]{StepTemplateItemsFields.STEP_NAME.toString() + "|303",
		StepTemplateItemsFields.DESCRIPTION.toString() + "|203",StepTemplateItemsFields.WEIGHT + "|150"});
		saveMetaData(USER_PREF_SERVICE_URL,UserDef.FLD_StepTemplateItemColumns,stepTemplateItemColumnWidths);
		violationMsg = "Verify Step Template Items column widths";
		Assert.assertTrue( violationMsg,readChildMetaData().get(USER_PREF_KEY).toString().contains(stepTemplateItemColumnWidths));		
	}
}
