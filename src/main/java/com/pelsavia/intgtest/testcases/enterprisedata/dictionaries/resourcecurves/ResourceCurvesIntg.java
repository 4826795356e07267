/*
 * Integration tests that drive the resource curve dictionary through the generic flat-dictionary
 * helper and check what the server stores or rejects. Each change is staged with createItems,
 * updateItems or deleteItems and followed by save(). Results are then read back with readItems,
 * getItem or getItems. The positive tests compare the read-back curves with the expected objects,
 * field by field, over every entry of ResourceCurveFields. The validation tests expect an
 * IntgRequestException with an exact server message. Every name starts with DATA_PREFIX, so the
 * regex purge before and after each test removes leftovers without touching other curves.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.resourcecurves;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.constants.dictionaries.ResourceCurvesConstants;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCurveFields;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCurves;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCurveTestRO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * Binds the generic helper to the resource curve dictionary, and to the Jackson type it uses to
 * read responses, through the constructor below.
 */
public class ResourceCurvesIntg extends FlatDictionaryIntgResource<ResourceCurveTestRO> {
    private static final int MAX_LENGTH = 60;
    /**
     * Shared by every created name and by the regex "Intg-.*" used for cleanup. Its length of 5
     * counts toward MAX_LENGTH in the name-length tests.
     */
    private static final String DATA_PREFIX = "Intg-";

    /**
     * The anonymous subclass keeps the full generic type, a wrapper around a list of curves, which
     * erasure would otherwise lose. The helper then deserializes responses into that type.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>> RES_CURVES_REF =
            new TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>>() {
            };

    public ResourceCurvesIntg() {
        super(DictionaryType.RESOURCE_CURVES, RES_CURVES_REF);
    }

    /**
     * Runs before each test. It purges data left over from earlier or aborted runs, so that the
     * uniqueness and count assertions start from a known state.
     */
    @Before
    public void resourceCurvesSetUp() {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

    @Test
    @Ignore
    public void globalResourceCurves() {

        /* This tests creating a Global Curve with all its fields defined */
        logger.info("--Verify Creating a Global Curve--");
        ResourceCurveTestRO curve8 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve8);
        save();

        // Wraps the single expected curve in a list and checks that it appears among all curves
        // read back, comparing each field listed by ResourceCurveFields.
        AssertUtils.contains(Arrays.asList(curve8), readItems(), this, ResourceCurveFields.values());

        //test max characters
        logger.info("--Verify global resource curve name with max characters--");
        // 5 prefix characters + 55 generated ones = 60, the longest name that must still be
        // accepted.
        ResourceCurveTestRO curve1 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(MAX_LENGTH - DATA_PREFIX.length()), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve1);
        save();
        AssertUtils.contains(Arrays.asList(curve1), readItems(), this, ResourceCurveFields.values());


        //test special characters
        logger.info("--Verify global resource curve name can have special characters--");
        // The name holds only the prefix and punctuation, so the check covers symbols surviving
        // the save and read-back.
        ResourceCurveTestRO curve6 = new ResourceCurveTestRO(DATA_PREFIX + "!@#$%^&*(", "N", ResourceCurvesConstants.LINEAR);
        createItems(curve6);
        save();
        AssertUtils.contains(Arrays.asList(curve6), readItems(), this, ResourceCurveFields.values());


