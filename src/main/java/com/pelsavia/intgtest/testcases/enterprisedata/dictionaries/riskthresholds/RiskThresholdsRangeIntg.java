package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.riskthresholds;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreFields;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreThresholdsFields;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreTestRO;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreThresholdsTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Integration tests for the value limits on risk threshold level rows. Each case builds a parent
 * RiskScoreTestRO from the default rows for its score type and impact level. It creates or updates
 * it, then reads the parent and its "levels" children back to compare them with the local objects.
 */
public class RiskThresholdsRangeIntg extends
				MasterChildDictionaryIntgResource<RiskScoreTestRO, RiskScoreThresholdsTestRO> {
	/**
	 * Every item these tests create starts with this prefix, so cleanUp's regex can find them by
	 * name.
	 */
	private static final String DATA_PREFIX = "Intg-";
	/**
	 * Path segment under a parent item where its threshold rows are read. It is passed both to the
	 * superclass and to each readChildren check.
	 */
	private static final String THRESHOLDS_PATH_PARAM = "levels";
	/**
	 * The empty anonymous subclass keeps the full generic type at runtime, so Jackson can
	 * deserialize the wrapped list of parent items.
	 */
	private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF =
		new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>() {
		};
	/**
	 * Same technique for the wrapped list of child threshold rows.
	 */
	private static final TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF =
		new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>() {
		};
	/**
	 * 9.99999999999999E14 is 999999999999999, the bound quoted in the server's "Range must be less
	 * than/greater than" messages. The tests send it in exponent form as the largest accepted
	 * cost, and with a leading "-" as the smallest.
	 */
	private static final String MAX_RANGE_COST = "9.99999999999999E14";

	public RiskThresholdsRangeIntg() {
		// Binds this class to the RISK_THRESHOLDS dictionary with both type references and the
		// child path.
		super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF, THRESHOLDS_PATH_PARAM);
	}

	@Before
	public void crudSetUp() {
		//Remove any leftover test data to force a clean slate
		deleteItemsLike(".*");
		// The deletions are committed before the test starts, so readItems only sees what the test
		// creates.
		save();
	}

	@Test
	public void createRiskThresholdsPercentageRangeValidation() {
		// Reassigned before each negative case so every attempted item gets a fresh unique name.
		String newName = null;
		//Verify Create Risk Thresholds Percentage Max Range = 100%
		logger.info("--Verify Create Risk Thresholds Percentage Max Range = 100%--");
		// The random 10-character suffix keeps names unique. getItem later looks the item up by
		// that name to obtain its server id.
		RiskScoreTestRO riskScore =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.PROBABILITY, "5");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
		// Values are set from the top row down in descending order. 1.0 is the highest percentage
		// the server accepts.
		RiskScoreThresholdsTestRO row1 = getRO("VH", riskScoreThresholds);
		row1.setValue("1.0");
		RiskScoreThresholdsTestRO row2 = getRO("H", riskScoreThresholds);
		row2.setValue("0.8");
		RiskScoreThresholdsTestRO row3 = getRO("M", riskScoreThresholds);
		row3.setValue("0.5");
		// The same row objects stay in riskScoreThresholds and serve as the expected values in the
		// readChildren check below.
		riskScore.setThresholds(riskScoreThresholds);
		//Create the risk threshold
		createItems(riskScore);
		// Until save() runs, the created item cannot be read back.
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore = getItem(riskScore.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds, readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Create Risk Thresholds Percentage Max Range Greater Than 100%
		logger.info("--Verify Create Risk Thresholds Percentage Max Range Greater Than 100%--");
		// createItems and save are both inside the try, so the IntgRequestException is caught
		// whichever call sends the rejected request.
		try {
			newName = DATA_PREFIX + StringGen.generate(10);
			RiskScoreTestRO riskScore6 = new RiskScoreTestRO(newName, RiskScoreType.PROBABILITY, "2");
			List<RiskScoreThresholdsTestRO> riskScoreThresholds6 =
				getDefaultThresholds(RiskScoreType.get(riskScore6.getScoreType()), riskScore6.getImpactLevel());
			row1 = getRO("H", riskScoreThresholds6);
			// 1.1 is just over the percentage limit. The message names 1 as the bound, yet the
			// first case shows 1.0 itself is accepted.
			row1.setValue("1.1");
			riskScore6.setThresholds(riskScoreThresholds6);
			//Create the risk threshold
			createItems(riskScore6);
			save();
			// Assert.fail throws AssertionError, which this catch does not trap, so an accepted
			// request fails the test.
			Assert.fail("Should not be able to create a threshold range with more than 100%");
		} catch (IntgRequestException e) {
			//Verify Create Risk Thresholds Percentage Range field greater than 100%
			Assert.assertEquals("Verify can't create a Threshold with Range field greater than 100%",
						"Range must be less than 1.", e.getMessage());
		}
		//Verify Create Risk Thresholds Percentage Range with special characters
		logger.info("--Verify Create Risk Thresholds Percentage Range with special characters--");
		try {
			newName = DATA_PREFIX + StringGen.generate(10);
			RiskScoreTestRO riskScore2 =
				new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
			List<RiskScoreThresholdsTestRO> riskScoreThresholds2 =
				getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
			row2 = getRO("H", riskScoreThresholds2);
			// Letters and symbols cannot be parsed as a number. The check uses contains because
			// the message goes on to quote the rejected input.
			row2.setValue("fdsafdsa(*^%");
			riskScore2.setThresholds(riskScoreThresholds2);
			//Create the risk threshold
			createItems(riskScore2);
			save();
			Assert.fail("Should not be able to create a threshold with a range having non-numeric characters");
		} catch (IntgRequestException e) {
			//Verify can't create a Threshold with a range having non-numeric characters
			Assert.assertTrue("Verify can't create a Threshold with a range having non-numeric characters",
						e.getMessage()
							.contains("For input string:"));
		}
		//Verify Create Risk Thresholds Percentage Range 0 characters
		logger.info("--Verify Create Risk Thresholds Percentage Range 0 characters--");
		try {
			newName = DATA_PREFIX + StringGen.generate(10);
			RiskScoreTestRO riskScore3 =
				new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
			List<RiskScoreThresholdsTestRO> riskScoreThresholds3 =
				getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
			row3 = getRO("H", riskScoreThresholds3);
			// An empty value is rejected with a message containing "empty String". Create cases
			// match it with contains, while update cases require the message to be exactly that
			// text.
			row3.setValue("");
			riskScore3.setThresholds(riskScoreThresholds3);
			//Attempt Create the risk threshold
			createItems(riskScore3);
			save();
			Assert.fail("Should not be able to create a threshold with 0 characters");
		} catch (IntgRequestException e) {
			//Verify can't create a Threshold with 0 characters
			Assert.assertTrue("Verify can't create a Threshold with 0 characters",
						e.getMessage()
							.contains("empty String"));
		}
	}

	@Test
	public void updateRiskThresholdsPercentageRangeValidation() {
		String newName = null;
		//Verify Update Risk Thresholds Percentage Max Range = 100%
		logger.info("--Verify Update Risk Thresholds Percentage Max Range = 100%--");
		RiskScoreTestRO riskScore1 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.SCHEDULE_IMPACT_BY_PERCENTAGE, "7");
		List<RiskScoreThresholdsTestRO> riskScore1Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
		// Stored with the unchanged default rows first, so the later update changes rows that
		// already exist on the server.
		riskScore1.setThresholds(riskScore1Thresholds);
		//Create the risk threshold
		createItems(riskScore1);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore1 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore1 = getItem(riskScore1.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Update the risk threshold
		riskScore1 = getItem(riskScore1.getUniqueName());
		// Rows are re-read from the server so the update carries the stored rows rather than the
		// locally built defaults.
		riskScore1Thresholds = readChildren(riskScore1.getId());
		RiskScoreThresholdsTestRO row1 = getRO("EH", riskScore1Thresholds);
		// Five descending values ending at the 1.0 maximum. The later readChildren check expects
		// all of them to be stored unchanged.
		row1.setValue("1.0");
		RiskScoreThresholdsTestRO row2 = getRO("VH", riskScore1Thresholds);
		row2.setValue("0.8");
		RiskScoreThresholdsTestRO row3 = getRO("H", riskScore1Thresholds);
		row3.setValue("0.5");
		RiskScoreThresholdsTestRO row4 = getRO("M", riskScore1Thresholds);
		row4.setValue("0.2");
		RiskScoreThresholdsTestRO row5 = getRO("L", riskScore1Thresholds);
		row5.setValue("0.1");
		riskScore1.setThresholds(riskScore1Thresholds);
		//Attempt Update the risk threshold
		updateItems(riskScore1);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore1 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore1 = getItem(riskScore1.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Update Risk Thresholds Percentage Max Range Greater Than 100%
		logger.info("--Verify Update Risk Thresholds Percentage Max Range Greater Than 100%--");
		newName = DATA_PREFIX + StringGen.generate(10);
		// A second item at the same impact level, so the over-limit update below starts from a
		// valid stored item.
		RiskScoreTestRO riskScore2 = new RiskScoreTestRO(newName, RiskScoreType.SCHEDULE_IMPACT_BY_PERCENTAGE, "7");
		List<RiskScoreThresholdsTestRO> riskScore2Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
		riskScore2.setThresholds(riskScore2Thresholds);
		//Create the risk threshold
		createItems(riskScore2);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore2 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore2 = getItem(riskScore2.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore2Thresholds, readChildren(riskScore2.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Update the risk threshold
		try {
			riskScore2 = getItem(riskScore2.getUniqueName());
			riskScore2Thresholds = readChildren(riskScore2.getId());
			row2 = getRO("VH", riskScore2Thresholds);
			// 1.1 on an update must fail with the same message as on create.
			row2.setValue("1.1");
			riskScore2.setThresholds(riskScore2Thresholds);
			//Update the risk threshold
			updateItems(riskScore2);
			save();
			Assert.fail("Should not be able to update a threshold range greater than 100%");
		} catch (IntgRequestException e) {
			//Verify Update Risk Thresholds Percentage Range field greater than 100%
			Assert.assertEquals("Verify can't update a Threshold with Range field greater than 100%",
						"Range must be less than 1.", e.getMessage());
		}
		//Verify Update Risk Thresholds Percentage Range with special characters
		logger.info("--Verify Update Risk Thresholds Percentage Range with special characters--");
		RiskScoreTestRO riskScore3 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY,
						"9");
		List<RiskScoreThresholdsTestRO> riskScore3Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
		riskScore3.setThresholds(riskScore3Thresholds);
		//Create the risk threshold
		createItems(riskScore3);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore3 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore3 = getItem(riskScore3.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore3Thresholds, readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		try {
			//Update the risk threshold
			riskScore3 = getItem(riskScore3.getUniqueName());
			riskScore3Thresholds = readChildren(riskScore3.getId());
			row2 = getRO("H", riskScore1Thresholds);
			// The row changed is the second one in the list as the server returned it.
			row2 = riskScore3Thresholds.get(1);
			row2.setValue("!@#$!gswr%^^%$");
			riskScore3.setThresholds(riskScore3Thresholds);
			//Update the risk threshold
			updateItems(riskScore3);
			save();
			Assert.fail("Should not be able to update a threshold range with non-numeric characters");
		} catch (IntgRequestException e) {
			//Verify can't update a Threshold with non-numeric characters
			Assert.assertTrue("Verify can't update a Threshold with non-numeric characters",
						e.getMessage()
							.contains("For input string:"));
		}
		//Verify Update Risk Thresholds Percentage Range with 0 characters
		logger.info("--Verify Update Risk Thresholds Percentage Range with 0 characters--");
		RiskScoreTestRO riskScore4 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY,
						"2");
		List<RiskScoreThresholdsTestRO> riskScore4Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore4.getScoreType()), riskScore4.getImpactLevel());
		riskScore4.setThresholds(riskScore4Thresholds);
		//Create the risk threshold
		createItems(riskScore4);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore4 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore4 = getItem(riskScore4.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore4Thresholds, readChildren(riskScore4.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		try {
			//Update the risk threshold
			riskScore4 = getItem(riskScore4.getUniqueName());
			riskScore4Thresholds = readChildren(riskScore4.getId());
			row2 = getRO("H", riskScore4Thresholds);
			// An emptied value on update must produce exactly "empty String".
			row2.setValue("");
			riskScore4.setThresholds(riskScore4Thresholds);
			//Update the risk threshold
			updateItems(riskScore4);
			save();
			Assert.fail("Should not be able to update a threshold range with 0 characters");
		} catch (IntgRequestException e) {
			//Verify can't update a Threshold with 0 characters
			Assert.assertEquals("Verify can't update a Threshold with 0 characters", "empty String", e.getMessage());
		}
	}

	@Test
	public void createRiskThresholdsCostRange() {
		String newName = null;
		//Verify Create Risk Thresholds Setting All Cost Ranges
		logger.info("--Verify Create Risk Thresholds Setting All Cost Ranges--");
		RiskScoreTestRO riskScore =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.COST_IMPACT_BY_VALUE, "8");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
		// Impact level "8" provides the "UH" and "UL" rows used in this test. The values descend
		// from UH to VL.
		RiskScoreThresholdsTestRO row1 = getRO("UH", riskScoreThresholds);
		row1.setValue("99999.0");
		RiskScoreThresholdsTestRO row2 = getRO("EH", riskScoreThresholds);
		row2.setValue("88888.0");
		RiskScoreThresholdsTestRO row3 = getRO("VH", riskScoreThresholds);
		row3.setValue("44444.0");
		RiskScoreThresholdsTestRO row4 = getRO("H", riskScoreThresholds);
		row4.setValue("33333.0");
		RiskScoreThresholdsTestRO row5 = getRO("L", riskScoreThresholds);
		row5.setValue("22222.0");
		RiskScoreThresholdsTestRO row6 = getRO("VL", riskScoreThresholds);
		row6.setValue("11333.0");
		riskScore.setThresholds(riskScoreThresholds);
		//Create the risk threshold
		createItems(riskScore);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore = getItem(riskScore.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds, readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Risk Threshold Levels Range with this particular Value
		logger.info("--Verify Risk Threshold Levels Range with this particular Value--");
		RiskScoreTestRO riskScore7 =
			new
			RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE,
							"7");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds7 =
			getDefaultThresholds(RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
		row1 = getRO("EH", riskScoreThresholds7);
		// A fraction below 1 is accepted for a value-based cost row, even though percentage rows
		// are capped at 1.
		row1.setValue("0.99");
		riskScore7.setThresholds(riskScoreThresholds7);
		//Create the risk threshold
		createItems(riskScore7);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore7 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore7 = getItem(riskScore7.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds7, readChildren(riskScore7.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Risk Threshold Levels Range with exponential point Value
		logger.info("--Verify Risk Threshold Levels Range with this particular Value--");
		riskScore7 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.COST_IMPACT_BY_VALUE, "7");
		riskScoreThresholds7 =
			getDefaultThresholds(RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
		row1 = getRO("EH", riskScoreThresholds7);
		// The largest accepted cost, sent in exponent form. The readChildren check expects it
		// stored unchanged.
		row1.setValue(MAX_RANGE_COST);
		riskScore7.setThresholds(riskScoreThresholds7);
		//Create the risk threshold
		createItems(riskScore7);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore7 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore7 = getItem(riskScore7.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds7, readChildren(riskScore7.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Create Risk Thresholds Cost Max for Range field
		logger.info("--Verify Create Risk Thresholds Cost Max for Range field = 9999999999999999--");
		newName = DATA_PREFIX + StringGen.generate(10);
		RiskScoreTestRO riskScore2 =
			new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_VALUE, "4");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds2 =
			getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
		row1 = getRO("VH", riskScoreThresholds2);
		// The same bound is accepted on a different row and impact level.
		row1.setValue(MAX_RANGE_COST);
		riskScore2.setThresholds(riskScoreThresholds2);
		//Create the risk threshold
		createItems(riskScore2);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore2 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore2 = getItem(riskScore2.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds2, readChildren(riskScore2.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Risk Threshold Levels Range with MIN COST
		logger.info("--Verify Risk Threshold Levels Range with MIN COST--");
		RiskScoreTestRO riskScore3 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.COST_IMPACT_BY_VALUE, "4");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds3 =
			getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
		row2 = getRO("H", riskScoreThresholds3);
		// "-9.99999999999999E14" is the smallest accepted cost.
		row2.setValue("-" + MAX_RANGE_COST);
		riskScore3.setThresholds(riskScoreThresholds3);
		//Create the risk threshold
		createItems(riskScore3);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore3 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore3 = getItem(riskScore3.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds3, readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Create Risk Thresholds Range field greater than max cost
		logger.info("--Verify Create Risk Thresholds Range field greater than max cost");
		try {
			newName = DATA_PREFIX + StringGen.generate(10);
			RiskScoreTestRO riskScore4 =
				new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_VALUE, "3");
			List<RiskScoreThresholdsTestRO> riskScoreThresholds4 =
				getDefaultThresholds(RiskScoreType.get(riskScore4.getScoreType()), riskScore4.getImpactLevel());
			row1 = getRO("H", riskScoreThresholds4);
			// 1.0E16 is above 999999999999999, so it must be rejected with the upper-bound
			// message.
			row1.setValue("10000000000000000.0");
			riskScore4.setThresholds(riskScoreThresholds4);
			//Create the risk threshold
			createItems(riskScore4);
			save();
			Assert.fail("Should not be able to create a risk threshold with a range greater than max cost");
		} catch (IntgRequestException e) {
			//Verify can't create a risk threshold with a range greater than max cost
			Assert.assertEquals("Verify can't create a risk threshold with a range greater than max cost",
						"Range must be less than 999999999999999.", e.getMessage());
		}
		//Verify Create Risk Thresholds Range field less than min cost
		logger.info("--Verify Risk Threshold Levels Range with less than min COST--");
		try {
			newName = DATA_PREFIX + StringGen.generate(10);
			RiskScoreTestRO riskScore5 =
				new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_VALUE, "3");
			List<RiskScoreThresholdsTestRO> riskScoreThresholds5 =
				getDefaultThresholds(RiskScoreType.get(riskScore5.getScoreType()), riskScore5.getImpactLevel());
			row1 = getRO("H", riskScoreThresholds5);
			// -1.0E16 is below -999999999999999, so it must be rejected with the lower-bound
			// message.
			row1.setValue("-10000000000000000.0");
			riskScore5.setThresholds(riskScoreThresholds5);
			//Create the risk threshold
			createItems(riskScore5);
			save();
			Assert.fail("Should not be able to create a risk threshold with a range less than min cost");
		} catch (IntgRequestException e) {
			//Verify can't create a risk threshold with a range less than min cost
			Assert.assertEquals("Verify can't create a risk threshold with a range less than min cost",
						"Range must be greater than -999999999999999.", e.getMessage());
		}
		//Verify Can't Create Risk Threshold Range with non-numeric values
		logger.info("--Verify Can't Create Risk Threshold Range with non-numeric characters--");
		try {
			riskScore7 =
					new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
								RiskScoreType.COST_IMPACT_BY_VALUE, "8");
			riskScoreThresholds7 =
					getDefaultThresholds(RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
			row1 = getRO("UL", riskScoreThresholds7);
			// Non-numeric text on a cost row is rejected with the same parse message as on
			// percentage rows.
			row1.setValue("$#@!ytre*^%");
			riskScore7.setThresholds(riskScoreThresholds7);
			//Create the risk threshold
			createItems(riskScore7);
			save();
			Assert.fail("Should not be able to create a risk threshold range with non-numeric characters");
		} catch (IntgRequestException e) {
			//Verify can't create a risk threshold with a range having non-numeric characters
			Assert.assertTrue("Verify can't create a risk threshold with a range having non-numeric characters",
						e.getMessage()
							.contains("For input string:"));
		}
		//Verify Can't Create Risk Threshold Range with 0 characters
		logger.info("--Verify Can't Create Risk Threshold Range with 0 characters--");
		try {
			RiskScoreTestRO riskScore8 =
				new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
							RiskScoreType.COST_IMPACT_BY_VALUE, "3");
			// riskScoreThresholds7 is reused here for a fresh default list built for riskScore8.
			riskScoreThresholds7 =
				getDefaultThresholds(RiskScoreType.get(riskScore8.getScoreType()), riskScore8.getImpactLevel());
			row1 = getRO("H", riskScoreThresholds7);
			row1.setValue("");
			riskScore8.setThresholds(riskScoreThresholds7);
			//Create the risk threshold
			createItems(riskScore8);
			save();
			Assert.fail("Should not be able to create a risk threshold range with 0 characters");
		} catch (IntgRequestException e) {
			//Verify can't create a risk threshold with a range having 0 characters
			Assert.assertTrue("Verify can't create a risk threshold with a range having 0 characters",
						e.getMessage()
							.contains("empty String"));
		}
	}

	@Test
	public void updateRiskThresholdsCostRangeValidation() {
		String newName = null;
		//Verify Create Risk Thresholds Cost Max Range = 100%
		logger.info("--Verify Create Risk Thresholds Cost Max Range = 100%--");
		RiskScoreTestRO riskScore1 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.COST_IMPACT_BY_VALUE, "7");
		List<RiskScoreThresholdsTestRO> riskScore1Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
		riskScore1.setThresholds(riskScore1Thresholds);
		//Create the risk threshold
		createItems(riskScore1);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore1 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore1 = getItem(riskScore1.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Update the risk threshold
		riskScore1 = getItem(riskScore1.getUniqueName());
		// The cost update starts from the rows as stored for impact level "7", which has EH and EL
		// rows.
		riskScore1Thresholds = readChildren(riskScore1.getId());
		RiskScoreThresholdsTestRO row1 = getRO("EH", riskScore1Thresholds);
		// EL is not assigned among these values.
		row1.setValue("99999.0");
		RiskScoreThresholdsTestRO row2 = getRO("VH", riskScore1Thresholds);
		row2.setValue("88888.0");
		RiskScoreThresholdsTestRO row3 = getRO("H", riskScore1Thresholds);
		row3.setValue("44444.0");
		RiskScoreThresholdsTestRO row4 = getRO("M", riskScore1Thresholds);
		row4.setValue("33333.0");
		RiskScoreThresholdsTestRO row5 = getRO("L", riskScore1Thresholds);
		row5.setValue("22222.0");
		RiskScoreThresholdsTestRO row6 = getRO("VL", riskScore1Thresholds);
		row6.setValue("11333.0");
		riskScore1.setThresholds(riskScore1Thresholds);
		//Attempt Update the risk threshold
		updateItems(riskScore1);
		save();
		//Expected value of the remaining row
		RiskScoreThresholdsTestRO row7 = getRO("EL", riskScore1Thresholds);
		// Set only after save, so it changes the expectation and not what was sent. EL is expected
		// to come back with VL's value, 11333.0.
		row7.setValue("11333.0");
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore1 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore1 = getItem(riskScore1.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify Can't Update Risk Thresholds Cost Greater than Max for Range field
		logger.info("--Verify Can't Update Risk Thresholds Cost Greater than Max for Range field--");
		newName = DATA_PREFIX + StringGen.generate(10);
		RiskScoreTestRO riskScore2 =
			new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_VALUE, "4");
		List<RiskScoreThresholdsTestRO> riskScore2Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
		riskScore2.setThresholds(riskScore2Thresholds);
		//Create the risk threshold
		createItems(riskScore2);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore2 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore2 = getItem(riskScore2.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore2Thresholds, readChildren(riskScore2.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Update the risk threshold
		try {
			riskScore2 = getItem(riskScore2.getUniqueName());
			riskScore2Thresholds = readChildren(riskScore2.getId());
			row2 = getRO("VH", riskScore2Thresholds);
			// 1.0E16 on update must give the same upper-bound message as on create.
			row2.setValue("10000000000000000.0");
			riskScore2.setThresholds(riskScore2Thresholds);
			//Update the risk threshold
			updateItems(riskScore2);
			save();
			Assert.fail("Should not be able to update a threshold range greater than max");
		} catch (IntgRequestException e) {
			//Verify can't update a Threshold with Range field greater than max
			Assert.assertEquals("Verify can't update a Threshold with Range field greater than max",
						"Range must be less than 999999999999999.", e.getMessage());
		}
		//Verify Can't Update Risk Thresholds Cost less than Min for Range field
		logger.info("--Verify Can't Update Risk Thresholds Cost less than Min for Range field--");
		newName = DATA_PREFIX + StringGen.generate(10);
		RiskScoreTestRO riskScore3 =
			new RiskScoreTestRO(newName, RiskScoreType.COST_IMPACT_BY_VALUE, "2");
		List<RiskScoreThresholdsTestRO> riskScore3Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
		riskScore3.setThresholds(riskScore3Thresholds);
		//Create the risk threshold
		createItems(riskScore3);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore3 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore3 = getItem(riskScore3.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore3Thresholds, readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Update the risk threshold
		try {
			riskScore3 = getItem(riskScore3.getUniqueName());
			riskScore3Thresholds = readChildren(riskScore3.getId());
			row2 = getRO("H", riskScore3Thresholds);
			// -1.0E16 on update must give the same lower-bound message as on create.
			row2.setValue("-10000000000000000.0");
			riskScore3.setThresholds(riskScore3Thresholds);
			//Update the risk threshold
			updateItems(riskScore3);
			save();
			Assert.fail("Should not be able to update a threshold range to be less than minimum");
		} catch (IntgRequestException e) {
			//Verify can't update a Threshold with less than minimum
			Assert.assertEquals("Verify can't update a Threshold with less than minimum",
						"Range must be greater than -999999999999999.", e.getMessage());
		}
		//Verify Update Risk Thresholds Cost Range with 0 characters
		logger.info("--Verify Update Risk Thresholds Cost Range with 0 characters--");
		RiskScoreTestRO riskScore4 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
						RiskScoreType.COST_IMPACT_BY_VALUE, "5");
		List<RiskScoreThresholdsTestRO> riskScore4Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore4.getScoreType()), riskScore4.getImpactLevel());
		riskScore4.setThresholds(riskScore4Thresholds);
		//Create the risk threshold
		createItems(riskScore4);
		save();
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore4 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore4 = getItem(riskScore4.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore4Thresholds, readChildren(riskScore4.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		try {
			//Update the risk threshold
			riskScore4 = getItem(riskScore4.getUniqueName());
			riskScore4Thresholds = readChildren(riskScore4.getId());
			row2 = getRO("H", riskScore4Thresholds);
			row2.setValue("");
			riskScore4.setThresholds(riskScore4Thresholds);
			//Update the risk threshold
			updateItems(riskScore4);
			save();
			Assert.fail("Should not be able to update a threshold range with 0 characters");
		} catch (IntgRequestException e) {
			//Verify can't update a Threshold with 0 characters
			Assert.assertEquals("Verify can't update a Threshold with 0 characters", "empty String", e.getMessage());
		}
	}

	@Test
	public void nonEditableRangeRows() {
		// The value the negligible row is expected to hold after save, whatever was sent.
		String nRangeVal = null;
		//Verify cannot change the null range field value on the negligible row on create
		logger.info("--Verify cannot change the null range field value on the negligible row on create--");
		RiskScoreTestRO riskScore =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY,
						"5");
		List<RiskScoreThresholdsTestRO> riskScoreThresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
		RiskScoreThresholdsTestRO nRow = getRO("N", riskScoreThresholds);
		// 0.03 is sent on the "N" row, but the server is expected not to store it.
		nRow.setValue("0.03");
		riskScore.setThresholds(riskScoreThresholds);
		//Create the risk threshold
		createItems(riskScore);
		save();
		// Changed only after save, so the request still carried 0.03 while the readChildren check
		// expects null for this row.
		nRow.setValue(nRangeVal);
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore = getItem(riskScore.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScoreThresholds, readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify cannot change the null range field value on the row above the negligible row on create
		logger.info("--Verify cannot change the null range field value on the row above the negligible row on create--");
		RiskScoreTestRO riskScore2 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY,
						"5");
		List<RiskScoreThresholdsTestRO> riskScore2Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore.getImpactLevel());
		RiskScoreThresholdsTestRO vlRow = getRO("VL", riskScore2Thresholds);
		// 0.03 is sent on the row above "N", but it is not expected to be stored.
		vlRow.setValue("0.03");
		riskScore2.setThresholds(riskScore2Thresholds);
		//Create the risk threshold
		createItems(riskScore2);
		save();
		// The expectation becomes 0.1, not the 0.03 sent. The next case shows that VL follows the
		// value of L.
		vlRow.setValue("0.1");
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore2 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore2 = getItem(riskScore2.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore2Thresholds, readChildren(riskScore2.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
		//Verify a change to the low value is matched by the very low value on create
		logger.info("--Verify a change to the low value is matched by the very low value on create--");
		RiskScoreTestRO riskScore3 =
			new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY,
						"5");
		List<RiskScoreThresholdsTestRO> riskScore3Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore.getImpactLevel());
		RiskScoreThresholdsTestRO lRow = getRO("L", riskScore3Thresholds);
		// Only L is changed. VL is left at its default in the request.
		lRow.setValue("0.55");
		riskScore3.setThresholds(riskScore3Thresholds);
		//Create the risk threshold
		createItems(riskScore3);
		save();
		vlRow = getRO("VL", riskScore3Thresholds);
		// After save, VL is expected to equal the 0.55 given to L.
		vlRow.setValue("0.55");
		//Verify the risk threshold
		AssertUtils.contains(Arrays.asList(new RiskScoreTestRO[]
			{ riskScore3 }), readItems(), this, RiskScoreFields.values());
		//Verify the Threshold Values
		riskScore3 = getItem(riskScore3.getUniqueName());
		//Read Thresholds
		AssertUtils.contains(riskScore3Thresholds, readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM), this,
					RiskScoreThresholdsFields.values());
	}

	@After
	public void cleanUp() {
		//Remove all test data matching the data prefix
		String prefix = DATA_PREFIX;
		// "-" has no special meaning outside a character class, so the regex matches the prefix
		// literally followed by anything.
		String regex = prefix + ".*";
		// Unlike crudSetUp, this removes only items named with DATA_PREFIX.
		deleteItemsLike(regex);
		// The deletions are committed so no test items remain for the next test.
		save();
	}
}
