/*
 * Integration test checking that an overhead code referenced by a resource hour cannot be deleted
 * but can still be renamed. The setUp method builds a chain of saved objects: users, security
 * profiles, user engines, resources, an EPS and project, a timesheet period and timesheet, the
 * overhead code, and a resource hour pointing at that code. The test then probes canDelete and
 * deleteItems on that code, alone and together with an unused code, and updates it. All created
 * data is named with the DATA_PREFIX so that the same cleanup runs both before setup and after the
 * test.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.overheadcodes;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.client.ResourceHour;
import com.pelsavia.bo.schema.client.Timesheet;
import com.pelsavia.bo.schema.client.TimesheetPeriod;
import com.pelsavia.bo.schema.client.UserEngine;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.bo.schema.def.ResourceHourDef;
import com.pelsavia.bo.schema.def.TimesheetDef;
import com.pelsavia.bo.schema.def.TimesheetPeriodDef;
import com.pelsavia.bo.schema.def.UserDef;
import com.pelsavia.bo.schema.def.UserEngineDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.OverheadCodesTestRO;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Binds the inherited flat-dictionary helpers to the OVERHEAD_CODES dictionary, whose items are
 * exchanged as OverheadCodesTestRO objects.
 */
public class OverHeadCodesAssociationsIntg extends FlatDictionaryIntgResource<OverheadCodesTestRO>
{
    /**
     * Field lists handed to deleteBreObjects along with each filter; PROJWBS_FIELDS is used for
     * Projwbs and RESOURCE_FIELDS for Resource.
     */
    private static final String PROJWBS_FIELDS = StrUtil.toCSV(new String[] { ProjwbsDef.FLD_ProjectId,
                                                       ProjwbsDef.FLD_ShortName });
    private static final String RESOURCE_FIELDS = StrUtil.toCSV(new String[] { ResourceDef.FLD_ResourceId,
                                                        ResourceDef.FLD_ResourceName });
    /**
     * Passed to the superclass constructor so response bodies can be read as a list of
     * OverheadCodesTestRO; it is filled in the static block, which runs before any instance is
     * built.
     */
    private static TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>> m_ocRef;
    /**
     * Every name created here starts with this prefix, and the cleanup filters match on it; the
     * SQL filters repeat the literal 'Intg-%', so changing this value means changing those filters
     * too.
     */
    private static final String DATA_PREFIX = "Intg-";
    private static final String USER_PASSWORD = "Welcome1";
    private static final String ADMIN_GROUP = "Administrators";
    
    /**
     * The exact string canDelete is expected to return when an overhead code is still in use.
     */
    private static final String OVERHEAD_CODES_ASSC_MESSAGE = "global_cannot_delete";
    
    
    
    /**
     * These user names are fixed rather than random, which is why setUp deletes them first in case
     * an earlier run left them behind.
     */
    String resourceManagerName1 = DATA_PREFIX+"rmForOC";
    String timeSheetUserName1 = DATA_PREFIX+"tsforOc";
   
    /**
     * Shared between setUp and the test; setUp replaces it with the copy read back by getItem so
     * that it carries the id canDelete needs.
     */
    OverheadCodesTestRO m_association_nonWork1 = new OverheadCodesTestRO();
   
    
   
    static
    {
        // The empty anonymous subclass is needed so Jackson's TypeReference keeps the full generic
        // type at runtime.
        m_ocRef = new TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>>()
        {
        };
    }

    public OverHeadCodesAssociationsIntg()
    {
        super(DictionaryType.OVERHEAD_CODES, m_ocRef);
    }

    @Before
    public void overHeadCodesSetUp() throws Exception
    {
        // Clears leftovers from any earlier failed run before creating data, using the same
        // deletions as overHeadCodesCleanUp.
        deleteUser(resourceManagerName1);
        deleteUser(timeSheetUserName1);
        deleteProfilesLike(DATA_PREFIX+".*");
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJWBS_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        // These dates must match the period created further down (February 3 to 10, 2007); if
        // those dates change, this filter and the one in cleanup must change with them.
        deleteBreObjects(TimesheetPeriod.class,
                "trunc(start_date) = to_date('03-FEB-07') and trunc(end_date) = to_date('10-FEB-07')",
                "TimeSheetId, StartDate");
        deleteItemsLike(DATA_PREFIX+".*");
        // Commits the dictionary deletions queued by deleteItemsLike.
        save();

        // create session
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);