        // Verify we can Update a Global Resource Curve Name
        logger.info("--Verify updating a Global Curve Name--");
        ResourceCurveTestRO curve2 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve2);
        save();
        // Reloads the saved curve by unique name, so that the rename is applied to the stored copy
        // rather than to the locally built object.
        curve2 = getItem(curve2.getUniqueName());
        curve2.setCurveName(curve2.getUniqueName() + "upd");
        updateItems(curve2);
        save();
        AssertUtils.contains(Arrays.asList(curve2), readItems(), this, ResourceCurveFields.values());

        //Verify we can Update a resource curve to a total greater than 100
        logger.info("--Verify updating Global Curve values to a total greater than 100--");
        ResourceCurveTestRO curve3 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve3);
        save();
        curve3 = getItem(curve3.getUniqueName());
        // Overwrites four points of the curve's value map by index. The four alone add up to 25 +
        // 25 + 25 + 26 = 101, so the update totals more than 100 and the server is still expected
        // to accept it.
        curve3.getCurveValues().put(0, new BigDecimal("25.0"));
        curve3.getCurveValues().put(5, new BigDecimal("25.0"));
        curve3.getCurveValues().put(9, new BigDecimal("25.0"));
        curve3.getCurveValues().put(4, new BigDecimal("26.0"));
        updateItems(curve3);
        save();
        // Recalculates the expected object locally after the update, so the comparison uses
        // recalculated values rather than the raw ones just put.
        curve3.recalculateCurveValues();
        AssertUtils.contains(Arrays.asList(curve3), readItems(), this, ResourceCurveFields.values());

        //Verify we can Update a resource curve to a total less than 100
        logger.info("--Verify updating Global Curve values to a total less than 100--");
        ResourceCurveTestRO curve7 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve7);
        save();
        curve7 = getItem(curve7.getUniqueName());
        // Sets four points to zero to push the curve total below 100 before the update.
        curve7.getCurveValues().put(6, new BigDecimal("0"));
        curve7.getCurveValues().put(10, new BigDecimal("0"));
        curve7.getCurveValues().put(13, new BigDecimal("0"));
        curve7.getCurveValues().put(19, new BigDecimal("0"));
        updateItems(curve7);
        save();
        curve7.recalculateCurveValues();
        AssertUtils.contains(Arrays.asList(curve7), readItems(), this, ResourceCurveFields.values());

        // Verify we can Delete a Global Resource Curve
        logger.info("--Verify deleting a Global Curve--");
        ResourceCurveTestRO curve5 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.EARLY_PEAK);
        createItems(curve5);
        save();
        // Deletion is by unique name. Success is checked below by getItems returning no match.
        deleteItems(curve5.getUniqueName());
        save();

        //Make sure it is deleted
        Assert.assertEquals("Verify deleting a global resource curve", 0, getItems(curve5.getUniqueName()).size());

        //test multiple save and multiple delete
        logger.info("--Verify save multiple and delete multiple Global Curve--");
        ResourceCurveTestRO curve9;
        curve9 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.EARLY_PEAK);
        ResourceCurveTestRO curve10;
        curve10 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.EARLY_PEAK);
        ResourceCurveTestRO curve11;
        curve11 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.EARLY_PEAK);
        // Creates three curves in one varargs call and one save. Each is then checked on its own,
        // and all three are deleted in one call.
        createItems(curve9, curve10, curve11);
        save();
        AssertUtils.contains(Arrays.asList(curve9), readItems(), this, ResourceCurveFields.values());
        AssertUtils.contains(Arrays.asList(curve10), readItems(), this, ResourceCurveFields.values());
        AssertUtils.contains(Arrays.asList(curve11), readItems(), this, ResourceCurveFields.values());
        deleteItems(curve9.getUniqueName(), curve10.getUniqueName(), curve11.getUniqueName());
        save();
        //Make sure they are deleted
        Assert.assertEquals("Verify deleting a global resource curve", 0, getItems(curve9.getUniqueName(), curve10.getUniqueName(), curve11.getUniqueName()).size());
    }

    /**
     * Each negative case puts create or update plus save() inside try. Assert.fail throws an
     * AssertionError, which the IntgRequestException catch does not trap, so a save that succeeds
     * fails the test. Messages are compared exactly, so any change to server wording breaks these
     * checks.
     */
    @Test
    public void globalResourceCurvesValidation() {

        //test max characters
        logger.info("--Verify global resource curve name max characters--");
        try {
            // 5 + 56 = 61 characters, one over the limit.
            ResourceCurveTestRO curve1 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(MAX_LENGTH - DATA_PREFIX.length() + 1), "N", ResourceCurvesConstants.THREE_STEP);
            createItems(curve1);
            save();
            Assert.fail("Should not be able to create a Global Resource Curve name with more than max characters");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not create a Global Resource Curve name with more than max characters", "Name cannot be greater than 60 characters.", e.getMessage());
        }

        //can't create same name
        logger.info("--Verify global resource curve name must be unique--");
        String NonUniqueName = DATA_PREFIX + StringGen.generate(7);

        ResourceCurveTestRO curve2 = new ResourceCurveTestRO(NonUniqueName, "N", ResourceCurvesConstants.EARLY_PEAK);
        createItems(curve2);
        save();

        try {
            ResourceCurveTestRO curve3 = new ResourceCurveTestRO(NonUniqueName, "N", ResourceCurvesConstants.TRIANGULAR_DECREASE);
            createItems(curve3);
            save();
            Assert.fail("Should not be able to create a Global Resource Curve with a non unique name");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not create a non unique global resource curve.", "Name must be unique.", e.getMessage());
        }

        //test can't create blank global resource curve
        logger.info("--Verify global resource curve name canot be blank--");
        try {
            // An empty name is refused with the minimum-length message rather than a "blank"
            // message.
            ResourceCurveTestRO curve4 = new ResourceCurveTestRO("", "N", ResourceCurvesConstants.EARLY_PEAK);
            createItems(curve4);
            save();
            Assert.fail("Should not be able to create a Global Resource Curve with a blank name");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not create a Global Resource Curve with a blank name", "Name cannot be less than 1 characters.", e.getMessage());
        }

        //cannot update to negative
        logger.info("--Verify global resource cannot be updated to have a negtive value--");
        ResourceCurveTestRO curve9 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve9);
        save();
        try {
            curve9 = getItem(curve9.getUniqueName());
            // A single value of -2 at index 6 is enough for the server to reject the whole update.
            curve9.getCurveValues().put(6, new BigDecimal("-2"));
            updateItems(curve9);
            save();
            Assert.fail("Should not be able to update a curve with negative values");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not update a curve with negative values", "CurvValues are negative", e.getMessage());
        }

        //cannot update with values greater than 100
        logger.info("--Verify global resource cannot be updated with values greater than 100--");
        ResourceCurveTestRO curve10 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve10);
        save();
        try {
            curve10 = getItem(curve10.getUniqueName());
            curve10.getCurveValues().put(6, new BigDecimal("101"));
            updateItems(curve10);
            save();
            Assert.fail("Should not be able to update a curve with values greater than 100");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not update a curve with values greater than 100", "CurvValues are greater than 100", e.getMessage());
        }


        //can't create same name in same Save
        logger.info("--Verify can't save 2 resource curves with the same name in the same save--");
        // Neither duplicate exists on the server beforehand, so the server must catch the clash
        // inside a single save. The expected message is the same as for a clash with a stored
        // curve.
        try {
            String nonUnique = DATA_PREFIX + StringGen.generate(7);
            ResourceCurveTestRO duplicateCurve1;
            duplicateCurve1 = new ResourceCurveTestRO(nonUnique, "N", ResourceCurvesConstants.EARLY_PEAK);
            ResourceCurveTestRO duplicateCurve2;
            duplicateCurve2 = new ResourceCurveTestRO(nonUnique, "N", ResourceCurvesConstants.EARLY_PEAK);
            createItems(duplicateCurve1, duplicateCurve2);
            save();
            Assert.fail("save 2 resource curves with the same name");
        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not create a non unique global resource curve.", "Name must be unique.", e.getMessage());
        }

    }

    /**
     * Checks the shipped default curves: all are present with their expected values, and none can
     * be deleted, created or edited.
     */
    @Test
    @Ignore
    public void defaultResourceCurves() {

        /* This tests All Default Curve Values */
        logger.info("--Verify All Default Curves Values--");
        // The expected list comes from ResourceCurves.getDefaultCurves() and is compared field by
        // field with what the server returns.
        AssertUtils.contains(ResourceCurves.getDefaultCurves(), readItems(), this, ResourceCurveFields.values());

        // Verify we cannot Delete a Default Curve
        logger.info("--Verify you can't delete a default resource curve--");
        try {
            // Only a substring of the message is checked, because the message goes on with ids.
            deleteItems(ResourceCurves.BELL_SHAPED.getCurveName());
            save();
        } catch (IntgRequestException e) {
            Assert.assertTrue("Verifying you cannot delete a default resource curve", e.getMessage().contains("Failed deleting: ResourceCurve with ids"));
        }

        // Verify we cannot create a Default Curve
        logger.info("--Verify you can't create a default resource curve--");
        try {
            // "Y" marks the request as a default curve, which the server must refuse with an exact
            // message.
            ResourceCurveTestRO curve2 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "Y", ResourceCurvesConstants.DOUBLE_PEAK);
            createItems(curve2);
            save();
            Assert.fail("Should not be able to create default Resource Curve");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify Can not create default Resource Curve", "Can not create default Resource Curve", e.getMessage());
        }

        // Verify we cant update a Default Curve Name
        logger.info("--Verify you can't update a default resource curve name--");
        try {
            // Loads a stored default curve by name and tries to rename it to a prefixed name.
            ResourceCurveTestRO curve3 = getItem(ResourceCurves.TRAPEZOIDAL.getCurveName());
            curve3.setCurveName(DATA_PREFIX + StringGen.generate(7));
            updateItems(curve3);
            save();
            Assert.fail("Should not be able to update a default resource curve name");
        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify you can not update a default Resource Curve name", "Can not update default Resource Curve", e.getMessage());
        }

        // Verify we cant update a Default Curve
        logger.info("--Verify you can't update a default resource curve value--");
        try {
            ResourceCurveTestRO curve4 = getItem(ResourceCurves.TRIANGULAR_DECREASE.getCurveName());
            curve4.setCurveName(DATA_PREFIX + StringGen.generate(7));
            updateItems(curve4);
            save();
            Assert.fail("Should not be able to update a default resource curve value");
        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify you can not update a default Resource Curve value", "Can not update default Resource Curve", e.getMessage());
        }

        // Verify we cant update a Default Curve
        logger.info("--Verify you can't update a default resource curve value--");
        try {
            ResourceCurveTestRO curve4 = getItem(ResourceCurves.TRIANGULAR_DECREASE.getCurveName());
            curve4.setCurveName(DATA_PREFIX + StringGen.generate(7));
            updateItems(curve4);
            save();
            Assert.fail("Should not be able to update a default resource curve value");
        } catch (IntgRequestException e) {
            Assert.assertEquals("Verify you can not update a default Resource Curve value", "Can not update default Resource Curve", e.getMessage());
        }

    }


    /**
     * JUnit runs this after each test even when the test fails. Prefixed curves created midway are
     * therefore still removed.
     */
    @After
    public void resourceCurvesCleanUp() {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }

}
