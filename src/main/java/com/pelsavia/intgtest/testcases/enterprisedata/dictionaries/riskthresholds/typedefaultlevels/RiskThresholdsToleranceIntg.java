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
 * Risk Thresholds Score by Tolerance CRUD test
 */
public class RiskThresholdsToleranceIntg extends
        MasterChildDictionaryIntgResource<RiskScoreTestRO, RiskScoreThresholdsTestRO>
{

    /**
     * cleanUp deletes by DATA_PREFIX + ".*", so every score name built below starts with this
     * prefix.
     */
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Path segment for a score's threshold rows, given to the base class for child reads.
     */
    private static final String THRESHOLDS_PATH_PARAM = "levels";

    // type refs
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>()
    {
    };
    /**
     * Anonymous subclasses keep the generic list types at runtime so Jackson can deserialize the
     * wrapped responses despite erasure.
     */
    private static final TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF = new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>()
    {
    };

    /**
     * Risk scores are the master items of the risk thresholds dictionary, and their levels are the
     * children.
     */
    public RiskThresholdsToleranceIntg()
    {
        super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF,
                THRESHOLDS_PATH_PARAM);
    }

    @Before
    public void crudSetUp()
    {
        // ".*" matches every item, prefixed or not, so the test starts with an empty dictionary.
        deleteItemsLike(".*");
        // Every delete or create is followed by save() before anything is read back.
        save();
    }

    /**
     * One Tolerance score for each impact level from "2" to "9", each with the default rows for
     * its level. No score is deleted between blocks, so they pile up until cleanUp.
     */
    @Test
    public void riskThresholdsToleranceDefaultLevels()
    {

        // ============================= LEVEL 2 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 2--");

        // create Risk Thresholds TOL level 2
        RiskScoreTestRO riskScore2 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "2");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore2Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore2
                .getScoreType()), riskScore2.getImpactLevel());
        // The rows must be set before createItems so they are created together with the score.
        riskScore2.setThresholds(riskScore2Thresholds);

        createItems(riskScore2);
        save();

        // readItems returns the earlier scores as well, so this checks containment on
        // RiskScoreFields. The score is then re-read by unique name to get the id that
        // readChildren needs.
        AssertUtils.contains(Arrays.asList(riskScore2), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore2 = getItem(riskScore2.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore2Thresholds, readChildren(riskScore2.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 3 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 3--");

        // create Risk Thresholds TOL level 3
        RiskScoreTestRO riskScore3 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "3");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore3Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore3
                .getScoreType()), riskScore3.getImpactLevel());
        riskScore3.setThresholds(riskScore3Thresholds);

        createItems(riskScore3);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore3), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore3 = getItem(riskScore3.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore3Thresholds, readChildren(riskScore3.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 4 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 4--");

        // create Risk Thresholds TOL level 4
        RiskScoreTestRO riskScore4 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "4");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore4Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore4
                .getScoreType()), riskScore4.getImpactLevel());
        riskScore4.setThresholds(riskScore4Thresholds);

        createItems(riskScore4);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore4), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore4 = getItem(riskScore4.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore4Thresholds, readChildren(riskScore4.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 5 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 5--");

        // create Risk Thresholds TOL level 5
        RiskScoreTestRO riskScore5 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "5");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore5Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore5
                .getScoreType()), riskScore5.getImpactLevel());
        riskScore5.setThresholds(riskScore5Thresholds);

        createItems(riskScore5);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore5), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore5 = getItem(riskScore5.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore5Thresholds, readChildren(riskScore5.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 6 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 6--");

        // create Risk Thresholds TOL level 6
        RiskScoreTestRO riskScore6 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "6");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore6Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore6
                .getScoreType()), riskScore6.getImpactLevel());
        riskScore6.setThresholds(riskScore6Thresholds);

        createItems(riskScore6);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore6), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore6 = getItem(riskScore6.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore6Thresholds, readChildren(riskScore6.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 7 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 7--");

        // create Risk Thresholds TOL level 7
        RiskScoreTestRO riskScore7 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "7");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore7Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore7
                .getScoreType()), riskScore7.getImpactLevel());
        riskScore7.setThresholds(riskScore7Thresholds);

        createItems(riskScore7);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore7), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore7 = getItem(riskScore7.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore7Thresholds, readChildren(riskScore7.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 8 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 8--");

        // create Risk Thresholds TOL level 8
        RiskScoreTestRO riskScore8 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "8");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore8Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore8
                .getScoreType()), riskScore8.getImpactLevel());
        riskScore8.setThresholds(riskScore8Thresholds);

        createItems(riskScore8);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore8), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore8 = getItem(riskScore8.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore8Thresholds, readChildren(riskScore8.getId()), this,
                RiskScoreThresholdsFields.values());

        // ============================= LEVEL 9 =================================

        logger.info("--Verify Creating a Risk Threshold of type TOLERANCE using level 9--");

        // create Risk Thresholds TOL level 9
        RiskScoreTestRO riskScore9 = new RiskScoreTestRO(DATA_PREFIX
                + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");

        // build thresholds based on scoreType and level
        List<RiskScoreThresholdsTestRO> riskScore9Thresholds = getDefaultThresholds(RiskScoreType.get(riskScore9
                .getScoreType()), riskScore9.getImpactLevel());
        riskScore9.setThresholds(riskScore9Thresholds);

        createItems(riskScore9);
        save();

        // verify that risk score was created
        AssertUtils.contains(Arrays.asList(riskScore9), readItems(), this,
                RiskScoreFields.values());

        // get risk score
        riskScore9 = getItem(riskScore9.getUniqueName());

        // verify that thresholds were created
        AssertUtils.contains(riskScore9Thresholds, readChildren(riskScore9.getId()), this,
                RiskScoreThresholdsFields.values());
    }

    @After
    public void cleanUp()
    {
        // Only prefixed items are removed here; crudSetUp clears the rest at the start of the next
        // run.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
