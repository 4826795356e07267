/*
 * Verifies that a timesheet period referenced by a timesheet can be neither deleted nor edited.
 * beforeTest first removes anything left from earlier runs that carries the 2050 prefix. It then
 * builds two users, two profiles, a two-level resource tree, a project, the period and finally a
 * timesheet that stores the period's id. It saves each object through one remote data store before
 * a later object refers to its id. The test confirms the link, then expects canDelete, a delete
 * and an end-date update all to be refused, and afterTest repeats the prefix cleanup.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.timesheetperiods;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.client.Timesheet;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.bo.schema.def.TimesheetDef;
import com.pelsavia.bo.schema.def.UserDef;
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
import com.pelsavia.intgtest.ro.dictionaries.TimesheetPeriodsTestRO;

import java.text.SimpleDateFormat;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Timesheet Periods dictionary with assigned timesheet.
 * 
 * For create, update, delete testing of Timesheet Periods 
 * when timesheets are associated to a timesheet period. 
 * 
 */
public class TimesheetPeriodsAssociationsIntg extends FlatDictionaryIntgResource<TimesheetPeriodsTestRO>{
	/**
	 * Field lists passed to deleteBreObjects for projects and resources, the same in beforeTest
	 * and afterTest.
	 */
	private final static String PROJWBS_FIELDS = StrUtil.toCSV( ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName);
	private final static String RESOURCE_FIELDS = StrUtil.toCSV( ResourceDef.FLD_ResourceId, ResourceDef.FLD_ResourceName);
	/**
	 * Message key that canDelete is expected to return for a period that still has a timesheet.
	 */
	private static final String TIMESHEET_PERIODS_ASSC_MESSAGE = "global_cannot_delete";
    /**
     * Shared prefix for user, profile, resource and project names. The cleanup filters match on it
     * with SQL-style like and percent for business objects, and with a regex ending in .* for
     * profiles and items.
     */
    public static final String DATA_PREFIX = "2050";
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private final static String USER_PASSWORD = "Welcome1";
    private final static String ADMIN_GROUP = "Administrators";
    private final static String RESOURCE_MANAGER_NAME_1 = DATA_PREFIX + "resourceManager1";
    private final static String TIMESHEET_USER_NAME_1 = DATA_PREFIX + "timeSheetUserName1";
    /**
     * Set in beforeTest and read by the test; JUnit 4 builds a new instance for each test method,
     * so these hold only the current run's objects.
     */
    Timesheet m_ts1;
    TimesheetPeriodsTestRO m_tsPeriod1;

    /**
     * Anonymous subclass so Jackson keeps the full generic list type at run time for this
     * dictionary's responses.
     */
    private static TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>   TIMESHEET_PERIOD_REF = new TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>() {};
	

	public TimesheetPeriodsAssociationsIntg() {
		super(DictionaryType.TIMESHEET_PERIODS, TIMESHEET_PERIOD_REF);
	}
	
