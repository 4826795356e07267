package com.pelsavia.intgtest.testcases.jobservices.projectscheduledservices;

import com.pelsavia.common.StrUtil;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.scheduledservices.JobType;
import com.pelsavia.intgtest.ro.jobservices.ProjectScheduledServicesTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleServicesIntg extends ProjectScheduledServicesHelper {

	public static final JobType jobServiceType = JobType.SCHEDULE;
	/**
	 * Static fields are initialised once per class load, so every test in this class shares the
	 * same random suffix. Separate runs get different names.
	 */
	public static final String serviceName = "Intg-Schedule-" + StringGen.generate(5);
	/**
	 * Used only by the edit in the CRUD test, so the edited name differs from the added one.
	 */
	public static final String serviceNameUpDated = "Intg-Schedule-UPDated-" + StringGen.generate(5);

	public static Logger LOGGER = LoggerFactory.getLogger(ScheduleServicesIntg.class);

	/**
	 * Runs before each test, so every test starts with freshly created data. Ignored tests skip
	 * it.
	 */
	@Before
	public void testdatasetup() throws Exception {
		// Create all the required test data.
		LOGGER.info("---Create Test Data---");
		createTestData();
	}

	//1) Create Schedule service, run, verify and delete
	// Verify Last and Next Run dates of the Schedule Service
	// Update service. Run. Verify. Delete.
	@Test
	public void ScheduleServiceCRUD() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		// Projects are gathered from all the child EPS entries of the parent WBS.
		List<String> projIds = getProjectIds(childEpsIds);

		//-----create project and EPS string----
		LOGGER.info("---Creating the projects,EPS string---");
		// One comma-separated string of EPS and project entries. The edit below reuses it
		// unchanged.
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Index 0 here, then index 1 at the edit, so the edit changes the project.
		projectId = getProjId(projIds,0);
		// The first portfolio is used here. Other tests pass an empty string instead.
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		// Across these tests, the next run date is expected to be set after add only when the
		// fourth argument is true, and to be null when it is false. A null id marks a new service
		// rather than an edit.
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_daily, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		// Index map for this test. 0 is the add request, 1 is the state read after add, and 2 is
		// the edit request. Later validations pick entries by these indexes.
		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		// The id returned by the add is stored in the inherited jobId field, and all later reads,
		// runs and deletes use it.
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		// The stored job is compared with the add request, wrapped as a one-element list.
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		// Reads the stored job back so its run dates can be checked. A new job has no last run
		// date yet.
		roAfterAdd = readService(jobId);
		roList.add(roAfterAdd);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Verify Schedule Service view Log before running service first time---");

		// -----run
		LOGGER.info("---Run Schedule Service ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");

		// Checked against the state read back after add (index 1), not against the request.
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId);

		roAfterRun = readService(jobId);
		Assert.assertNotNull("Verify Last run date should be empty", roAfterRun.getLastRunDate());
		// A manual run must leave the scheduled next run date unchanged. Only the last run date
		// may move.
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roAfterAdd.getNextRunDate(),roAfterRun.getNextRunDate());

		LOGGER.info("---Verify Schedule Service view Log after running service first time---");

		//---update service 
		LOGGER.info("---update Schedule Service ---");

		// Switching to another project and clearing the portfolio makes the edit change fields
		// that validation can detect.
		projectId = getProjId(projIds,1);
		portfolioList = "";

		// Passing the existing jobId as a string makes this an edit of the same job. The fourth
		// argument is now false, so a null next run date is expected after the edit.
		roUpdate =  setService ( String.valueOf(jobId),  serviceNameUpDated,  jobServiceType, 
				false, recuSchdType_daily, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);
		roList.add(roUpdate);
		//----add updated service ----
		LOGGER.info("---Edit Schedule Service ---");
		editService(roUpdate);

		//---- validate after edit
		LOGGER.info("---Validate after adding Schedule service---");
		// After the edit, the stored job is compared with the edit request rather than the
		// original add request.
		validateServiceBeforeRun(Arrays.asList(roList.get(2)), 
				validateFieldList, jobId);

		ProjectScheduledServicesTestRO roAfterupdate = readService(jobId);
		// Editing must keep the last run date from the earlier run.
		Assert.assertEquals("Verify Last run date should not change", roAfterRun.getLastRunDate(),roAfterupdate.getLastRunDate());
		Assert.assertNull("Verify Next run date should be null", roAfterupdate.getNextRunDate());

		//-----run after update
		LOGGER.info("---Run Schedule Service after update ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");

		// After the edit, the run is checked against the edit request (index 2).
		validateJobServiceAfterRun(Arrays.asList(roList.get(2)), 
				validateFieldList, jobId);

		// roAfterRun is overwritten here. The earlier value was needed only for the last-run-date
		// check after the edit.
		roAfterRun = readService(jobId);
		// Comparing against null here works the same as a not-null check.
		Assert.assertNotEquals("Verify Last run date should be empty", null ,roAfterRun.getLastRunDate());
		Assert.assertNull("Verify Next run date should not change after run immediatly", roAfterRun.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.a) Create also Schedule service: Data Date: Current Data Date plus a Number of days, Every: Day
	@Test
	public void addScheduleServiceDaily_CurrentDataDateDays() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = getProjectIds(childEpsIds);

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Index 2 needs at least three projects across the child EPS entries.
		projectId = getProjId(projIds,2);
		portfolioList = "";

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_daily, projList,  portfolioList,
				jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.b) Create also Add Schedule Service: Data Date: Service Run Time, Every: Day
	@Test
	public void addScheduleService_Daily_ServiceRunTime() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = getProjectIds(childEpsIds);

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_daily, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		// -----run
		LOGGER.info("---Run Schedule Service ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");

		// Added only after the run, so index 1 is the state read after add, not after the run.
		roList.add(roAfterAdd);
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId);

		roAfterRun = readService(jobId);
		Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roAfterAdd.getNextRunDate(),roAfterRun.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.c) Create also Add Schedule service: Data Date: Current Data Date,   Every: Week
	@Test 
	public void addScheduleService_Weekly_CurrentDataDate() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		// Only the projects of the first child EPS are used. childEpsIds must be non-empty.
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_weekly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		roList.add(roAfterAdd);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.d) Create also Add Schedule service: Data Date: Current Data Date plus a Number of days, 
	//Every: Week
	@Test
	public void addScheduleService_Weekly_CurrentDataDate_Days() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = "";

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_weekly, projList,  portfolioList,
				jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		// -----run
		LOGGER.info("---Run Schedule Service ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");

		// Same as the daily test: index 1 is the pre-run state, and validation after the run is
		// done against it.
		roList.add(roAfterAdd);
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId);

		roAfterRun = readService(jobId);
		Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		// With the fourth argument false, the next run date is expected to stay null even after a
		// run.
		Assert.assertNull("Verify Next run date should be null", roAfterRun.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.e) Create also Add Schedule service: Data Date: Service Run Time, Every: Week
	@Test
	public void addScheduleService_Weekly_serviceRunTime() throws Exception {
		// ----Select the data required for the test----
		List<String> tempEPSids = new ArrayList<>();
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		// The EPS list passed in is empty while projIds still holds the first child EPS's
		// projects.
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEPSids, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = "";

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_weekly, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.f) Create also Add Schedule service: Data Date: Current Data Date,   Every: Two Weeks
	@Test
	public void addScheduleService_BiWeekly_CurrentDataDate() throws Exception {
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Index 3 needs at least four projects under the first child EPS.
		projectId = getProjId(projIds,3);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Biweekly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.g) Create also Add Schedule service: Data Date: Current Data Date plus a Number of days, 
	//Every: Two Weeks
	@Test
	public void addScheduleService_BiWeekly_CurrentDataDate_Days() throws Exception {
		//variables
		Integer jobId;

		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		// projIds is still empty when projList is built, so the list is built from EPS ids alone.
		List<String> projIds = new ArrayList<>();

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Reassigned after projList is built, so only projectId uses the second child EPS's
		// projects. This needs at least two child EPS entries.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds,3);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_Biweekly, projList,  portfolioList,
				jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		// This sets the local jobId declared in this method, not the inherited field. Cleanup in
		// the after-test method uses getAllJobIds, so it does not depend on that field.
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.h) Create also Add Schedule service: Data Date: Service Run Time, Every: Two Weeks
	@Test 
	@Ignore("There is bug: Changing the next run time after run.") 
	public void addScheduleService_BiWeekly_serviceRunTime() throws Exception {
		//variables
		Integer jobId;

		// ----Select the data required for the test----
		List<String> tempEpsIds = new ArrayList<>();
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		// The EPS list passed in is empty, and only the first child EPS's projects are passed with
		// it.
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
		// A local projectId shadows the inherited field and is taken straight from index 2. This
		// needs at least three projects under the first child EPS.
		String projectId = projIds.get(2);
		portfolioList = "";

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Biweekly, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		roList.add(roAfterAdd);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		// -----run
		LOGGER.info("---Run Schedule Service ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId);

		roAfterRun = readService(jobId);
		Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roAfterAdd.getNextRunDate(),roAfterRun.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();		
	}

	//2.i) Create also Add Schedule service: Data Date: Current Data Date,   Every: Month
	@Test
	public void addScheduleService_Monthly_CurrentDataDate() throws Exception {
		//variables
		Integer jobId;

		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		// -----run
		LOGGER.info("---Run Schedule Service ---");
		runService(jobId);

		//---- validate after run
		LOGGER.info("---Verify Schedule Service after run---");

		roList.add(roAfterAdd);
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId);

		roAfterRun = readService(jobId);
		Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roAfterAdd.getNextRunDate(),roAfterRun.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.j) Create also Add Schedule service: Data Date: Current Data Date plus a Number of days,
	//Every: Month
	@Test
	public void addScheduleService_Monthly_CurrentDataDate_Days() throws Exception {
		//variables
		Integer jobId;

		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<>();

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Same pattern as test 2.g: projList was built with no project ids, and the project comes
		// from the second child EPS at index 1.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds,1);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//2.k) Create also Add Schedule service: Data Date: Service Run Time, Every: Month
	@Test
	public void addScheduleService_Monthly_serviceRunTime() throws Exception {
		//variables
		Integer jobId;

		// ----Select the data required for the test----
		List<String> tempEpsIds = new ArrayList<>();
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
		// Local projectId, taken straight from index 2 of the first child EPS's projects.
		String projectId = projIds.get(2);
		portfolioList = "";

		//--- set service
		LOGGER.info("---Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
		roList.add(roBeforeAdd);

		//---- add service
		LOGGER.info("---Add Schedule Service ---");
		jobId = addService(roBeforeAdd);

		//---- validate after add
		LOGGER.info("---Validate after adding Schedule service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId);

		roAfterAdd = readService(jobId);
		Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Schedule Service ---");

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	//3.a) Create also Add Schedule service: Data Date: Current Data Date, Run After Previous Service on
	// The second service runs after the first one; verify Last and Next Run dates of both services.
	@Test
	@Ignore("Not ready for run") 
	public void addScheduleService_AfterPreviosService_CurrentDataDate()
			throws Exception {
		//variable
		Integer jobId1 = null;
		// Both ids start as null so each is assigned only by its own add.
		Integer jobId2 = null;

		//1)Add first service: current data date
		LOGGER.info("---Adding first Schedule service---");
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---First service: Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		// Index map for the two-job tests. 0 is the first job read after add, 1 is the second job
		// read after add, 2 is the first job read after its run, and 3 is the second job read
		// after the chain.
		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();

		//---- add service
		LOGGER.info("---Adding First service:  Schedule Service ---");
		jobId1 = addService(roBeforeAdd);

		roAfterAdd = readService(jobId1);
		// The first job's state after add is what its next run date is later compared with.
		roList.add(roAfterAdd);

		// 2)Add another Schedule service: Run after previous in current data date
		LOGGER.info("---Adding Second Service:  Schedule service---");

		LOGGER.info("---Second Service: Set Schedule Service ---");
		// The second job shares the name, projects and portfolio of the first job. Only the
		// recurrence and the fourth argument differ.
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				false, recuSchdType_afterpreviousService, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		//---- add service
		LOGGER.info("---Second Service: Add Schedule Service ---");
		// The second job must exist before the first one runs, or the after-previous chain would
		// have nothing to trigger.
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		//Run first service 
		LOGGER.info("---Run first Schedule service---");
		// Only the first job is run. The second job is expected to get a last run date through its
		// after-previous recurrence, without being run directly.
		runService(jobId1);

		// ---Verify Schedule Service after run
		LOGGER.info("---Verify Schedule Service after run---");    

		// The first job is validated against its state read after add (index 0).
		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId1);
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		// Last Run Date should now have a value, and the Next Run Date should remain the same.
		Assert.assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
		// Running the first job must not move its own next run date.
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roList.get(0).getNextRunDate(),roList.get(2).getNextRunDate());
		System.out.println(" first service completed Successfully");

		//Validate second service after running the first service

		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId2);
		System.out.println(" Second service completed Successfully");

		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);
		System.out.println(roList.get(3).getLastRunDate());

		Assert.assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
		// With the fourth argument false, the chained job is expected to keep a null next run
		// date.
		Assert.assertNull("Verify Next run date should be null", roList.get(3).getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId1);
		// Both jobs are deleted before the test data.
		verifyDeleteservices(jobId2);

		LOGGER.info("---Deleting Test Data---"); 
		deleleteTestData();

	}

	//3.b) Create also Add Schedule service: Data Date: Current Data Date plus a Number of days, 
	//Run After Previous Service on
	@Test   
	@Ignore("Not ready for run")
	public void addScheduleService_AfterPreviosService_CurrentDataDate_Days()
			throws Exception {
		//variable
		Integer jobId1 = null;
		Integer jobId2 = null;

		//1)Add first service: current data date
		LOGGER.info("---Adding first Schedule service---");
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<>();

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// projList was built with an empty project list, and the project is taken from the second
		// child EPS.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---First service: Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();

		//---- add service
		LOGGER.info("---Adding First service:  Schedule Service ---");
		jobId1 = addService(roBeforeAdd);

		roAfterAdd = readService(jobId1);
		roList.add(roAfterAdd);

		// 2)Add another Schedule service: Run after previous, current data date plus a number of days
		LOGGER.info("---Adding Second Service:  Schedule service---");

		LOGGER.info("---Second Service: Set Schedule Service ---");
		// Here the chained job has the fourth argument true, so a next run date is expected after
		// the chain runs.
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_afterpreviousService, projList,  portfolioList,
				jobDataDateUpDateType_CURRENT_PLUS, projectId);

		//---- add service
		LOGGER.info("---Second Service: Add Schedule Service ---");
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		//Run first service 
		LOGGER.info("---Run first Schedule service---");
		runService(jobId1);

		// ---Verify Schedule Service after run
		LOGGER.info("---Verify Schedule Service after run---");    

		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId1);
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		// Last Run Date should now have a value, and the Next Run Date should remain the same.
		Assert.assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roList.get(0).getNextRunDate(),roList.get(2).getNextRunDate());

		//Validate second service after running the first service

		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId2);
		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);

		Assert.assertNotNull("Verify Last run date should not be empty", roList.get(3).getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId1);
		verifyDeleteservices(jobId2);

		LOGGER.info("---Deleting Test Data---"); 
		deleleteTestData();

	}

	//3.c) Create also Add Schedule service: Data Date: Service Run Time, Run After Previous Service on
	@Test
	@Ignore("Not ready for run")
	public void addScheduleService_AfterPreviosService_serviceRunTime()
			throws Exception {
		//variable
		Integer jobId1 = null;
		Integer jobId2 = null;

		//1)Add first service: current data date
		LOGGER.info("---Adding first Schedule service---");
		// ----Select the data required for the test----
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<>();

		//-----create project and EPS string----
		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds,2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		//--- set service
		LOGGER.info("---First service: Set Schedule Service ---");
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_Monthly, projList,  portfolioList,
				jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();

		//---- add service
		LOGGER.info("---Adding First service:  Schedule Service ---");
		jobId1 = addService(roBeforeAdd);

		roAfterAdd = readService(jobId1);
		roList.add(roAfterAdd);

		// 2)Add another Schedule service: Run after previous, service run time
		LOGGER.info("---Adding Second Service:  Schedule service---");

		LOGGER.info("---Second Service: Set Schedule Service ---");
		// Chained job with service run time as its data date. The fourth argument is true, so a
		// next run date is expected.
		roBeforeAdd =  setService ( null,  serviceName,  jobServiceType, 
				true, recuSchdType_afterpreviousService, projList,  portfolioList,
				jobDataDateUpDateType_SERVICE_TIME, projectId);

		//---- add service
		LOGGER.info("---Second Service: Add Schedule Service ---");
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		//Run first service 
		LOGGER.info("---Run first Schedule service---");
		runService(jobId1);

		// ---Verify Schedule Service after run
		LOGGER.info("---Verify Schedule Service after run---");    

		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), 
				validateFieldList, jobId1);
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		// Last Run Date should now have a value, and the Next Run Date should remain the same.
		Assert.assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
		Assert.assertEquals("Verify Next run date should not change after run immediatly",
				roList.get(0).getNextRunDate(),roList.get(2).getNextRunDate());

		//Validate second service after running the first service

		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), 
				validateFieldList, jobId2);
		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);

		Assert.assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
		Assert.assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());

		//clean up
		//-----delete services added
		verifyDeleteservices(jobId1);
		verifyDeleteservices(jobId2);

		LOGGER.info("---Deleting Test Data---"); 
		deleleteTestData();
	}


	/**
	 * Runs after every test, including one that fails part way, so jobs left behind by an aborted
	 * assertion are still removed. The tests also delete their own jobs and data, so the cleanup
	 * here may find nothing left to remove.
	 */
	@After
	public void cleanup() {

		LOGGER.info("---Deleting Test Data---");
		// Jobs are removed before the test data, in the same order each test uses for its own
		// cleanup.
		deleteServices(getAllJobIds());
		deleleteTestData();

	}


}
