package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreFields;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;
import com.pelsavia.intgtest.enums.dictionaries.StepTemplatesFields;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreTestRO;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreThresholdsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplateItemsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.StepTemplatesTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * 
 *         This class contains all the test cases related to Master Child
 *         dictionaries for following operations: {@code GET, POST(create),
 *         DELETE(clear)}
 * 
 */
public class EmptyMasterChildDictionariesIntg extends MasterChildDictionaryIntgResource {

	private static final String DATA_PREFIX = "Intg-";
	/**
	 * These are the child path segments. "levels" goes with the risk threshold child reference and
	 * "steps" with the step item reference; a path must always be set together with its reference.
	 */
	private static final String THRESHOLDS_PATH_PARAM = "levels";
	private static final String STEPS_PATH_PARAM = "steps";

	private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>() {
	};
	private static final TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>> STEP_TEMPLATES_REF = new TypeReference<IntgResponseWrapper<List<StepTemplatesTestRO>>>() {
	};
	private static final TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>> STEP_ITEMS_REF = new TypeReference<IntgResponseWrapper<List<StepTemplateItemsTestRO>>>() {
	};

	public EmptyMasterChildDictionariesIntg() {
		// This runs before each test. Each test still sets all four values, so the order in which
		// tests run does not matter.
		super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF, THRESHOLDS_PATH_PARAM);
	}

	/**
	 * Delete all risk thresholds, verify none exist, then create new ones with
	 * levels and verify the levels were created
	 */
	@Test
	public void verifyRiskThresholds() {
		setDictionaryType(DictionaryType.RISK_THRESHOLDS);
		setResponseReferenceType(RISK_THRES_REF);
		// The child reference and child path must be switched together with the parent type. A
		// mismatch would read children from one path and parse them as another type.
		setChildReferenceType(RISK_THRES_LEVELS_REF);
		setChildPath(THRESHOLDS_PATH_PARAM);
		logger.info("--Delete all the Risk Thresholds and create some--");

		RiskScoreTestRO riskScore1 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "9");
		// Thresholds come from the score type and impact level stored on the RO. RiskScoreType.get
		// maps getScoreType() back to the enum, so changing the constructor arguments also changes
		// the expected thresholds.
		List<RiskScoreThresholdsTestRO> riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()),
				riskScore1.getImpactLevel());
		riskScore1.setThresholds(riskScore1Thresholds);

		RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "3");
		List<RiskScoreThresholdsTestRO> riskScore2Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()),
				riskScore2.getImpactLevel());
		riskScore2.setThresholds(riskScore2Thresholds);

		testEmptyDictionary(RiskScoreFields.class, riskScore1, riskScore2);
	}

	/**
	 * Delete all step templates, verify none exist, then create a new one with
	 * items and verify the items were created
	 */
	@Test
	public void verifyStepTemplates() {
		setDictionaryType(DictionaryType.STEP_TEMPLATES);
		setResponseReferenceType(STEP_TEMPLATES_REF);
		setChildReferenceType(STEP_ITEMS_REF);
		setChildPath(STEPS_PATH_PARAM);

		logger.info("--Delete all the Step Templates and create some--");

		StepTemplatesTestRO step1 = new StepTemplatesTestRO(DATA_PREFIX + StringGen.generate(7));

		// Item names start with "Intg-", the same text as DATA_PREFIX, written out here.
		StepTemplateItemsTestRO step1Item1 = new StepTemplateItemsTestRO("Intg-item1-" + StringGen.generate(4), "step1Description", "1.0");
		StepTemplateItemsTestRO step1Item2 = new StepTemplateItemsTestRO("Intg-item2-" + StringGen.generate(4), "step2Description", "2.0");
		step1.setStepList(Arrays.asList(step1Item1, step1Item2));
		// The step count must equal the size of the list above, which is 2. Update both together.
		step1.setStepCount(2);

		testEmptyDictionary(StepTemplatesFields.class, step1);
	}

	/**
	 * Method to test if clearing of a dictionary is successful using the DELETE
	 * and then creating new data using the POST.
	 * 
	 * @param parentEnum
	 *            - the class type of the parents dictionary fields
	 * @param items
	 *            - items for creating the parent Dictionary Data
	 */
	private <K extends Enum<K>, T> void testEmptyDictionary(Class<K> parentEnum, T... items) {
		// Delete all items
		deleteItemsLike(".*");
		save();
		Assert.assertEquals("Verify Empty Dictionary.", (long) 0, readItems().size());

		// Create Test Data
		createItems(items);
		save();

		AssertUtils.contains(Arrays.asList(items), readItems(), this, parentEnum.getEnumConstants());

		for (T item : items) {
			// Children are looked up through each parent's id, found by its unique name. This
			// relies on the dictionary having just been emptied and on the random suffixes, so
			// that each name matches one item.
			Assert.assertTrue("Verify Children were created", readChildren(getItemId(getUniqueName(item))).size() > 0);
		}
	}

	@After
	public void cleanUpMasterChildData() {
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
	}
}