    /**
     * Create a resource manager user and a timesheet user,
     * a resource whose timesheets the manager approves,
     * a project, a timesheet period and a timesheet assigned to that period.
     * @throws PhoenixException
     * @throws RemoteDataException
     */
    @Before
    public void beforeTest() throws PhoenixException, RemoteDataException {
    	// Cleanup runs before setup as well, so a failed earlier run that skipped afterTest cannot
    	// leave objects whose names clash with the ones created here.
    	deleteUser(RESOURCE_MANAGER_NAME_1);
        deleteUser(TIMESHEET_USER_NAME_1);
		deleteProfilesLike(DATA_PREFIX+".*");
        deleteBreObjects(Projwbs.class, "ShortName like '"+DATA_PREFIX+"%'", PROJWBS_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like '"+DATA_PREFIX+"%'", RESOURCE_FIELDS);
        deleteItemsLike(DATA_PREFIX+ ".*");
        // The dictionary item deletes are committed here, before any new period is created.
        save();		
        
        // All business objects below go through this one session and data store; gds.save is
        // called after each add, so every object is saved before a later one stores its id.
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();	
        
        // create a resource manager
        com.pelsavia.bo.schema.client.User resourceManagerUser = createUser(RESOURCE_MANAGER_NAME_1, USER_PASSWORD, ADMIN_GROUP);
        resourceManagerUser.setValue(UserDef.FLD_AllResourceAccessFlag,"false");
		qproxyDs.addBusinessObject(resourceManagerUser);
        gds.save(qproxyDs);
        // create a timesheet group member
		com.pelsavia.bo.schema.client.User  timeSheetUser = createUser(TIMESHEET_USER_NAME_1, USER_PASSWORD, ADMIN_GROUP);
		timeSheetUser.setValue(UserDef.FLD_AllResourceAccessFlag,"false");
		qproxyDs.addBusinessObject(timeSheetUser);
        gds.save(qproxyDs);
        
        // A PROFILE WITH A RESOURCE MANAGER
		String tsaResourceManagerProfileName = DATA_PREFIX + "RMProf" + StringGen.generate(5);
		Map<GlobalPrivileges, PrivilegeActions> approveTimesheets = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
		approveTimesheets.put(GlobalPrivileges.APPROVE_RESOURCE_TIMESHEETS, PrivilegeActions.ENABLE);
		// The manager user gets a profile that enables APPROVE_RESOURCE_TIMESHEETS; profile names
		// end in five generated characters, so repeated runs differ while still matching the
		// prefix cleanup.
		createProfile(tsaResourceManagerProfileName, StringGen.generate(15), approveTimesheets, RESOURCE_MANAGER_NAME_1);
		// A PROFILE WITH A NON-RESOURCE MANAGER
		String tsaTeamMemberProfileName = DATA_PREFIX + "TMProf" + StringGen.generate(5);
		Map<GlobalPrivileges, PrivilegeActions> noPrivilege = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
		noPrivilege.put(GlobalPrivileges.RESOURCE_ROLE_PROFICIENCY, PrivilegeActions.VIEW);
		// The timesheet user gets a profile with only view access to RESOURCE_ROLE_PROFICIENCY and
		// no approval privilege.
		createProfile(tsaTeamMemberProfileName, StringGen.generate(15), noPrivilege, TIMESHEET_USER_NAME_1);
		
		// CREATE A ROOT RESOURCE
		Resource rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String rootResourceName = DATA_PREFIX + StringGen.generate(7);
		rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
		rootResource.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName);
		qproxyDs.addBusinessObject(rootResource);
        gds.save(qproxyDs);
		
		// CREATE RESOURCE MANAGER UNDER THE ROOT RESOURCE
		Resource resourceManager = new Resource(qproxySession, qproxyDs.getNewObjectId());
		String resourceManagerName = DATA_PREFIX + StringGen.generate(7);
		// This resource sits under the root resource, names the manager user as timesheet
		// approver, is linked to the timesheet user and has the timesheet flag set to Y, so both
		// users and the root must already be saved.
		resourceManager.setValue(ResourceDef.FLD_ParentResourceId,String.valueOf(rootResource.getObjectId()));
		resourceManager.setValue(ResourceDef.FLD_TSApprovalUserId, String.valueOf(resourceManagerUser.getObjectId()));
		resourceManager.setValue(ResourceDef.FLD_ResourceName, resourceManagerName);
		resourceManager.setValue(ResourceDef.FLD_ResourceShortName, resourceManagerName);
		resourceManager.setValue(ResourceDef.FLD_UserId,String.valueOf(timeSheetUser.getObjectId()));
		resourceManager.setValue(ResourceDef.FLD_TimesheetFlag,"Y");
		qproxyDs.addBusinessObject(resourceManager);
		gds.save(qproxyDs);	
		
		// The root EPS is set before createProjWbs, which is given m_parentWbsId as the project's
		// parent.
		setRootEps(m_rootEpsName);
		// PROJECT 1
		String projectName1 = DATA_PREFIX + StringGen.generate(7);
		Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectName1);
		project1.setValue(ProjwbsDef.FLD_ProjectPlannedStart,"August-01-2005 12:00 AM");
		qproxyDs.addBusinessObject(project1);
		gds.save(qproxyDs);	
		
        // Create a timesheet period 
		m_tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-01", "2050-01-07");
		createItems(new TimesheetPeriodsTestRO[]{m_tsPeriod1});
		save();
		// Re-read by unique name so that m_tsPeriod1 carries the id assigned on save; the
		// timesheet below stores that id.
		m_tsPeriod1 = getItem(m_tsPeriod1.getUniqueName());
		