        // get remote datastore
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);

        // get datasaver
        GenericDataSaver gds = new IntgDataSaver();

        // Creating resource manager user
        com.pelsavia.bo.schema.client.User resourceManagerUser = createUser(resourceManagerName1, USER_PASSWORD,
                ADMIN_GROUP);
        // The flag is set on both users, so neither is given access to all resources.
        resourceManagerUser.setValue(UserDef.FLD_AllResourceAccessFlag, "false");
        qproxyDs.addBusinessObject(resourceManagerUser);
        // The same data store is reused throughout, and each object is saved right after it is
        // added, so its object id can be used by the next object.
        gds.save(qproxyDs);

        // Creating time-sheet user
        com.pelsavia.bo.schema.client.User timeSheetUser = createUser(timeSheetUserName1, USER_PASSWORD, ADMIN_GROUP);
        timeSheetUser.setValue(UserDef.FLD_AllResourceAccessFlag, "false");
        qproxyDs.addBusinessObject(timeSheetUser);
        gds.save(qproxyDs);

        // Creating a security profile RM
        String tsaResourceManagerProfileName = DATA_PREFIX+"RMProf" + StringGen.generate(5);
        // EnumMap keyed by GlobalPrivileges; only the timesheet-approval privilege is enabled for
        // the resource manager's profile.
        Map<GlobalPrivileges, PrivilegeActions> approveTimesheets = new EnumMap<GlobalPrivileges, PrivilegeActions>(
                GlobalPrivileges.class);
        approveTimesheets.put(GlobalPrivileges.APPROVE_RESOURCE_TIMESHEETS, PrivilegeActions.ENABLE);
        // The last argument ties the new profile to the resource manager user.
        createProfile(tsaResourceManagerProfileName, StringGen.generate(15), approveTimesheets, resourceManagerName1);

        // Creating a security profile TM
        String tsaTeamMemberProfileName = DATA_PREFIX+"TMProf" + StringGen.generate(5);
        Map<GlobalPrivileges, PrivilegeActions> noPrivilege = new EnumMap<GlobalPrivileges, PrivilegeActions>(
                GlobalPrivileges.class);
        noPrivilege.put(GlobalPrivileges.RESOURCE_ROLE_PROFICIENCY, PrivilegeActions.VIEW);
        // The timesheet user's profile grants only view access on RESOURCE_ROLE_PROFICIENCY.
        createProfile(tsaTeamMemberProfileName, StringGen.generate(15), noPrivilege, timeSheetUserName1);

        // user-engine setup for resource manager
        UserEngine userEngine1 = new UserEngine(qproxySession, qproxyDs.getNewObjectId());
        // Links the engine row to the saved resource manager user through its object id, passed as
        // a string like every other id here.
        userEngine1.setValue(UserEngineDef.FLD_UserId, String.valueOf(resourceManagerUser.getObjectId()));
        userEngine1.setValue(UserEngineDef.FLD_DBEngineType, "WEB_RM");
        userEngine1.setValue(UserEngineDef.FLD_DBEngineType, "WEB_PM");
        qproxyDs.addBusinessObject(userEngine1);
        gds.save(qproxyDs);

        // user-engine setup for time sheet user
        UserEngine userEngine2 = new UserEngine(qproxySession, qproxyDs.getNewObjectId());
        userEngine2.setValue(UserEngineDef.FLD_UserId, String.valueOf(timeSheetUser.getObjectId()));
        // The timesheet user gets a TS engine entry.
        userEngine2.setValue(UserEngineDef.FLD_DBEngineType, "TS");
        qproxyDs.addBusinessObject(userEngine2);
        gds.save(qproxyDs);

        // creating root resource
        Resource rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
        // A random suffix after the prefix keeps resource names unique across runs while the
        // 'Intg-%' filter still removes them.
        String rootResourceName = DATA_PREFIX+StringGen.generate(7);
        rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
        rootResource.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName);
        qproxyDs.addBusinessObject(rootResource);
        gds.save(qproxyDs);

        // creating resource manager resource
        Resource resourceManager = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String resourceManagerName = DATA_PREFIX+StringGen.generate(7);
        // This resource sits under the root resource, names the resource manager user as its
        // timesheet approver, and is bound to the timesheet user with timesheets enabled.
        resourceManager.setValue(ResourceDef.FLD_ParentResourceId, String.valueOf(rootResource.getObjectId()));
        resourceManager.setValue(ResourceDef.FLD_TSApprovalUserId, String.valueOf(resourceManagerUser.getObjectId()));
        resourceManager.setValue(ResourceDef.FLD_ResourceName, resourceManagerName);
        resourceManager.setValue(ResourceDef.FLD_ResourceShortName, resourceManagerName);
        resourceManager.setValue(ResourceDef.FLD_UserId, String.valueOf(timeSheetUser.getObjectId()));
        resourceManager.setValue(ResourceDef.FLD_TimesheetFlag, "Y");
        qproxyDs.addBusinessObject(resourceManager);
        gds.save(qproxyDs);

        // Creating an EPS
        setRootEps(m_rootEpsName);
        String epsName1 = DATA_PREFIX+StringGen.generate(7);
        Projwbs eps1 = createProjWbs(ProjwbsType.EPS, m_parentWbsId, epsName1);

        // Creating a project
        String projectName1 = DATA_PREFIX+StringGen.generate(7);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, eps1.getObjectId().toString(), projectName1);
        // The planned start is set before the project is added and saved.
        project1.setValue(ProjwbsDef.FLD_ProjectPlannedStart, "August-01-2005 12:00 AM");
        qproxyDs.addBusinessObject(project1);
        gds.save(qproxyDs);

        // creating time-sheet period
        TimesheetPeriod tsPeriod1 = new TimesheetPeriod(qproxySession, qproxyDs.getNewObjectId());
        // These dates bracket the work date of the resource hour below and match the cleanup
        // filter.
        tsPeriod1.setValue(TimesheetPeriodDef.FLD_StartDate, "February-03-2007 10:00 AM");
        tsPeriod1.setValue(TimesheetPeriodDef.FLD_EndDate, "February-10-2007 10:00 AM");
        qproxyDs.addBusinessObject(tsPeriod1);
        gds.save(qproxyDs);

        // creating sample time sheet 1
        Timesheet ts1 = new Timesheet(qproxySession, qproxyDs.getNewObjectId());
        ts1.setValue(TimesheetDef.FLD_ResourceId, resourceManager.getObjectId().toString());
        // FLD_TimeSheetId takes the period's object id, linking the timesheet to that period.
        ts1.setValue(TimesheetDef.FLD_TimeSheetId, tsPeriod1.getObjectId().toString());
        ts1.setValue(TimesheetDef.FLD_DailyFlag, "Y");
        qproxyDs.addBusinessObject(ts1);
        gds.save(qproxyDs);

        // Creating non work code type 1
        m_association_nonWork1.setnonWorkCode(DATA_PREFIX + StringGen.generate(7));
        m_association_nonWork1.setnonWorkType(DATA_PREFIX + "type-" + StringGen.generate(10));
        // The code is created and saved, then read back so the field holds the stored item and its
        // id.
        createItems(new OverheadCodesTestRO[] { m_association_nonWork1 });
        save();
        m_association_nonWork1 = getItem(m_association_nonWork1.getUniqueName());

        // creating resource hours
        ResourceHour resourceHour1 = new ResourceHour(qproxySession, qproxyDs.getNewObjectId());
        // This reference from the resource hour to the overhead code is the association that the
        // test expects to block deletion.
        resourceHour1.setValue(ResourceHourDef.FLD_NonWorkTypeId, getItemId(m_association_nonWork1.getUniqueName()));
        resourceHour1.setValue(ResourceHourDef.FLD_ResourceId, resourceManager.getObjectId().toString());
        resourceHour1.setValue(ResourceHourDef.FLD_TimeSheetId, tsPeriod1.getObjectId().toString());
        // 8 pending hours on February 4, 2007, which falls inside the February 3 to 10 period, and
        // left in review status.
        resourceHour1.setValue(ResourceHourDef.FLD_PendingHourCount, "8");
        resourceHour1.setValue(ResourceHourDef.FLD_WorkDate, "February-04-2007 12:00 AM");
        resourceHour1.setValue(ResourceHourDef.FLD_ResourceHourStatus, "TS_Review");
        qproxyDs.addBusinessObject(resourceHour1);
        gds.save(qproxyDs);

        // The user already saved above is added and saved again to store these timesheet approval
        // settings.
        resourceManagerUser.setValue(UserDef.FLD_TimesheetApprovalTimesheetFilter, "allTimesheets");
        resourceManagerUser.setValue(UserDef.FLD_TimesheetColumnsList, "TotalHourCount");
        qproxyDs.addBusinessObject(resourceManagerUser);
        gds.save(qproxyDs);
    }

    /**
     * Runs in this order: confirm the association, check canDelete for single and mixed ids, try
     * real deletions, then rename the associated code.
     */
    @Test
    public void overHeadCodesAssociations()
    {
        
        logger.info("--Verify that OverHead Code is associated with the Resource Hour--");
        // Loads resource hours by the code's unique name to confirm the row saved in setUp is
        // linked to it.
        String loadFilter1 = "NonWorkCode = '" + m_association_nonWork1.getUniqueName() + "'";
        Assert.assertFalse("Verify that OverHead Code is associated", loadBreObjects(ResourceHour.class, loadFilter1,
                "ResourceHourId, NonWorkCode").isEmpty());

     // Delete check for an overhead code associated with a resource hour 
        logger.info("*** Verify Delete Check for Associated Overhead Code ***");
        // For a single associated id, canDelete is expected to return the message string rather
        // than an empty result.
        Assert.assertEquals("Should not be able to delete an associated overhead code", OVERHEAD_CODES_ASSC_MESSAGE, canDelete(m_association_nonWork1.getId()));
        
        // Create a new overhead code
        logger.info("--Verify CanDelete Action for newly created OverHead Code");
        // A second code with no resource hours; the "Intg--" names still begin with DATA_PREFIX,
        // so cleanup removes it.
        OverheadCodesTestRO oc = new OverheadCodesTestRO();
        oc.setnonWorkCode("Intg--Name-" + StringGen.generate(10));
        oc.setnonWorkType("Intg--Desc-" + StringGen.generate(10));
        createItems(new OverheadCodesTestRO[] { oc });
        save();
        
        // Verify CanDelete Action for newly created OverHead Code
        Assert.assertTrue("Verify CanDelete Action for newly created OverHead Code", canDelete(getItemId(oc.getnonWorkCode())).isEmpty());
        
        // Verify CanDelete Action for multiple OverHead Codes - one is associated
        logger.info("--Verify CanDelete Action for multiple OverHead Codes - one is associated--");
        // Mixing a blocked id with a free one still yields the blocking message, so one associated
        // code is enough to refuse the whole set.
        Assert.assertEquals("Should not be able to delete an associated overhead code", OVERHEAD_CODES_ASSC_MESSAGE, canDelete(m_association_nonWork1.getId(), oc.getId()));
        
        //Verify You Can't Delete an Associated OverHead Code
        logger.info("*** Verify You Can't Delete an Associated OverHead Code ***");
        // Assert.fail throws an AssertionError, not an IntgRequestException, so if the delete
        // succeeds the failure escapes this catch and fails the test.
        try
        {
            deleteItems(m_association_nonWork1.getUniqueName());
            save();
            Assert.fail("Should not be able to delete an associated OverHead Code");
        }
        catch (IntgRequestException e)
        {
            // The check matches only this substring of the error text, so other wording in the
            // message does not matter.
            Assert.assertTrue("Should not be able to delete an associated OverHead Code",
                    e.getMessage().contains("Failed deleting: NonWorkType"));
        }
     
        // Verify You Can't Delete multiple OverHead Codes - one is associated
        logger.info("*** Verify You Can't Delete multiple OverHead Codes - one is associated ***");
        try
        {
            // The unused code is included with the associated one; the catch checks only that the
            // request fails with the same error.
            deleteItems(m_association_nonWork1.getUniqueName(), oc.getUniqueName());
            save();
            Assert.fail("Should not be able to delete an associated OverHead Code");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to delete an associated OverHead Code",
                    e.getMessage().contains("Failed deleting: NonWorkType"));
        }
        
        //Verify you can update an Associated Overhead Code
        logger.info("*** Verify you can update an Associated Overhead Code ***");
        // The new code and type keep DATA_PREFIX so the renamed item is still caught by
        // deleteItemsLike in cleanup.
        String overheadCodeNameUpdate = DATA_PREFIX+StringGen.generate(5);
        String overheadCodeDescriptionUpdate = DATA_PREFIX+StringGen.generate(5);
        // The item is read back fresh before editing, so the update is built on its current stored
        // state.
        m_association_nonWork1 = getItem(m_association_nonWork1.getUniqueName());
        m_association_nonWork1.setnonWorkCode(overheadCodeNameUpdate);
        m_association_nonWork1.setnonWorkType(overheadCodeDescriptionUpdate);
        
        updateItems(new OverheadCodesTestRO[] { m_association_nonWork1 });
        save();

        // Looked up by the new code, since the code was renamed by the update.
        m_association_nonWork1 = getItem(overheadCodeNameUpdate);
        Assert.assertEquals("Overhead code name is incorrect", overheadCodeNameUpdate, m_association_nonWork1.getnonWorkCode());
        Assert.assertEquals("Overhead code name is incorrect", overheadCodeDescriptionUpdate, m_association_nonWork1.getnonWorkType());

    }

    /**
     * Same deletions as the start of setUp; the renamed code and the second code both match
     * DATA_PREFIX and are removed here.
     */
    @After
    public void overHeadCodesCleanUp() throws Exception
    {
        deleteUser(resourceManagerName1);
        deleteUser(timeSheetUserName1);
        deleteProfilesLike(DATA_PREFIX+".*");
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJWBS_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        deleteBreObjects(TimesheetPeriod.class,
                "trunc(start_date) = to_date('03-FEB-07') and trunc(end_date) = to_date('10-FEB-07')",
                "TimeSheetId, StartDate");
        deleteItemsLike(DATA_PREFIX+".*");
        save();
    }
}
