/*
 * Integration test that creates risk-threshold dictionary items of the cost-impact-by-percentage
 * type, one for each impact level from "2" to "9", and checks that each is stored with the default
 * thresholds fetched for its type and level. crudSetUp deletes every item and saves before the
 * test, and cleanUp deletes only prefixed items afterwards. Each level block runs the same order:
 * fetch defaults, attach them, create, save, check the master list, re-fetch the item by unique
 * name to obtain its id, then check its child thresholds. All persistence and reads go through
 * methods inherited from MasterChildDictionaryIntgResource.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.riskthresholds.typedefaultlevels;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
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
 * Risk Score Thresholds tests.
 * 
 */
public class RiskThresholdsCostImpactByPercentageIntg extends MasterChildDictionaryIntgResource<RiskScoreTestRO, RiskScoreThresholdsTestRO>
{
    /**
     * Every name this test creates starts with this prefix, so cleanUp's pattern "Intg-.*" (prefix
     * plus ".*") matches exactly the test's own records.
     */
    private static final String DATA_PREFIX = "Intg-";
    private static final String THRESHOLDS_PATH_PARAM = "levels";

    /**
     * The anonymous subclass keeps the full generic type at runtime despite erasure, so Jackson
     * can deserialize a wrapped list of master items rather than raw maps.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF =
            new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>()
            {};
    /**
     * Same idiom for the child threshold rows; it is passed second, matching the class's second
     * type parameter.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF =
            new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>()
            {};

    public RiskThresholdsCostImpactByPercentageIntg()
    {
        // Arguments go in the order dictionary type, master reference, child reference, child path
        // segment "levels"; swapping the two references would mismatch the generic parameters.
        super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF, THRESHOLDS_PATH_PARAM);
    }

    @Before
    public void crudSetUp()
    {
        // The pattern ".*" matches any name, so every item of this dictionary is removed first,
        // not just prefixed ones; the following save makes the later reads start from an empty
        // list.
        deleteItemsLike(".*");
        save();
    }

    /**
     * Creates risk thresholds for impact levels 2 to 9 and checks their default thresholds.
     */
    @Test
    public void riskThresholdsCostImpactByPercentageDefaultLevels()
    {
        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 2--");
        // The type is stored on the object and read back through getScoreType, and
        // RiskScoreType.get maps it back to the enum that getDefaultThresholds expects; the level
        // is passed as the string "2".
        RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "2");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore2Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore2.getScoreType()), riskScore2.getImpactLevel());
        // The defaults must be attached before createItems so the item is created with them; the
        // same list object is kept as the expected value for the child check below.
        riskScore2.setThresholds(riskScore2Thresholds);
        createItems(riskScore2);
        // The reads below run only after save, so they see the persisted state rather than pending
        // changes.
        save();

        // Nothing is deleted between blocks, so readItems also returns the items from earlier
        // levels; the check only requires this one item to be among them, compared on
        // RiskScoreFields.
        AssertUtils.contains(Arrays.asList(riskScore2), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore2 = this.getItem(riskScore2.getUniqueName());

        // The id exists only on the re-fetched object, so the children must be read after getItem;
        // they are compared on RiskScoreThresholdsFields against the defaults attached earlier.
        AssertUtils.contains(riskScore2Thresholds, readChildren(riskScore2.getId()), this,
                RiskScoreThresholdsFields.values());

        // From here each block repeats the level-2 steps with a fresh random name; only the impact
        // level string changes.
        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 3--");

        RiskScoreTestRO riskScore3 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "3");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore3Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore3.getScoreType()), riskScore3.getImpactLevel());
        riskScore3.setThresholds(riskScore3Thresholds);
        createItems(riskScore3);
        save();

        // By this point the read list holds both the level-2 and level-3 items, and only the
        // level-3 item is asserted.
        AssertUtils.contains(Arrays.asList(riskScore3), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore3 = this.getItem(riskScore3.getUniqueName());

        AssertUtils.contains(riskScore3Thresholds, readChildren(riskScore3.getId()), this,
                RiskScoreThresholdsFields.values());

        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 4--");

        RiskScoreTestRO riskScore4 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "4");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore4Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore4.getScoreType()), riskScore4.getImpactLevel());
        riskScore4.setThresholds(riskScore4Thresholds);
        createItems(riskScore4);
        save();

        AssertUtils.contains(Arrays.asList(riskScore4), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore4 = this.getItem(riskScore4.getUniqueName());

        // A level whose defaults differ from what the server stored fails here, not at the master
        // check, because RiskScoreFields covers the master item only.
        AssertUtils.contains(riskScore4Thresholds, readChildren(riskScore4.getId()), this,
                RiskScoreThresholdsFields.values());

        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 5--");

        RiskScoreTestRO riskScore5 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "5");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore5Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore5.getScoreType()), riskScore5.getImpactLevel());
        riskScore5.setThresholds(riskScore5Thresholds);
        createItems(riskScore5);
        save();

        AssertUtils.contains(Arrays.asList(riskScore5), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore5 = this.getItem(riskScore5.getUniqueName());

        AssertUtils.contains(riskScore5Thresholds, readChildren(riskScore5.getId()), this,
                RiskScoreThresholdsFields.values());

        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 6--");

        RiskScoreTestRO riskScore6 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "6");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore6Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore6.getScoreType()), riskScore6.getImpactLevel());
        riskScore6.setThresholds(riskScore6Thresholds);
        createItems(riskScore6);
        save();

        AssertUtils.contains(Arrays.asList(riskScore6), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore6 = this.getItem(riskScore6.getUniqueName());

        // As in every block, the expected thresholds come from the call made before creation, not
        // from the re-fetched item.
        AssertUtils.contains(riskScore6Thresholds, readChildren(riskScore6.getId()), this,
                RiskScoreThresholdsFields.values());

        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 7--");

        RiskScoreTestRO riskScore7 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "7");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore7Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore7.getScoreType()), riskScore7.getImpactLevel());
        riskScore7.setThresholds(riskScore7Thresholds);
        createItems(riskScore7);
        save();

        AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore7 = this.getItem(riskScore7.getUniqueName());

        AssertUtils.contains(riskScore7Thresholds, readChildren(riskScore7.getId()), this,
                RiskScoreThresholdsFields.values());

        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 8--");

        RiskScoreTestRO riskScore8 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "8");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore8Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore8.getScoreType()), riskScore8.getImpactLevel());
        riskScore8.setThresholds(riskScore8Thresholds);
        createItems(riskScore8);
        save();

        AssertUtils.contains(Arrays.asList(riskScore8), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore8 = this.getItem(riskScore8.getUniqueName());

        AssertUtils.contains(riskScore8Thresholds, readChildren(riskScore8.getId()), this,
                RiskScoreThresholdsFields.values());

        // Level "9" is the last one this test creates; after it eight prefixed items exist, all
        // removed by cleanUp.
        logger.info("--Verify Creating a Risk Threshold of type Cost Impact By Percentage using level 9--");

        RiskScoreTestRO riskScore9 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10),
                RiskScoreType.COST_IMPACT_BY_PERCENTAGE, "9");
        // Get default thresholds.
        List<RiskScoreThresholdsTestRO> riskScore9Thresholds = this.getDefaultThresholds(
                RiskScoreType.get(riskScore9.getScoreType()), riskScore9.getImpactLevel());
        riskScore9.setThresholds(riskScore9Thresholds);
        createItems(riskScore9);
        save();

        AssertUtils.contains(Arrays.asList(riskScore9), readItems(), this,
                RiskScoreFields.values());
        // get persisted with ID
        riskScore9 = this.getItem(riskScore9.getUniqueName());

        AssertUtils.contains(riskScore9Thresholds, readChildren(riskScore9.getId()), this,
                RiskScoreThresholdsFields.values());
    }

    @After
    public void cleanUp()
    {
        // Only prefixed names are deleted here, unlike the broader ".*" in crudSetUp; the save
        // afterwards is needed for the deletion to persist.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