		// Create a timesheet for the resource, assigned to the timesheet period
        m_ts1 = new Timesheet(qproxySession, qproxyDs.getNewObjectId());
		m_ts1.setValue(TimesheetDef.FLD_ResourceId,resourceManager.getObjectId().toString());
		// This link from timesheet to period is what the test relies on to make the period
		// undeletable and uneditable.
		m_ts1.setValue(TimesheetDef.FLD_TimeSheetId,m_tsPeriod1.getId());
		m_ts1.setValue(TimesheetDef.FLD_DailyFlag,"Y");
		qproxyDs.addBusinessObject(m_ts1);
		gds.save(qproxyDs);	
    }

    /**
     * A timesheet period associated with a timesheet can be neither deleted nor updated.
     * @throws PhoenixException
     */
	@Test
	public void timesheetPeriodsCreateUpdateDelete() throws PhoenixException{
		

		
		logger.info("*** Verify the timesheet has the timesheet period assigned ***");
		// Filters on both the timesheet's own id and the period id, so exactly one row means this
		// timesheet references this period.
		String loadFilter1 = "TimesheetPKId= " + m_ts1.getObjectId() + " and TimeSheetId=" + getItemId(m_tsPeriod1.getUniqueName());
		Assert.assertTrue("This Timesheet list should include exactly one", loadBreObjects(Timesheet.class, loadFilter1, "TimesheetPKId, TimeSheetId").size() == 1);
		
		logger.info("*** Verify Delete Check for Associated Timesheet Period ***");
		// canDelete is asked before any delete is tried and must return the message key, not allow
		// the delete.
		Assert.assertEquals("Should not be able to delete a Timesheet Period", TIMESHEET_PERIODS_ASSC_MESSAGE, canDelete(m_tsPeriod1.getId()));
		
		// Does not allow you to delete a timesheet period associated to a timesheet
		logger.info("*** Verify You Can't Delete an Associated Timesheet Period ***");
		// If the delete and save succeed, Assert.fail throws an AssertionError, which this
		// IntgRequestException catch does not trap, so the test fails.
		try {
			deleteItems(m_tsPeriod1.getUniqueName());
			save();
			Assert.fail("Should not be able to delete an associated Timesheet Period");
		} catch (IntgRequestException e) {
			Assert.assertTrue("Should not be able to delete an associated Timesheet Period", e.getMessage().contains("Failed deleting: TimesheetPeriod"));	
		}
		
		// Cannot edit the end date of a timesheet period that a timesheet is assigned to
		logger.info("*** Verify can't update an associated timesheet ***");
		try {
			// The period is loaded again before editing, and the edit is made on that copy.
			m_tsPeriod1 = getItem(m_tsPeriod1.getUniqueName());
			// Moving the end date one day later, from 2050-01-07 to 2050-01-08, must be refused
			// because a timesheet is assigned.
			m_tsPeriod1.setendDate("2050-01-08");
			updateItems(new TimesheetPeriodsTestRO[] {m_tsPeriod1});
			save();
			Assert.fail("Should not be able to update an associated timeheet");
		} catch (IntgRequestException e) {		
			// The expected refusal is the no-overlaps error key, not the delete message key, and
			// the actual message is included in the assertion text.
			String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
			Assert.assertTrue("Trying to edit an end date of an associated timesheet period" 
								+ "-Actual Error: " + e.getMessage(), 
								e.getMessage().contains(exceptionExpected));	
		}		
	}
	    
    /**
     * Clean up after test.
     *
     */
    @After
    public void afterTest() {
    	// Same deletions in the same order as at the start of beforeTest, followed by a save so
    	// the item deletes are committed.
    	deleteUser(RESOURCE_MANAGER_NAME_1);
        deleteUser(TIMESHEET_USER_NAME_1);
		deleteProfilesLike(DATA_PREFIX+".*");
        deleteBreObjects(Projwbs.class, "ShortName like '"+DATA_PREFIX+"%'", PROJWBS_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like '"+DATA_PREFIX+"%'", RESOURCE_FIELDS);
        deleteItemsLike(DATA_PREFIX+ ".*");		
		save();
    }
}
