/*
 * Builds a small project graph and two prefixed resource curves, then checks how curves behave
 * once something refers to them. Setup clears earlier "Intg-" data, creates the curves through the
 * dictionary endpoint, and reads them back to get stored ids. It then saves a project, WBS,
 * resource, activities and an assignment through a remote data store, linking the first new curve
 * and the existing "Linear" curve. The tests check that linked curves report and raise the same
 * delete message, while updates still succeed. JUnit skips the whole class while it carries
 * @Ignore.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.resourcecurves;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Activity;
import com.pelsavia.bo.schema.client.Assignment;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.def.ActivityDef;
import com.pelsavia.bo.schema.def.AssignmentDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.enm.ResourceType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.constants.dictionaries.ResourceCurvesConstants;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCurveFields;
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
 * Test to verify the delete and update of associated Resource Curves.
 */
@Ignore
public class ResourceCurvesAssociationsIntg extends FlatDictionaryIntgResource<ResourceCurveTestRO>
{

    // Constants
    private static TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>> RES_CURVES_REF = new TypeReference<IntgResponseWrapper<List<ResourceCurveTestRO>>>()
    {
    };
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Both canDelete and a failed delete are expected to return exactly this key, so a server
     * change to the key breaks every delete assertion at once.
     */
    private static final String RESOURCE_CURVES_ASSC_MESSAGE = "dictionaries_resource_curves_cannot_delete";
    /**
     * Only the id and name columns are passed to deleteBreObjects; the filter string does the
     * matching.
     */
    private static final String RESOURCE_FIELDS = StrUtil.toCSV(ResourceDef.FLD_ResourceId, ResourceDef.FLD_ResourceName);
    private static final String PROJECT_FIELDS = StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName);

    public ResourceCurvesAssociationsIntg()
    {
        super(DictionaryType.RESOURCE_CURVES, RES_CURVES_REF);
    }

    /**
     * JUnit 4 builds a new instance for each test method, so each run of either test gets fresh
     * random names such as "Intg-" followed by seven generated characters.
     */
    private ResourceCurveTestRO m_curve1 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
    private ResourceCurveTestRO m_curve2 = new ResourceCurveTestRO(DATA_PREFIX + StringGen.generate(7), "N", ResourceCurvesConstants.LINEAR);
    /**
     * Not created here; it is looked up by the name "Linear" in setup, so cleanup's "Intg-"
     * pattern never deletes it.
     */
    private ResourceCurveTestRO m_curve3;

    @Before
    public void resourceCurvesSetUp() throws Exception
    {
        // Delete intg bre objects
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJECT_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        // Delete intg Resource Curves.
        logger.info("--Delete all Resource Curves--");
        // The argument is a regular expression, so "Intg-.*" removes every curve whose name starts
        // with the prefix, including renamed ones like "Intg-abc1234upd".
        deleteItemsLike(DATA_PREFIX + ".*");
        save();

        // Recreate the Resource Curves for these tests.
        createItems(m_curve1, m_curve2);
        save();
        // The locally built curves carry no server ids, so they are replaced with the stored
        // copies; later getId calls depend on this.
        List<ResourceCurveTestRO> curves = readItems();
        m_curve1 = getRO(m_curve1.getUniqueName(), curves);
        m_curve2 = getRO(m_curve2.getUniqueName(), curves);
        // getRO searches only the list just read, so it relies on a curve with this exact name
        // already existing.
        m_curve3 = getRO("Linear", curves);

        // Use the RemoteDataStore API to create the associated objects.

        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        // Each business object is added and saved on its own before the next one that refers to
        // its object id is built.
        GenericDataSaver gds = new IntgDataSaver();

        // Open Root Eps, create Project, and Save
        setRootEps(m_rootEpsName);
        // With five generated characters this gives names like "Intg-PROJ-abcde", which the
        // "ShortName like 'Intg-%'" filter in cleanup matches.
        String projectShortName1 = DATA_PREFIX + "PROJ-" + StringGen.generate(5);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1);
        qproxyDs.addBusinessObject(project1);
        gds.save(qproxyDs);
        // Create WBS and Save
        String wbsShortname1 = DATA_PREFIX + "WBS-" + StringGen.generate(5);
        // The WBS is parented to the project through the project's object id as a string.
        Projwbs wbs1 = createProjWbs(ProjwbsType.WBS, project1.getObjectId().toString(), wbsShortname1);
        qproxyDs.addBusinessObject(wbs1);
        gds.save(qproxyDs);
        // Create root Resources and Save
        Resource rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String rootResourceName = DATA_PREFIX + StringGen.generate(7);
        rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
        rootResource.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName);
        rootResource.setValue(ResourceDef.FLD_ResourceType, "RT_Labor");
        qproxyDs.addBusinessObject(rootResource);
        gds.save(qproxyDs);
        // Create Activity2 and Save
        String activityName2 = DATA_PREFIX + "Act-" + StringGen.generate(10);
        Activity activity2 = new Activity(qproxySession, qproxyDs.getNewObjectId());
        // Activities hang off the WBS, not the project, and the link is made through the WBS
        // object id as text.
        activity2.setValue(ActivityDef.FLD_WbsId, String.valueOf(wbs1.getObjectId()));
        activity2.setValue(ActivityDef.FLD_ActivityCode, "R-A1000");
        activity2.setValue(ActivityDef.FLD_ActivityName, activityName2);
        activity2.setValue(ActivityDef.FLD_AutoComputeActualFlag, "Y");
        activity2.setValue(ActivityDef.FLD_DurationType, "DT_FixedDrtn");
        qproxyDs.addBusinessObject(activity2);
        gds.save(qproxyDs);
        // Associate Curve 1 to activity through an assignment
        String assignmentName = DATA_PREFIX + "Assign-" + StringGen.generate(10);
        // This assignment ties activity2, the resource and the WBS to m_curve1, which is the link
        // the delete tests expect to block removal of that curve.
        Assignment assignment = new Assignment(qproxySession, qproxyDs.getNewObjectId());
        assignment.setValue(2, activity2.getObjectId().toString());
        assignment.setValue(3, project1.getObjectId().toString());
        assignment.setValue(AssignmentDef.FLD_ResourceId, rootResource.getObjectId().toString());
        assignment.setValue(AssignmentDef.FLD_ResourceType, ResourceType.LABOR.toString());
        assignment.setValue(AssignmentDef.FLD_WbsId, String.valueOf(wbs1.getObjectId()));
        assignment.setValue(AssignmentDef.FLD_CurveId, m_curve1.getId());
        qproxyDs.addBusinessObject(assignment);
        gds.save(qproxyDs);
        // Create Activity3 and Save
        String activityName3 = DATA_PREFIX + "Act-" + StringGen.generate(10);
        Activity activity3 = new Activity(qproxySession, qproxyDs.getNewObjectId());
        activity3.setValue(ActivityDef.FLD_WbsId, String.valueOf(wbs1.getObjectId()));
        activity3.setValue(ActivityDef.FLD_ActivityName, activityName3);
        activity3.setValue(ActivityDef.FLD_PrimaryResourceName, rootResourceName);
        // This sets m_curve3's id on activity3, the link the second delete check expects to block
        // removal of the "Linear" curve.
        activity3.setValue(9, m_curve3.getId());
        qproxyDs.addBusinessObject(activity3);
        gds.save(qproxyDs);
    }

    /////////////////////////////////////////////////////
    // T E S T   M E T H O D S
    ////////////////////////////////////////////////////

    /**
     * Test Resource Curve delete restrictions
     */
    @Test
    public void deleteResourceCurvesAssociations()
    {
        // CANDELETE associated global curve
        logger.info("*** Verify Delete Check for Associated Global Resource Curve ***");
        // canDelete returns the blocking message key for a linked curve and an empty string for a
        // free one, as the check on m_curve2 below relies on.
        Assert.assertEquals("Should not be able to delete an associated global curve", RESOURCE_CURVES_ASSC_MESSAGE, canDelete(m_curve1.getId()));
        // CANDELETE associated default curve
        logger.info("*** Verify Delete Check for Associated Default Resource Curve ***");
        Assert.assertEquals("Should not be able to delete an associated default curve", RESOURCE_CURVES_ASSC_MESSAGE, canDelete(m_curve3.getId()));
        // CANDELETE non-associated Resource Curve
        logger.info("*** Verify you can Delete a Non-Associated Resource Curve ***");
        Assert.assertTrue("Should be able to delete Non Associated Resource Curve", canDelete(m_curve2.getId()).isEmpty());

        // Test to verify Global Resource Curve association can't be deleted
        logger.info("*** Verify You Can't Delete an Associated Global Resource Curve ***");
        // Assert.fail sits inside the try so the test fails if save succeeds; the catch takes only
        // IntgRequestException.
        try
        {
            /* Verify associated Global Resource Curve delete fails */
            deleteItems(m_curve1.getUniqueName());
            // The delete is only queued by deleteItems; the server rejects it when save sends the
            // request.
            save();

            Assert.fail("Should not be able to delete associated Global Resource Curves");
        }
        catch (IntgRequestException e)
        {
            // The message is compared whole, unlike the contains checks used elsewhere, so any
            // added text fails this assertion.
            Assert.assertEquals("Should not be able to delete associated Global Resource Curves", RESOURCE_CURVES_ASSC_MESSAGE, e.getMessage());
        }

        // Verify associated Default Curve delete fails
        logger.info("*** Verify You Can't Delete an Associated Default Resource Curves ***");
        try
        {
            deleteItems(m_curve3.getUniqueName());
            save();

            Assert.fail("Should not be able to delete associated Default Resource Curves");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to delete Default Resource Curves", RESOURCE_CURVES_ASSC_MESSAGE, e.getMessage());
        }
    }

    @Test
    public void updateAssociatedReourceCurves()
    {
        // Verify Update Curve Name
        logger.info("*** Verify updating Associated Global Resource Curve Name ***");
        // A fresh server copy is fetched so the update carries the stored id and current values.
        m_curve1 = getItem(m_curve1.getUniqueName());
        // For example "Intg-abc1234" becomes the curve name "Intg-abc1234upd"; the prefix is kept,
        // so cleanup still removes it.
        m_curve1.setCurveName(m_curve1.getUniqueName() + "upd");
        updateItems(m_curve1);
        save();
        // The local object is compared field by field against everything read back, across all
        // ResourceCurveFields.
        AssertUtils.contains(Arrays.asList(m_curve1), readItems(), this, ResourceCurveFields.values());

        // Verify Update Curve Values
        logger.info("*** Verify updating Associated Global Resource Curve Values ***");
        m_curve2 = getItem(m_curve2.getUniqueName());
        // Four points are overwritten: indices 0, 5 and 9 get 25.0 and index 4 gets 4.0, while the
        // other points keep their earlier values.
        m_curve2.getCurveValues().put(0, new BigDecimal("25.0"));
        m_curve2.getCurveValues().put(5, new BigDecimal("25.0"));
        m_curve2.getCurveValues().put(9, new BigDecimal("25.0"));
        m_curve2.getCurveValues().put(4, new BigDecimal("4.0"));

        updateItems(m_curve2);
        save();
        // Recalculation runs on the local copy only after save, so the request carries the raw
        // edited points and the comparison uses the recalculated ones.
        m_curve2.recalculateCurveValues();
        AssertUtils.contains(Arrays.asList(m_curve2), readItems(), this, ResourceCurveFields.values());
    }

    /**
     * Tearing down intg created data
     */
    @After
    public void cleanUp()
    {
        // Delete intg bre objects
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJECT_FIELDS);
        // Resources are removed by name pattern after projects, in the same order as in setup.
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);

        // Delete intg data that was set up in before method and done by individual test methods.
        logger.info("--Resource Curves Cleanup--");
        deleteItemsLike(DATA_PREFIX + ".*");
        // The queued deletes are sent only here; without this save the prefixed curves would
        // remain for the next run's setup to clear.
        save();
    }

}
