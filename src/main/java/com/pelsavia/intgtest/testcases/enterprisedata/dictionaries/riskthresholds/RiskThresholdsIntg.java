/*
 * Runs integration tests for the risk-thresholds dictionary: each risk score is a master record,
 * and its list of threshold levels is a child collection read back through the "levels" path. Each
 * test builds RiskScoreTestRO objects, gives them default levels from getDefaultThresholds for
 * their score type and impact level, and changes them through createItems, updateItems or
 * deleteItems. Each batch of changes is followed by save(). The test then reads the stored data
 * back and compares it with what it sent. The negative cases expect an IntgRequestException whose
 * message matches exactly. All generated names start with DATA_PREFIX, so a purge before and after
 * each test removes the data these tests create.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.riskthresholds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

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
import org.junit.Before;
import org.junit.Test;

/**
 * The two type parameters tell the inherited helpers which classes to use: RiskScoreTestRO for the
 * master rows and RiskScoreThresholdsTestRO for the level rows. Every read and write in the tests
 * below goes through those helpers.
 */
public class RiskThresholdsIntg extends MasterChildDictionaryIntgResource<RiskScoreTestRO, RiskScoreThresholdsTestRO> {


    /**
     * Every generated master name starts with this marker so that setUp and cleanUp can match and
     * delete it; a name without it is not covered by that pattern.
     */
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Path segment for the child collection: it is passed to the superclass constructor and to
     * each readChildren call that fetches the stored levels for comparison.
     */
    private static final String THRESHOLDS_PATH_PARAM = "levels";
    /**
     * Upper bound for a risk-score name; the tests use exactly this length for the accepted case
     * and one more for the rejected case, and the asserted server message states the same 40.
     */
    private static final int THRESHOLD_NAME_MAX_LENGTH = 40;
    /**
     * Longest level code (shortName) that should be accepted; CODE_MAX_LENGTH + 1 must produce
     * "Code cannot be greater than 10 characters.".
     */
    private static final int CODE_MAX_LENGTH = 10;
    /**
     * Longest level full name that should be accepted; one more character must produce "Name
     * cannot be greater than 40 characters.", the same text used for the master name.
     */
    private static final int LEVELS_NAME_MAX_LENGTH = 40;

