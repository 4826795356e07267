/*
 * Integration test of the privilege checks on the resource curve dictionary. Setup purges prefixed
 * curves, users and profiles, recreates two users and saves one curve for them to act on. The test
 * gives one user every global privilege except resource curves, and the other only resource curves
 * at DELETE level. It logs in as each in turn and expects the first to be refused delete, create
 * and update, and the second to succeed at all three. The test relies on each login changing the
 * identity used by later helper calls. Cleanup therefore logs both users out and logs in as the
 * admin from system properties before purging.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.resourcecurves;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.constants.dictionaries.ResourceCurvesConstants;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCurveFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCurveTestRO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Uses the same dictionary helper and response type as the functional tests, adding user, profile
 * and login calls.
 */
public class ResourceCurvesSecurityIntg extends FlatDictionaryIntgResource<ResourceCurveTestRO> {
    private static final String DATA_PREFIX = "Intg-";
    private static final String NO_RESCURVES_PRIV_USER = DATA_PREFIX + "noResourceCurvesPriv";
    private static final String ONLY_RESCURVES_PRIV_USER = DATA_PREFIX + "onlyResourceCurvesPriv";
    private static final String USER_PASSWORD = "Welcome1";
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

    /**
     * Created during setup before any login switch, so the unprivileged user has a stored curve to
     * try deleting and updating.
     */
    private ResourceCurveTestRO m_existingResourceCurve;

    private static TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>> RES_CURVES_REF =
            new TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>>() {
            };

    public ResourceCurvesSecurityIntg() {
        super(DictionaryType.RESOURCE_CURVES, RES_CURVES_REF);
    }

    @Before
    public void resourceCurvesSecuritySetUp() {
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        // Users are removed by exact name before being recreated, so a rerun after an aborted run
        // does not collide with users that already exist.
        deleteUser(NO_RESCURVES_PRIV_USER);
        deleteUser(ONLY_RESCURVES_PRIV_USER);

        deleteProfilesLike(DATA_PREFIX + ".*");

        createBreUser(NO_RESCURVES_PRIV_USER, USER_PASSWORD);
        createBreUser(ONLY_RESCURVES_PRIV_USER, USER_PASSWORD);


        m_existingResourceCurve = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(m_existingResourceCurve);
        save();

    }


    @Test
    public void resourceCurvesSecurity() throws LoginException {
        //Create a profile with all privileges except Resource Curves
        String noResourceCurvesProfile = NO_RESCURVES_PRIV_USER + StringGen.generate(5);
        // Starts from the full global privilege map and drops only the resource curve entry,
        // isolating that one privilege as the cause of each refusal.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.RESOURCE_CURVES);
        createProfile(noResourceCurvesProfile, StringGen.generate(20), permissionSet1, NO_RESCURVES_PRIV_USER);

        //Create a profile with only Resource Curve priviledge
        String onlyResourceCurvesProfile = ONLY_RESCURVES_PRIV_USER + StringGen.generate(5);
        // The map holds a single entry at DELETE level. The later positive checks expect that
        // entry alone to allow create and update as well as delete.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<>(GlobalPrivileges.class);
        permissionSet2.put(GlobalPrivileges.RESOURCE_CURVES, PrivilegeActions.DELETE);
        createProfile(onlyResourceCurvesProfile, StringGen.generate(20), permissionSet2, ONLY_RESCURVES_PRIV_USER);

        logger.info("*** Verify cannot delete Resource Curve, Privilege: False ***");
        try {
            login(NO_RESCURVES_PRIV_USER, USER_PASSWORD);
            deleteItems(m_existingResourceCurve.getUniqueName());
            save();
            Assert.fail("User " + NO_RESCURVES_PRIV_USER + " should NOT be able to delete ResourceCurve.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify cannot delete Resource Curve: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have delete privileges on object Resource Curve"));
        }
        // Confirms the refused delete left exactly one curve with the original unique name.
        Assert.assertEquals("Verify Resource Curve still exists.", 1, getItems(m_existingResourceCurve.getUniqueName()).size());

        logger.info("*** Verify Cannot Create Resource Curve, Privilege: False ***");
        try {

            ResourceCurveTestRO resourceCurve1 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.EARLY_PEAK);
            createItems(resourceCurve1);
            save();
            Assert.fail("User " + NO_RESCURVES_PRIV_USER + " should NOT be able to create a resource curve.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            // The create refusal is compared exactly, while the delete and update refusals are
            // matched by substring.
            Assert.assertEquals("Verify user cannot create a resource curve: Actual message: " + exceptionMessage,
                    "You do not have create privileges on object Resource Curve.", exceptionMessage);

        }
        logger.info("*** Verify Cannot Update Resource Curve, Privilege: False ***");
        try {
            // Reassigns the shared field to the freshly read copy before editing it. The edit
            // stays local because the save is expected to fail.
            m_existingResourceCurve = getItem(m_existingResourceCurve.getUniqueName());
            m_existingResourceCurve.setCurveName(m_existingResourceCurve.getUniqueName() + "upd");
            m_existingResourceCurve.getCurveValues().put(6, new BigDecimal("0"));
            updateItems(m_existingResourceCurve);
            save();
            Assert.fail("User " + NO_RESCURVES_PRIV_USER + " should NOT be able to update a Resource Curve.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot update an resource curve: Actual message: " + exceptionMessage,
                    exceptionMessage.contains("does not have edit privileges on object Resource Curve"));

        }

        // Switches identity: the following steps run as the user whose profile holds only resource
        // curve privileges.
        logout(NO_RESCURVES_PRIV_USER);
        login(ONLY_RESCURVES_PRIV_USER, USER_PASSWORD);


        logger.info("*** Verify Create a Resource Curve, Privilege: True ***");
        ResourceCurveTestRO curve1 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve1);
        save();
        AssertUtils.contains(Arrays.asList(curve1), readItems(), this, ResourceCurveFields.values());

        logger.info("*** Verify Update a Resource Curve, Privilege: True ***");
        ResourceCurveTestRO curve2 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        createItems(curve2);
        save();
        curve2 = getItem(curve2.getUniqueName());
        curve2.setCurveName(curve2.getUniqueName() + "upd");
        updateItems(curve2);
        save();
        // Recalculates the expected object before comparing it with the read-back curves, as the
        // functional update tests do.
        curve2.recalculateCurveValues();
        AssertUtils.contains(Arrays.asList(curve2), readItems(), this, ResourceCurveFields.values());


        logger.info("*** Verify Delete a Resource Curve, Privilege: True ***");
        ResourceCurveTestRO curve3 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
        m_existingResourceCurve.getCurveValues().put(5, new BigDecimal("33"));
        createItems(curve3);
        save();
        deleteItems(curve3.getUniqueName());
        save();
        //Make sure it is deleted
        Assert.assertEquals("Verify Resource Curves Delete.", 0, getItems(curve3.getUniqueName()).size());

        logout(ONLY_RESCURVES_PRIV_USER);

    }

    @After
    public void resourceCurvesSecurityCleanUp() throws LoginException {
        // Both users are logged out whichever one was active when the test stopped. The admin
        // login then gives the purge below the privileges to delete curves created by either user.
        logout(NO_RESCURVES_PRIV_USER);
        logout(ONLY_RESCURVES_PRIV_USER);
        login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