    /**
     * Jackson's TypeReference is an anonymous subclass, so it keeps the full generic type for
     * deserialising: a wrapped list of master rows rather than a raw List.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>() {};
    /**
     * Same technique for the child rows, so level responses deserialise into
     * RiskScoreThresholdsTestRO instances.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>() {};
    
    /**
     * Binds this test class to the RISK_THRESHOLDS dictionary, both response type references and
     * the "levels" child path; the inherited CRUD helpers depend on all four.
     */
    public RiskThresholdsIntg() {
        super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF, THRESHOLDS_PATH_PARAM);
    }

    /**
     * JUnit runs this before every test, so each test starts without data left by an earlier test
     * or by an aborted run that skipped cleanUp; otherwise the uniqueness checks could clash with
     * leftover names.
     */
    @Before
    public void crudSetUp() {
        // Builds a pattern from the prefix, "Intg-" followed by ".*", to select every record these
        // tests created.
        deleteItemsLike(DATA_PREFIX + ".*");
        // The purge is followed by save(), like every create, update and delete in this class.
        save();
    }

    /**
     * Runs the full master lifecycle on one record and then on several. The record is created, and
     * then its name, score type and impact level are changed one at a time. After each step, both
     * the master row and its level list are checked. The test ends with a single delete and then a
     * two-record delete.
     */
    @Test
    public void riskThresholdsMasterGridCRUD() {
    	//Testing PROBABILITY With impact level of 9 CREATE
    	logger.info("--Verify Creating a Risk Threshold--");
    	// Name is "Intg-" plus 10 generated characters, which keeps it unique across runs and
    	// inside the cleanup pattern; the score type is PROBABILITY and the impact level is passed
    	// as the string "9".
    	RiskScoreTestRO riskScore1 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "9");
    	// getScoreType is mapped back to the enum with RiskScoreType.get, because
    	// getDefaultThresholds takes the enum while the RO holds the type in the string form that
    	// setScoreType also accepts.
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
    	riskScore1.setThresholds(riskScore1Thresholds);

    	// createItems only supplies the record; save() on the next line completes the step before
    	// anything is read back.
    	createItems(riskScore1);
    	save();

    	// Checks that the sent master row appears among all rows from readItems, comparing the
    	// columns listed in RiskScoreFields.
    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	// Re-reads the record by unique name to get the stored object; its getId() is what
    	// readChildren needs, and the locally built object is not used for that.
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	// Compares the default levels that were sent with the levels stored under this record's
    	// id, column by column over RiskScoreThresholdsFields.
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//UPDATE RISK THRESHOLD NAME
    	logger.info("--Verify Updating a Risk Threshold Name--");
    	// A rename is sent with the level list currently stored, so the update carries levels that
    	// already exist rather than the defaults.
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	riskScore1.setName(DATA_PREFIX + "UpdatedName-" + StringGen.generate(10));
    	// Attaching the stored levels keeps the child collection the same while only the name
    	// changes.
    	riskScore1.setThresholds(readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM));
    	updateItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	// After this point, the expected levels are taken from a fresh read instead of the local
    	// defaults. The assertion that follows then checks that the levels stored after the rename
    	// match what readChildren returns under the "levels" path.
    	riskScore1Thresholds = readChildren(riskScore1.getId());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//UPDATE RISK THRESHOLD TYPE
    	logger.info("--Verify Updating a Risk Threshold Type--");
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	// Switches the score type using its string code; the next line derives new default levels
    	// from it, because levels built for PROBABILITY are replaced when the type changes.
    	riskScore1.setScoreType("ST_Tol");
    	// Same derivation as at creation: type code → RiskScoreType.get → getDefaultThresholds
    	// together with the current impact level.
    	riskScore1.setThresholds(getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel()));
    	updateItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	riskScore1Thresholds = readChildren(riskScore1.getId());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//UPDATE RISK THRESHOLD IMPACT LEVEL
    	logger.info("--Verify Updating a Risk Threshold Impact Level--");
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	// Changing the impact level from "9" to "6" also asks getDefaultThresholds for a new
    	// default level list, derived from the current type and the new level.
    	riskScore1.setImpactLevel("6");
    	riskScore1.setThresholds(getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel()));
    	updateItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	riskScore1Thresholds = readChildren(riskScore1.getId());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// DELETE RISK THRESHOLD
    	logger.info("--Verify Deleting a Risk Threshold--");
    	// A second record, with impact level "8", exists only so that it can be deleted on its own
    	// below.
    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "8");
    	List<RiskScoreThresholdsTestRO> riskScore2Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
    	riskScore2.setThresholds(riskScore2Thresholds);
    	createItems(riskScore2);
    	save();

    	// Confirms that the first record and its levels are still intact after another record is
    	// created and saved.
    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// Delete single threshold
    	deleteItems(riskScore2.getUniqueName());
    	// The delete is saved before the lookup, so getItem sees the stored state.
    	save();
    	// The assertion relies on getItem returning null for a name that no longer exists.
    	assertNull("Verify deleting single Risk Threshold", getItem(riskScore2.getName()));
    	
    	// Delete Multiple Threshold
    	logger.info("--Verify Deleting Multiple Risk Thresholds--");
    	// riskScore1 is reused for a new record of a different type; the earlier one stays in
    	// place until cleanUp.
    	riskScore1 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
    	riskScore1.setThresholds(riskScore1Thresholds);
    	createItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// A second record for the multi-delete, so that one deleteItems call receives two names.
    	RiskScoreTestRO riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScore1Thresholds);
    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// deleteItems takes a variable number of names; both records are removed in one batch and
    	// a single save.
    	deleteItems(riskScore1.getName(), riskScore11.getName());
    	save();

    	// Expects getItems to find neither name; the int from size() widens to long to match 0L in
    	// assertEquals(String, long, long).
    	assertEquals("Verify deleting multiple risk threshold", 0L, getItems(riskScore1.getName(), riskScore11.getName()).size());
    }
    
    /**
     * Creates a TOLERANCE record with impact level "3" and checks that the master row and its
     * default levels are stored unchanged.
     */
    @Test
    public void testCreateTolerance() {
    	//Testing TOLERANCE With impact level of 3 CREATE
    	RiskScoreTestRO riskScore111 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "3");
    	
    	// For TOLERANCE, the defaults come from the same derivation as the other types: type code
    	// → enum → getDefaultThresholds with impact level "3".
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore111.getScoreType()), riskScore111.getImpactLevel());
    	riskScore111.setThresholds(riskScore1Thresholds);

    	createItems(riskScore111);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore111), readItems(), this, RiskScoreFields.values());
    	riskScore111 = getItem(riskScore111.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore111.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }

    /**
     * Changes child levels rather than master fields. It rewrites every level code on one record
     * and level names on another. It then creates a record with one non-default colour and
     * recolours a level on an existing record. After each save, the stored levels are compared
     * with the changed list.
     */
    @Test
    public void riskThresholdsChildGridCRUD() {
    	// UPDATE RISK THRESHOLD LEVELS CODES
    	logger.info("--Verify Updating Risk Threshold All Levels Codes--");
    	//Testing SCHEDULE_IMPACT_BY_VALUE With impact level of 9 CREATE
    	RiskScoreTestRO riskScore1 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	// Impact level "9" gives the default list from which levels 0 through 5 are taken below.
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
    	riskScore1.setThresholds(riskScore1Thresholds);

    	createItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//UPDATE RISK THRESHOLD LEVELS CODES
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	// Starts from the stored levels rather than the defaults, so the edits apply to rows the
    	// server already holds.
    	riskScore1Thresholds = readChildren(riskScore1.getId());

    	// Each level taken from the list gets a new code of "Intg-" plus 5 characters, 10 in
    	// total, which is exactly CODE_MAX_LENGTH.
    	RiskScoreThresholdsTestRO riskScore1Thresholds0 = getThresholdByLevel(riskScore1Thresholds, 0);
    	riskScore1Thresholds0.setShortName(DATA_PREFIX + StringGen.generate(5));

    	RiskScoreThresholdsTestRO riskScore1Thresholds1 = getThresholdByLevel(riskScore1Thresholds, 1);
    	riskScore1Thresholds1.setShortName(DATA_PREFIX + StringGen.generate(5));

    	RiskScoreThresholdsTestRO riskScore1Thresholds2 = getThresholdByLevel(riskScore1Thresholds, 2);
    	riskScore1Thresholds2.setShortName(DATA_PREFIX + StringGen.generate(5));

    	RiskScoreThresholdsTestRO riskScore1Thresholds3 = getThresholdByLevel(riskScore1Thresholds, 3);
    	riskScore1Thresholds3.setShortName(DATA_PREFIX + StringGen.generate(5));

    	RiskScoreThresholdsTestRO riskScore1Thresholds4 = getThresholdByLevel(riskScore1Thresholds, 4);
    	riskScore1Thresholds4.setShortName(DATA_PREFIX + StringGen.generate(5));

    	RiskScoreThresholdsTestRO riskScore1Thresholds5 = getThresholdByLevel(riskScore1Thresholds, 5);
    	riskScore1Thresholds5.setShortName(DATA_PREFIX + StringGen.generate(5));

    	// The list handed to setThresholds is the same one the changed levels came from, so the
    	// later assertion expects those new codes.
    	riskScore1.setThresholds(riskScore1Thresholds);

    	updateItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// UPDATE RISK THRESHOLD LEVEL NAMES
    	logger.info("--Verify Updating Risk Threshold All Levels Names--");
    	// Uses a separate record for the name changes, so the code edits above and the name edits
    	// below are checked on different masters.
    	RiskScoreTestRO riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	List<RiskScoreThresholdsTestRO> riskScore11Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScore11Thresholds);

    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	riskScore11 = getItem(riskScore11.getUniqueName());
    	riskScore11Thresholds = readChildren(riskScore11.getId());

    	// Only full names change here, for levels 0 to 4; the codes keep their stored values.
    	riskScore1Thresholds0 = getThresholdByLevel(riskScore11Thresholds, 0);
    	riskScore1Thresholds0.setFullName(DATA_PREFIX + StringGen.generate(5));

    	riskScore1Thresholds1 = getThresholdByLevel(riskScore11Thresholds, 1);
    	riskScore1Thresholds1.setFullName(DATA_PREFIX + StringGen.generate(5));

    	riskScore1Thresholds2 = getThresholdByLevel(riskScore11Thresholds, 2);
    	riskScore1Thresholds2.setFullName(DATA_PREFIX + StringGen.generate(5));

    	riskScore1Thresholds3 = getThresholdByLevel(riskScore11Thresholds, 3);
    	riskScore1Thresholds3.setFullName(DATA_PREFIX + StringGen.generate(5));

    	riskScore1Thresholds4 = getThresholdByLevel(riskScore11Thresholds, 4);
    	riskScore1Thresholds4.setFullName(DATA_PREFIX + StringGen.generate(5));

    	// Sends the edited stored list back; the assertion after save compares that list, with its
    	// new names, against a fresh read of the levels.
    	riskScore11.setThresholds(riskScore11Thresholds);
    	updateItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//CREATING RISK THRESHOLD WITH NON DEFAULT COLOR
    	logger.info("--Verify Creating Risk threshold with NonDefault color field--");
    	// A COST_IMPACT_BY_VALUE record with impact level "4"; only one level's colour is changed
    	// before creation.
    	RiskScoreTestRO riskScore = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE, "4");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds = getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
    	// Takes the entry at index 2 of the default list by position, not by level; the default
    	// list therefore needs at least three entries.
    	RiskScoreThresholdsTestRO row2 = riskScoreThresholds.get(2);

    	// Sets a colour other than the default on that one entry before the first save, so the
    	// create step itself must store it.
    	row2.setColor("000000");

    	riskScore.setThresholds(riskScoreThresholds);
    	createItems(riskScore);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore), readItems(), this, RiskScoreFields.values());
    	riskScore = getItem(riskScore.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds, readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    	
    	// Verify can update Risk Threshold Levels colors
    	logger.info("--Verify can update Risk Threshold Levels colors--");
    	// A new record whose colour is changed only after creation, so this case goes through the
    	// update path.
    	riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	List<RiskScoreThresholdsTestRO> riskScore113Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScore113Thresholds);

    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore113Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	riskScore113Thresholds = readChildren(riskScore11.getId());
    	 
    	// Although the variable name ends in 0, it holds the level-3 entry; only that level is
    	// recoloured.
    	RiskScoreThresholdsTestRO riskScore11Thresholds0 = getThresholdByLevel(riskScore113Thresholds, 3);
    	riskScore11Thresholds0.setColor("FF0000");

    	riskScore11.setThresholds(riskScore113Thresholds);

    	updateItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore113Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }

    /**
     * Mixes actions before saving. It creates five PROBABILITY records, then creates a sixth,
     * updates three others and deletes a fifth, all before one shared save(). It then recolours
     * three newly created records in three updateItems calls before another single save. Each
     * batch is checked by reading the records and their levels back.
     */
    @Test
    public void riskThresholdsMultiActionTests() {
    	// CREATING, UPDATING AND DELETING ALL TOGETHER
    	logger.info("--Verify Creating, Updating and Deleting Risk Thresholds all together--");
    	// Each record here is PROBABILITY with impact level "5", so they all start with the same
    	// default level list.
    	RiskScoreTestRO riskScore4 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds4 = getDefaultThresholds(RiskScoreType.get(riskScore4.getScoreType()), riskScore4.getImpactLevel());
    	riskScore4.setThresholds(riskScore1Thresholds4);

    	createItems(riskScore4);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore4), readItems(), this, RiskScoreFields.values());
    	riskScore4 = getItem(riskScore4.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds4, readChildren(riskScore4.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// This record is kept only so that it can be deleted as part of the mixed batch further
    	// down.
    	RiskScoreTestRO riskScore5 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds5 = getDefaultThresholds(RiskScoreType.get(riskScore5.getScoreType()), riskScore5.getImpactLevel());
    	riskScore5.setThresholds(riskScore1Thresholds5);

    	createItems(riskScore5);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore5), readItems(), this, RiskScoreFields.values());
    	riskScore5 = getItem(riskScore5.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds5, readChildren(riskScore5.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());


    	RiskScoreTestRO riskScore7 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds7 = getDefaultThresholds(RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
    	riskScore7.setThresholds(riskScore1Thresholds7);

    	createItems(riskScore7);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this, RiskScoreFields.values());
    	riskScore7 = getItem(riskScore7.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds7, readChildren(riskScore7.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	RiskScoreTestRO riskScore12 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds12 = getDefaultThresholds(RiskScoreType.get(riskScore12.getScoreType()), riskScore12.getImpactLevel());
    	riskScore12.setThresholds(riskScore1Thresholds12);

    	createItems(riskScore12);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore12), readItems(), this, RiskScoreFields.values());
    	riskScore12 = getItem(riskScore12.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds12, readChildren(riskScore12.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// This record is sent to createItems without its own save; it is saved together with the
    	// updates and the delete below.
    	RiskScoreTestRO riskScore6 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds6 = getDefaultThresholds(RiskScoreType.get(riskScore6.getScoreType()), riskScore6.getImpactLevel());
    	riskScore6.setThresholds(riskScore1Thresholds6);

    	// Queues the creation of riskScore6; it is saved by the save() that follows the delete at
    	// the end of this block.
    	createItems(riskScore6);

    	// UPDATE RISK TYPE
    	riskScore7 = getItem(riskScore7.getUniqueName());
    	// The type change on riskScore7 gets new default levels from the "ST_Tol" type, as the
    	// master-grid test did.
    	riskScore7.setScoreType("ST_Tol");
    	riskScore1Thresholds7 = getDefaultThresholds(RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
    	riskScore7.setThresholds(riskScore1Thresholds7);

    	// UPDATE IMPACT LEVEL
    	riskScore12 = getItem(riskScore12.getUniqueName());
    	// The impact-level change on riskScore12 likewise gets defaults for the current type and
    	// level "7".
    	riskScore12.setImpactLevel("7");
    	riskScore1Thresholds12 = getDefaultThresholds(RiskScoreType.get(riskScore12.getScoreType()), riskScore12.getImpactLevel());
    	riskScore12.setThresholds(riskScore1Thresholds12);

    	// UPDATE COLOR
    	riskScore4 = getItem(riskScore4.getUniqueName());
    	// riskScore4 starts from its stored levels, and only level 3's colour changes below.
    	riskScore1Thresholds4 = readChildren(riskScore4.getId());

    	RiskScoreThresholdsTestRO riskScore4Thresholds4 = getThresholdByLevel(riskScore1Thresholds4, 3);
    	riskScore4Thresholds4.setColor("FF0000");


    	riskScore4.setThresholds(riskScore1Thresholds4);
    	// One updateItems call carries three records with three different kinds of change: a
    	// colour, a type and an impact level.
    	updateItems(riskScore4, riskScore7, riskScore12);

    	// DELETE SINGLE RISK THRESHOLD
    	deleteItems(riskScore5.getUniqueName());
    	// This single save() completes the queued create of riskScore6, the three updates and the
    	// delete of riskScore5 together.
    	save();

    	// Each record touched by the batch is checked: the created riskScore6 first, then the
    	// updated records, with their level lists compared against what was sent.
    	AssertUtils.contains(Arrays.asList(riskScore6), readItems(), this, RiskScoreFields.values());
    	riskScore6 = getItem(riskScore6.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds6, readChildren(riskScore6.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	AssertUtils.contains(Arrays.asList(riskScore4), readItems(), this, RiskScoreFields.values());
    	riskScore4 = getItem(riskScore4.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds4, readChildren(riskScore4.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this, RiskScoreFields.values());
    	riskScore7 = getItem(riskScore7.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds7, readChildren(riskScore7.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this, RiskScoreFields.values());
    	riskScore12 = getItem(riskScore12.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds12, readChildren(riskScore12.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    	// Checks that the delete in the mixed batch took effect, using the same null-on-missing
    	// behaviour of getItem relied on earlier.
    	assertNull("Verify deleting single Risk Threshold", getItem(riskScore5.getName()));

    	// UPDATE LEVELS THRESHOLD FOR 3 DIFFERENT PROBABILITY
    	logger.info("--Verify updating the levels of 3 different thresholds at same time--");
    	// Three new PROBABILITY records are created here for the combined recolour step.
    	RiskScoreTestRO riskScore13 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds13 = getDefaultThresholds(RiskScoreType.get(riskScore13.getScoreType()), riskScore13.getImpactLevel());
    	riskScore13.setThresholds(riskScore1Thresholds13);

    	createItems(riskScore13);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore13), readItems(), this, RiskScoreFields.values());
    	riskScore13 = getItem(riskScore13.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds13, readChildren(riskScore13.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());


    	RiskScoreTestRO riskScore14 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds14 = getDefaultThresholds(RiskScoreType.get(riskScore14.getScoreType()), riskScore14.getImpactLevel());
    	riskScore14.setThresholds(riskScore1Thresholds14);

    	createItems(riskScore14);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore14), readItems(), this, RiskScoreFields.values());
    	riskScore14 = getItem(riskScore14.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds14, readChildren(riskScore14.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	RiskScoreTestRO riskScore15 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds15 = getDefaultThresholds(RiskScoreType.get(riskScore15.getScoreType()), riskScore15.getImpactLevel());
    	riskScore15.setThresholds(riskScore1Thresholds15);

    	createItems(riskScore15);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore15), readItems(), this, RiskScoreFields.values());
    	riskScore15 = getItem(riskScore15.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds15, readChildren(riskScore15.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// UPDATE COLORS
    	riskScore7 = getItem(riskScore7.getUniqueName());
    	// riskScore7 is updated again here, starting from its stored levels after the earlier
    	// change of type to "ST_Tol".
    	riskScore1Thresholds7 = readChildren(riskScore7.getId());

    	RiskScoreThresholdsTestRO riskScore126Thresholds7 = getThresholdByLevel(riskScore1Thresholds7, 3);
    	riskScore126Thresholds7.setColor("FF0000");


    	riskScore7.setThresholds(riskScore1Thresholds7);

    	// Three separate updateItems calls, for riskScore7, riskScore14 and riskScore15, are
    	// followed by a single save() after the last one.
    	updateItems(riskScore7);

    	riskScore14 = getItem(riskScore14.getUniqueName());
    	riskScore1Thresholds14 = readChildren(riskScore14.getId());

    	RiskScoreThresholdsTestRO riskScore126Thresholds14 = getThresholdByLevel(riskScore1Thresholds14, 3);
    	riskScore126Thresholds14.setColor("FF0000");


    	riskScore14.setThresholds(riskScore1Thresholds14);

    	updateItems(riskScore14);

    	riskScore15 = getItem(riskScore15.getUniqueName());
    	riskScore1Thresholds15 = readChildren(riskScore15.getId());

    	RiskScoreThresholdsTestRO riskScore126Thresholds15 = getThresholdByLevel(riskScore1Thresholds15, 3);
    	riskScore126Thresholds15.setColor("FF0000");


    	riskScore15.setThresholds(riskScore1Thresholds15);

    	updateItems(riskScore15);
    	// Completes all three colour updates before the assertions below read them back.
    	save();


    	AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this, RiskScoreFields.values());
    	riskScore7 = getItem(riskScore7.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds7, readChildren(riskScore7.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	AssertUtils.contains(Arrays.asList(riskScore14), readItems(), this, RiskScoreFields.values());
    	riskScore14 = getItem(riskScore14.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds14, readChildren(riskScore14.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	AssertUtils.contains(Arrays.asList(riskScore15), readItems(), this, RiskScoreFields.values());
    	riskScore15 = getItem(riskScore15.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds15, readChildren(riskScore15.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }
    
	/**
	 * Checks length and blank limits when records are created: master name, level code and level
	 * name. Each limit has an accepted boundary case and a rejected case. A rejected case must
	 * throw IntgRequestException with an exact message, so changing the server's wording breaks
	 * these assertions.
	 */
	@Test
    public void riskThresholdsOnCreateBoundaryTests() {
    	// CREATE THRESHOLD NAME WITH MAX CHARACTERS
    	logger.info("--Verify Creating Risk Threshold Name with Max Characters--");
    	// The SCHEDULE_IMPACT_BY_PERCENTAGE record with impact level "3" is the accepted case for
    	// the master-name limit.
    	RiskScoreTestRO riskScore01 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_PERCENTAGE, "3");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds01 = getDefaultThresholds(RiskScoreType.get(riskScore01.getScoreType()), riskScore01.getImpactLevel());
    	// The name replaces the prefixed one and has no DATA_PREFIX, so it is exactly
    	// THRESHOLD_NAME_MAX_LENGTH (40) characters long.
    	riskScore01.setName(StringGen.generate(THRESHOLD_NAME_MAX_LENGTH));
    	riskScore01.setThresholds(riskScoreThresholds01);

    	createItems(riskScore01);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore01), readItems(), this, RiskScoreFields.values());
    	riskScore01 = getItem(riskScore01.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds01, readChildren(riskScore01.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	logger.info("--Verify Creating Risk Threshold with Name more than Max Characters--");
    	// If neither createItems nor save throws, fail() raises an AssertionError. That error is
    	// not an IntgRequestException, so it escapes this catch and the test fails.
    	try {
	    	RiskScoreTestRO riskScore02 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "3");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds02 = getDefaultThresholds(RiskScoreType.get(riskScore02.getScoreType()), riskScore02.getImpactLevel());
	    	// 40 + 1 = 41 characters, one more than the limit, is the smallest rejected length.
	    	riskScore02.setName(StringGen.generate(THRESHOLD_NAME_MAX_LENGTH + 1));
	    	riskScore02.setThresholds(riskScoreThresholds02);
	
	    	createItems(riskScore02);
	    	save();
	    	fail("Should not be able to enter more than 40 characters in Step Template Name field");
    	} catch (IntgRequestException e) {
    		// The whole server message is compared, including the number 40, which matches
    		// THRESHOLD_NAME_MAX_LENGTH.
    		assertEquals("Verify can't create a Threshold with Name field greater than Max Length", "Name cannot be greater than 40 characters.", e.getMessage());
    	}

    	// CREATE LEVEL CODE WITH MAX CHARACTERS
    	logger.info("--Verify Create Risk Threshold Levels Code with Max Characters--");
    	// Level-field limits are checked on a COST_IMPACT_BY_VALUE record with impact level "4";
    	// the level to change is chosen with getRO and the key "VH".
    	RiskScoreTestRO riskScore = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE, "4");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds = getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
    	// Only the returned entry is changed; the other levels keep their defaults, so any
    	// rejection comes from this level.
    	RiskScoreThresholdsTestRO row1 = getRO("VH", riskScoreThresholds);

    	// A code of exactly CODE_MAX_LENGTH (10) characters is the accepted boundary case.
    	row1.setShortName(StringGen.generate(CODE_MAX_LENGTH));
    	row1.setFullName("Name Row 1");
    	row1.setValue("77777.0");
    	row1.setColor("000000");

    	riskScore.setThresholds(riskScoreThresholds);
    	createItems(riskScore);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore), readItems(), this, RiskScoreFields.values());
    	riskScore = getItem(riskScore.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds, readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	// Same setup as the accepted case, except for a code of CODE_MAX_LENGTH + 1 = 11
    	// characters.
    	logger.info("--Verify Create Risk Threshold Levels Code with greater than Max Characters--");
    	try {
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE, "4");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	    	row1 = getRO("VH", riskScoreThresholds2);
	
	    	// The other fields of this level get the same values as in the accepted case, so the
	    	// code length is the only difference.
	    	row1.setShortName(StringGen.generate(CODE_MAX_LENGTH + 1));
	    	row1.setFullName("Name Row 1");
	    	row1.setValue("77777.0");
	    	row1.setColor("000000");	    	
	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able to enter more than 10 characters in code field (shortName)");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't create a Threshold with Code field greater than Max Length", "Code cannot be greater than 10 characters.", e.getMessage());
    	}

    	// An empty code must be rejected with the same "less than 1 characters" wording that the
    	// name checks use.
    	logger.info("--Creating Risk Threshold Levels Code cannot be blank--");
    	try {
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE, "4");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	    	row1 = getRO("VH", riskScoreThresholds2);
	
	    	// Only the code is empty; the name, value and colour are valid, so the expected
	    	// message is the one for the code.
	    	row1.setShortName("");
	    	row1.setFullName("Name Row 1");
	    	row1.setValue("77777.0");
	    	row1.setColor("000000");
	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able set code field (shortName) to blank");
    	} catch (IntgRequestException e) {
    		// Reaching this catch means the create or the save threw; the message shows that the
    		// code rule caused it.
    		assertEquals("Verify can't create a blank Threshold code", "Code cannot be less than 1 characters.", e.getMessage());
    	}
    	logger.info("--Verify Create Risk Threshold Levels Name cannot be blank--");
    	try {
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_VALUE, "4");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	    	row1 = getRO("VH", riskScoreThresholds2);
	
	    	// An 8-character code is within the 10-character limit, so the empty full name on the
	    	// next line is the only invalid field.
	    	row1.setShortName(StringGen.generate(8));
	    	row1.setFullName("");
	    	row1.setValue("77777.0");
	    	row1.setColor("000000");
	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able set levels name field (fullName) to blank");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't create a blank Threshold code", "Name cannot be less than 1 characters.", e.getMessage());
    	}
    	// The accepted level-name boundary uses a TOLERANCE record, with no value set on the
    	// changed level.
    	logger.info("--Verify Create Risk Threshold Levels Name with Max Characters--");
    	RiskScoreTestRO riskScore3 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "4");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds3 = getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
    	row1 = getRO("VH", riskScoreThresholds3);

    	row1.setShortName(StringGen.generate(5));
    	// A full name of exactly LEVELS_NAME_MAX_LENGTH (40) characters must be stored unchanged,
    	// as the assertion after save checks.
    	row1.setFullName(StringGen.generate(LEVELS_NAME_MAX_LENGTH));
    	row1.setColor("000000");

    	riskScore3.setThresholds(riskScoreThresholds3);
    	createItems(riskScore3);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore3), readItems(), this, RiskScoreFields.values());
    	riskScore3 = getItem(riskScore3.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds3, readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	logger.info("--Verify Create Risk Threshold Levels Name with greater than Max Characters--");
    	try {
	    	// The rejected level-name case uses USER_DEFINED_IMPACT with impact level "4" and the
	    	// same "VH" entry.
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.USER_DEFINED_IMPACT, "4");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	    	row1 = getRO("VH", riskScoreThresholds2);
	
	    	row1.setShortName("ROW 1");
	    	// The code "ROW 1" is five characters and valid, so the 41-character name is the only
	    	// invalid field.
	    	row1.setFullName(StringGen.generate(LEVELS_NAME_MAX_LENGTH + 1));
	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able to enter more than 40 characters in levels Name field (fullName)");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't create a Threshold with Levels Name field greater than Max Length", "Name cannot be greater than 40 characters.", e.getMessage());
    	}

    }

    /**
     * Repeats the length and blank limits through updateItems on records that already exist. It
     * covers the master name, level codes and level names. Each record is created with valid data
     * and saved first, so the rejection can only come from the update.
     */
    @Test
    public void riskThresholdsOnUpdateBoundaryTests() {
    	// UPDATE THRESHOLD NAME WITH MAX CHARACTERS
    	logger.info("--Verify Updating a Risk Threshold Name Max Characters--");
    	RiskScoreTestRO riskScore01 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_PERCENTAGE, "3");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds01 = getDefaultThresholds(RiskScoreType.get(riskScore01.getScoreType()), riskScore01.getImpactLevel());
    	// As in the create test, the name has no prefix and is exactly 40 characters long before
    	// and after the rename.
    	riskScore01.setName(StringGen.generate(THRESHOLD_NAME_MAX_LENGTH));
    	riskScore01.setThresholds(riskScoreThresholds01);
    	createItems(riskScore01);
    	save();

    	riskScore01 = getItem(riskScore01.getUniqueName());
    	// Renaming to another 40-character name checks that the limit also holds on the update
    	// path.
    	riskScore01.setName(StringGen.generate(THRESHOLD_NAME_MAX_LENGTH));
    	// The stored levels are sent unchanged, so the name is the only field the update changes.
    	riskScore01.setThresholds(readChildren(riskScore01.getId(), THRESHOLDS_PATH_PARAM));

    	updateItems(riskScore01);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore01), readItems(), this, RiskScoreFields.values());
    	riskScore01 = getItem(riskScore01.getUniqueName());
    	riskScoreThresholds01 = readChildren(riskScore01.getId());
    	AssertUtils.contains(riskScoreThresholds01, readChildren(riskScore01.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());


    	// A separate record with a 10-character name is created and saved before the rejected
    	// rename is attempted.
    	logger.info("--Verify Updating Risk Threshold with Name more than Max Characters--");
    	RiskScoreTestRO riskScore02 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "3");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds02 = getDefaultThresholds(RiskScoreType.get(riskScore02.getScoreType()), riskScore02.getImpactLevel());
    	riskScore02.setName(StringGen.generate(10));
    	riskScore02.setThresholds(riskScoreThresholds02);

    	createItems(riskScore02);
    	save();

    	try {
	    	riskScore01 = getItem(riskScore01.getUniqueName());
	    	// Sets riskScore01's name to 41 characters; the expected error is the same one the
	    	// create path gives.
	    	riskScore01.setName(StringGen.generate(THRESHOLD_NAME_MAX_LENGTH + 1));
	    	riskScore01.setThresholds(readChildren(riskScore01.getId(), THRESHOLDS_PATH_PARAM));
	
	    	updateItems(riskScore01);
	    	save();
	    	fail("Should not be able to enter more than 40 characters in Step Template Name field");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't update a Threshold with Name field greater than Max Length", "Name cannot be greater than 40 characters.", e.getMessage());
    	}

    	// Level-code limits on update use USER_DEFINED_IMPACT records with impact level "9".
    	logger.info("--Verify Updating Risk Threshold Levels codes to max characters--");
    	RiskScoreTestRO riskScore1 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.USER_DEFINED_IMPACT, "9");
    	List<RiskScoreThresholdsTestRO> riskScore1Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore1.getScoreType()), riskScore1.getImpactLevel());
    	riskScore1.setThresholds(riskScore1Thresholds);
    	createItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	riskScore1 = getItem(riskScore1.getUniqueName());
    	riskScore1Thresholds = readChildren(riskScore1.getId());

    	RiskScoreThresholdsTestRO riskScore1Thresholds0 = getThresholdByLevel(riskScore1Thresholds, 0);
    	// Sets level 0's stored code to exactly 10 characters; the update must succeed and store
    	// it.
    	riskScore1Thresholds0.setShortName(StringGen.generate(CODE_MAX_LENGTH));

    	riskScore1.setThresholds(riskScore1Thresholds);

    	updateItems(riskScore1);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore1), readItems(), this, RiskScoreFields.values());
    	riskScore1 = getItem(riskScore1.getUniqueName());
    	AssertUtils.contains(riskScore1Thresholds, readChildren(riskScore1.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	logger.info("--Verify Update Risk Threshold Levels Code with greater than Max Characters--");
    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.USER_DEFINED_IMPACT, "9");
    	List<RiskScoreThresholdsTestRO> riskScore2Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
    	riskScore2.setThresholds(riskScore2Thresholds);
    	createItems(riskScore2);
    	save();

    	// Everything from the fetch to the save is inside the try, so an IntgRequestException
    	// raised at any of these steps reaches the catch.
    	try {
	    	riskScore2 = getItem(riskScore2.getUniqueName());
	    	riskScore2Thresholds = readChildren(riskScore2.getId());
	    	RiskScoreThresholdsTestRO riskScore2Thresholds1 = getThresholdByLevel(riskScore2Thresholds, 1);
	    	// An 11-character code on level 1 goes over CODE_MAX_LENGTH by one.
	    	riskScore2Thresholds1.setShortName(StringGen.generate(CODE_MAX_LENGTH + 1));
	
	    	riskScore2.setThresholds(riskScore2Thresholds);
	
	    	updateItems(riskScore2);
	    	save();
	    	fail("Should not be able to enter more than 10 characters in code field (shortName)");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't update a Threshold with Code field greater than Max Length", "Code cannot be greater than 10 characters.", e.getMessage());
    	}

    	logger.info("--Updating Risk Threshold Levels Code cannot be blank--");
    	// A TOLERANCE record with impact level "2" is used for the blank-code update.
    	RiskScoreTestRO riskScore22 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "2");
    	List<RiskScoreThresholdsTestRO> riskScore22Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore22.getScoreType()), riskScore22.getImpactLevel());
    	riskScore22.setThresholds(riskScore22Thresholds);
    	createItems(riskScore22);
    	save();
    	
    	try {
    		riskScore22 = getItem(riskScore22.getUniqueName());
    		riskScore22Thresholds = readChildren(riskScore22.getId());
     		RiskScoreThresholdsTestRO riskScore22Thresholds0 = getThresholdByLevel(riskScore22Thresholds, 0);
     		// Sets level 0's code to an empty string; the server must answer with the
     		// minimum-length message, not accept it.
     		riskScore22Thresholds0.setShortName("");
     		
     		riskScore22.setThresholds(riskScore22Thresholds);
     		updateItems(riskScore22);
     		save();
     		fail("Should not be able update a level code to a blank");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't update a Threshold to Code field that's blank", "Code cannot be less than 1 characters.", e.getMessage());
    	}

    	logger.info("--Verify Update Risk Threshold Levels Name cannot be blank--");
    	// A COST_IMPACT_BY_PERCENTAGE record with impact level "3" is used for the blank
    	// level-name update.
    	RiskScoreTestRO riskScore222 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "3");
    	List<RiskScoreThresholdsTestRO> riskScore222Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore222.getScoreType()), riskScore222.getImpactLevel());
    	riskScore222.setThresholds(riskScore222Thresholds);
    	createItems(riskScore222);
    	save();
    	
    	try {
            riskScore222 = getItem(riskScore222.getUniqueName());
            riskScore222Thresholds = readChildren(riskScore222.getId());
            RiskScoreThresholdsTestRO riskScore222Thresholds1 = getThresholdByLevel(riskScore222Thresholds, 1);
            // Sets level 1's full name to an empty string; the expected message is the same one
            // the create path gives.
            riskScore222Thresholds1.setFullName("");
            riskScore222.setThresholds(riskScore222Thresholds);
     		updateItems(riskScore222);
     		save();
     		fail("Should not be able update a level name to a blank");
        } catch (IntgRequestException e) {
            assertEquals("Verify can't update a Threshold level name field to a blank", "Name cannot be less than 1 characters.", e.getMessage());
        }
    	
    	logger.info("--Verify Update Risk Threshold Levels Name to max characters--");
    	// A record with impact level "5" is used for the accepted maximum-length level name on
    	// update.
    	RiskScoreTestRO riskScore33 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "5");
    	List<RiskScoreThresholdsTestRO> riskScore33Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore33.getScoreType()), riskScore33.getImpactLevel());
    	riskScore33.setThresholds(riskScore33Thresholds);
    	createItems(riskScore33);
    	save();
    	
    	riskScore33 = getItem(riskScore33.getUniqueName());
    	riskScore33Thresholds = readChildren(riskScore33.getId());
     	RiskScoreThresholdsTestRO riskScore33Thresholds1 = getThresholdByLevel(riskScore33Thresholds, 1);
     	// Sets level 1's name to exactly 40 characters; the assertions after save expect it to be
     	// stored.
     	riskScore33Thresholds1.setFullName(StringGen.generate(LEVELS_NAME_MAX_LENGTH));
     	riskScore33.setThresholds(riskScore33Thresholds);
     	updateItems(riskScore33);
     	save();
     	
     	AssertUtils.contains(Arrays.asList(riskScore33), readItems(), this, RiskScoreFields.values());
    	riskScore33 = getItem(riskScore33.getUniqueName());
    	AssertUtils.contains(riskScore33Thresholds, readChildren(riskScore33.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    	
    	logger.info("--Verify Update Risk Threshold Levels Name cannot be greater than max characters--");
    	// The last rejected case uses PROBABILITY with impact level "5" and changes level 1 only.
    	RiskScoreTestRO riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.PROBABILITY, "5");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds11 = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScoreThresholds11);
    	createItems(riskScore11);
    	save();
    	
    	try {
            riskScore11 = getItem(riskScore11.getUniqueName());
            riskScoreThresholds11 = readChildren(riskScore11.getId());
            RiskScoreThresholdsTestRO riskScore11Thresholds1 = getThresholdByLevel(riskScoreThresholds11, 1);
            // Sets level 1's name to 41 characters, one more than LEVELS_NAME_MAX_LENGTH; the
            // expected message again states 40.
            riskScore11Thresholds1.setFullName(StringGen.generate(LEVELS_NAME_MAX_LENGTH + 1));
            riskScore11.setThresholds(riskScoreThresholds11);
            updateItems(riskScore11);
            save();
            fail("Should not be able to update levels name greater than max characters");
        } catch (IntgRequestException e) {
            assertEquals("Verify can't update a Risk Threshold name greater than max characters", "Name cannot be greater than 40 characters.", e.getMessage());
        }
    }

    /**
     * Checks other rules on create. Names and codes must be unique: a duplicate master name and
     * two equal codes within one record are both rejected. A blank master name is rejected. Level
     * names and codes with special characters are accepted and read back unchanged.
     */
    @Test
    public void riskThresholdsOnCreateMiscValidation() {
    	// NAME OF IMPACT MUST BE UNIQUE
    	logger.info("--Verify Creating a Risk Threshold Name must be unique--");
    	RiskScoreTestRO riskScore = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds = getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());

    	riskScore.setThresholds(riskScoreThresholds);
    	createItems(riskScore);
    	save();

    	try {
	    	// Builds a new record whose name is the unique name of the record just saved, so the
	    	// only conflict is the duplicate name.
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(riskScore.getUniqueName(), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able create a risk threshold with a non-unique name");
    	} catch (IntgRequestException e) {
    		// Expects the message "Name must be unique." exactly.
    		assertEquals("Verify can't create a risk threshold with a non-unique name", "Name must be unique.", e.getMessage());
    	}

    	// SHORTNAME MUST BE UNIQUE
    	logger.info("--Verify Create Risk Threshold Levels Code must be unique--");
    	// Code uniqueness is checked inside one record: two of its levels are given the same code.
    	try {
	    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.USER_DEFINED_IMPACT, "4");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
	    	RiskScoreThresholdsTestRO row1 = getRO("VH", riskScoreThresholds2);
	    	RiskScoreThresholdsTestRO row2 = getRO("H", riskScoreThresholds2);
	
	    	row1.setShortName("ROW 1");
	    	// The entries for keys "VH" and "H" both get the code "ROW 1", which should produce
	    	// "Code must be unique.".
	    	row2.setShortName("ROW 1");
	    	
	    	riskScore2.setThresholds(riskScoreThresholds2);
	    	createItems(riskScore2);
	    	save();
	    	fail("Should not be able to create 2 Codes (shortNames) that are the same");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't create a Risk Threshold Code with same code", "Code must be unique.", e.getMessage());
    	}

    	//Verify can create Risk Threshold Levels Name with special characters
    	logger.info("--Verify can create Risk Threshold Levels Name with special characters--");
    	// A TOLERANCE record with impact level "9" is used; the entry for "UH" is the one that
    	// gets special characters.
    	RiskScoreTestRO riskScore011 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds011 = getDefaultThresholds(RiskScoreType.get(riskScore011.getScoreType()), riskScore011.getImpactLevel());
    	RiskScoreThresholdsTestRO anyRow = getRO("UH", riskScoreThresholds011);
    	// The level name is made only of punctuation; the assertion checks that it is stored and
    	// read back unchanged.
    	anyRow.setFullName("!@#$%^*(-=");

    	riskScore011.setThresholds(riskScoreThresholds011);
    	createItems(riskScore011);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore011), readItems(), this, RiskScoreFields.values());
    	riskScore011 = getItem(riskScore011.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds011, readChildren(riskScore011.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//Verify Create Risk threshold Name cannot be blank
    	logger.info("--Verify Create Risk threshold Name cannot be blank--");
    	try {
	    	// A master name of "" should be rejected on create with the "less than 1 characters"
	    	// message.
	    	RiskScoreTestRO riskScore3 = new RiskScoreTestRO("", RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
	    	List<RiskScoreThresholdsTestRO> riskScoreThresholds3 = getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
	
	    	riskScore3.setThresholds(riskScoreThresholds3);
	    	createItems(riskScore3);
	    	save();
	    	fail("Should not be able create a risk threshold with a blank name");
    	} catch(IntgRequestException e) {
    		assertEquals("Verify can't create a risk threshold with a blank name", "Name cannot be less than 1 characters.", e.getMessage());
    	}

    	//Verify can create Risk Threshold Levels Code with special characters
    	logger.info("--Verify can create Risk Threshold Levels Code with special characters--");
    	RiskScoreTestRO riskScore01 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds01 = getDefaultThresholds(RiskScoreType.get(riskScore01.getScoreType()), riskScore01.getImpactLevel());
    	anyRow = getRO("UH", riskScoreThresholds01);
    	// Only punctuation in the code, nine characters long and within the 10-character limit, so
    	// only the characters themselves are being tested.
    	anyRow.setShortName("!@#$%^*()");

    	riskScore01.setThresholds(riskScoreThresholds01);
    	createItems(riskScore01);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore01), readItems(), this, RiskScoreFields.values());
    	riskScore01 = getItem(riskScore01.getUniqueName());
    	AssertUtils.contains(riskScoreThresholds01, readChildren(riskScore01.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }

    /**
     * Creates a record whose name mixes punctuation and brackets after the prefix, then checks
     * that the master row and its default levels are read back unchanged.
     */
    @Test
    public void testSpecialCharacters() {
    	//Verify Create Risk Threshold name can have special characters
    	logger.info("--Verify Create Risk Threshold name can have special characters--");
    	// The punctuation follows DATA_PREFIX, so the name still starts with the prefix that the
    	// cleanup pattern is built from.
    	RiskScoreTestRO riskScore5 = new RiskScoreTestRO(DATA_PREFIX + "!@#$%^*())((*^%$" + StringGen.generate(5), RiskScoreType.SCHEDULE_IMPACT_BY_PERCENTAGE, "3");
    	List<RiskScoreThresholdsTestRO> riskScore5Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore5.getScoreType()), riskScore5.getImpactLevel());

    	riskScore5.setThresholds(riskScore5Thresholds);
    	createItems(riskScore5);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore5), readItems(), this, RiskScoreFields.values());
    	riskScore5 = getItem(riskScore5.getUniqueName());
    	AssertUtils.contains(riskScore5Thresholds, readChildren(riskScore5.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }

    /**
     * Repeats the uniqueness, blank-name and special-character checks through updates of records
     * that already exist. Each case saves valid data first, so a rejection can only come from the
     * update.
     */
    @Test
    public void riskThresholdsOnUpdateMiscValidation() {
    	// NAME OF IMPACT MUST BE UNIQUE
    	logger.info("--Verify updating a Risk Threshold Name must be unique--");
    	RiskScoreTestRO riskScore = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds = getDefaultThresholds(RiskScoreType.get(riskScore.getScoreType()), riskScore.getImpactLevel());
    	riskScore.setThresholds(riskScoreThresholds);
    	createItems(riskScore);
    	save();

    	RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds2 = getDefaultThresholds(RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
    	riskScore2.setThresholds(riskScoreThresholds2);
    	createItems(riskScore2);
    	save();

    	try {
    		riskScore = getItem(riskScore.getUniqueName());
        	// Renames the first record to the second record's unique name; the second one is
        	// already saved, so the rename conflicts with it.
        	riskScore.setName(riskScore2.getUniqueName());
        	riskScore.setThresholds(readChildren(riskScore.getId(), THRESHOLDS_PATH_PARAM));
        	updateItems(riskScore);
        	save();
        	fail("Should not be able update a risk threshold with a non-unique name");
    	} catch (IntgRequestException e) {
    		assertEquals("Verify can't update a risk threshold with a non-unique name", "Name must be unique.", e.getMessage());
    	}

    	// SHORTNAME MUST BE UNIQUE
    	logger.info("--Verify Update Risk Threshold Levels Code must be unique--");
    	RiskScoreTestRO riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds11 = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScoreThresholds11);
    	createItems(riskScore11);
    	save();
    	
    	try {
    		riskScore11 = getItem(riskScore11.getUniqueName());
            riskScoreThresholds11 = readChildren(riskScore11.getId());
            
            // One random 7-character code is generated and given to both level 1 and level 2, so
            // the two codes match.
            String shortName = StringGen.generate(7);
            RiskScoreThresholdsTestRO riskScore11Thresholds1 = getThresholdByLevel(riskScoreThresholds11, 1);
    		riskScore11Thresholds1.setShortName(shortName);
    		
    		RiskScoreThresholdsTestRO riskScore11Thresholds2 = getThresholdByLevel(riskScoreThresholds11, 2);
    		// With two levels sharing a code, the update should fail with "Code must be unique.".
    		riskScore11Thresholds2.setShortName(shortName);
            riskScore11.setThresholds(riskScoreThresholds11);
            updateItems(riskScore11);
            save();
            fail("Should not be able to create 2 Codes (shortNames) that are the same");
        } catch (IntgRequestException e) {
            assertEquals("Verify can't create a Risk Threshold Code with same code", "Code must be unique.", e.getMessage());
        }

    	//Verify can update Risk Threshold Levels Name with special characters
    	logger.info("--Verify can update Risk Threshold Levels Name with special characters--");
    	// A new SCHEDULE_IMPACT_BY_VALUE record with impact level "9" is used; only level 3's name
    	// is changed.
    	riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	List<RiskScoreThresholdsTestRO> riskScore11Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScore11Thresholds);
    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	riskScore11 = getItem(riskScore11.getUniqueName());
    	riskScore11Thresholds = readChildren(riskScore11.getId());

    	RiskScoreThresholdsTestRO riskScore1Thresholds3 = getThresholdByLevel(riskScore11Thresholds, 3);
    	// The name uses only punctuation and an underscore; the assertion after save expects it
    	// unchanged.
    	riskScore1Thresholds3.setFullName("!@#%^*()_");
    	riskScore11.setThresholds(riskScore11Thresholds);

    	updateItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//Verify Update Risk threshold Name cannot be blank
    	logger.info("--Verify Update Risk threshold Name cannot be blank--");
    	// A master name must not become blank on update, just as on create.
    	RiskScoreTestRO riskScore3 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds3 = getDefaultThresholds(RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
    	riskScore3.setThresholds(riskScoreThresholds3);
    	createItems(riskScore3);
    	save();
    	
    	try {
    		riskScore3 = getItem(riskScore3.getUniqueName());
    		// Sets the name to an empty string while sending the stored levels unchanged, so the
    		// name is the only invalid field.
    		riskScore3.setName("");
    		riskScore3.setThresholds(readChildren(riskScore3.getId(), THRESHOLDS_PATH_PARAM));
    		updateItems(riskScore3);
    		save();
    		
    		fail("Should not be able update a risk threshold to a blank name");
    	} catch(IntgRequestException e) {
    		assertEquals("Verify can't update a risk threshold to a blank name", "Name cannot be less than 1 characters.", e.getMessage());
    	}

    	//Verify Update Risk Threshold name can have special characters
    	logger.info("--Verify Update Risk Threshold name can have special characters--");
    	RiskScoreTestRO riskScore30 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
    	List<RiskScoreThresholdsTestRO> riskScoreThresholds30 = getDefaultThresholds(RiskScoreType.get(riskScore30.getScoreType()), riskScore30.getImpactLevel());
    	riskScore30.setThresholds(riskScoreThresholds30);
    	createItems(riskScore30);
    	save();
    	
    	riskScore30 = getItem(riskScore30.getUniqueName());
    	// The new name keeps DATA_PREFIX and adds punctuation and 5 generated characters.
    	riskScore30.setName(DATA_PREFIX + "*^%$#@!**^" + StringGen.generate(5));
    	riskScore30.setThresholds(readChildren(riskScore30.getId(), THRESHOLDS_PATH_PARAM));
    	updateItems(riskScore30);
    	save();
    	
    	// Only the master row is checked here, because this rename sends the stored levels
    	// unchanged.
    	AssertUtils.contains(Arrays.asList(riskScore30), readItems(), this, RiskScoreFields.values());

    	//Verify can update Risk Threshold Levels Code with special characters
    	logger.info("--Verify can update Risk Threshold Levels Code with special characters--");
    	riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	riskScore11Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());
    	riskScore11.setThresholds(riskScore11Thresholds);
    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	riskScore11 = getItem(riskScore11.getUniqueName());
    	riskScore11Thresholds = readChildren(riskScore11.getId());

    	// Although the variable name ends in 0, it holds level 5's entry; its code is set to nine
    	// punctuation characters, within the 10-character limit.
    	RiskScoreThresholdsTestRO riskScore1Thresholds0 = getThresholdByLevel(riskScore11Thresholds, 5);
    	riskScore1Thresholds0.setShortName("!@#%^*()_");
    	riskScore11.setThresholds(riskScore11Thresholds);

    	updateItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	//Verify can update Risk Threshold Levels Name with special characters
    	logger.info("--Verify can update Risk Threshold Levels Name with special characters--");
    	// Another new record, whose level 3 name is set to punctuation and checked after the
    	// update.
    	riskScore11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.SCHEDULE_IMPACT_BY_VALUE, "9");
    	riskScore11Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore11.getScoreType()), riskScore11.getImpactLevel());

    	riskScore11.setThresholds(riskScore11Thresholds);
    	createItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());

    	riskScore11 = getItem(riskScore11.getUniqueName());
    	riskScore11Thresholds = readChildren(riskScore11.getId());

    	riskScore1Thresholds0 = getThresholdByLevel(riskScore11Thresholds, 3);
    	riskScore1Thresholds0.setFullName("!@#%^*()_");
    	riskScore11.setThresholds(riskScore11Thresholds);

    	updateItems(riskScore11);
    	save();

    	AssertUtils.contains(Arrays.asList(riskScore11), readItems(), this, RiskScoreFields.values());
    	riskScore11 = getItem(riskScore11.getUniqueName());
    	AssertUtils.contains(riskScore11Thresholds, readChildren(riskScore11.getId(), THRESHOLDS_PATH_PARAM), this, RiskScoreThresholdsFields.values());
    }

    /**
     * JUnit runs this after every test, whether or not the test failed, and removes the prefixed
     * data that test created.
     */
    @After
    public void cleanUp() {
        // Uses the same prefix pattern as setUp, followed by save(), so anything the test created
        // under the prefix is gone before the next test.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
