/*
 * Drives LEVEL scheduled jobs end to end: each test builds a request through the inherited
 * setService, adds it as a job, reads the job back, checks its last and next run dates, sometimes
 * runs it and checks again, then deletes it. EPS, project and portfolio ids come from the
 * inherited EPS_IDS, PROJECT_IDS and PORTFOLIOS_IDS after createTestData has run. Tests share
 * mutable inherited fields such as projList, projectId, portfolioList, jobId and the ro* objects,
 * so each test sets them itself before use. Across the shown tests, a next run date is expected
 * right after adding exactly when the fourth setService argument is true. The @After hook deletes
 * jobs and test data even when a test stops early.
 */
package com.pelsavia.intgtest.testcases.jobservices.projectscheduledservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pelsavia.common.StrUtil;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.scheduledservices.JobType;
import com.pelsavia.intgtest.ro.jobservices.ProjectScheduledServicesTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LevelServicesIntg extends ProjectScheduledServicesHelper
{

	/**
	 * Passed as the job type to every setService call in this class, so all jobs created here are
	 * LEVEL jobs.
	 */
	public static final JobType jobServiceType = JobType.LEVEL;
	/**
	 * The StringGen.generate(5) suffix is computed once when the class is initialised, so every
	 * test here, and both jobs in the two-job tests, use this same name.
	 */
	public static final String serviceName = "Intg-" + "Level" + "-" + StringGen.generate(5);
	/**
	 * Initialised once like serviceName; used only for the edit in levelServiceCRUD, giving the
	 * edited job a name that differs from the one it replaces.
	 */
	public static final String serviceNameUpDated = "Intg-" + "Level" + "-" + "UPDated-" + StringGen.generate(5);
	public static Logger LOGGER = LoggerFactory.getLogger(LevelServicesIntg.class);

	@Before
	public void testdatasetup() throws Exception
	{
		LOGGER.info("---Create Test Data---");
		createTestData();
	}

	/**
	 * Full add, run, edit, run and delete cycle for one job. roList keeps states in order: index 0
	 * is the add request, 1 is the job read back after adding, 2 is the edit request. Each
	 * validation picks one by index, so inserting or removing an entry changes what later checks
	 * compare against.
	 */
	@Test
	public void levelServiceCRUD() throws Exception
	{

		// Child EPS ids are looked up under the parent key, then getProjectIds gives the projects
		// for them; both lists feed the project/EPS string and the project chosen below.
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = getProjectIds(childEpsIds);

		LOGGER.info("---Creating the projects,EPS string---");
		// The EPS and project identifiers from getProjEPSstring are joined into one
		// comma-separated string, sent as the job's project list.
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// getProjId is given 0 for the initial job; the edit step later gives it 1, changing the
		// project carried by the edit request.
		projectId = getProjId(projIds, 0);

		// Only the first entry returned by getPortfolios is attached to the initial job.
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set  Service ---");
		// null as the first argument builds a request for a new job; the edit step later passes
		// the existing job id here instead. With true as the fourth argument, a next run date is
		// expected once the job is added.
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		// addService returns the id of the created job, kept in the inherited jobId that every
		// later read, run, edit and delete call in this test uses.
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		// Compares the stored job against the add request, field by field as listed in the
		// inherited validateFieldList, before any run.
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);
		// Stored at index 1, so the post-run validation compares against the state read back from
		// the job rather than the original request.
		roList.add(roAfterAdd);
		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		// A job that has never run is expected to have no last run date but already a next run
		// date.
		assertNotNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
		LOGGER.info("---Verify Level Service view Log before running service first time---");
		LOGGER.info("---Run Level Service ---");
		// Runs the job on demand; the checks below expect the last run date to be set while the
		// scheduled next run date stays as it was.
		runService(jobId);

		LOGGER.info("---Verify Level Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);
		// verify the last run and next run date field's
		assertNotNull("Verify Last run date should be empty", roAfterRun.getLastRunDate());
		// Next run date read after adding must equal the one read after the manual run: running on
		// demand does not move the schedule.
		assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());

		LOGGER.info("---Verify Level Service view Log after running service first time---");

		LOGGER.info("---update Level Service ---");
		// getProjId now gets 1 and portfolioList becomes an empty string, so the edit request
		// carries a different project entry and no portfolio.
		projectId = getProjId(projIds, 1);
		portfolioList = "";
		// Steps to update
		roUpdate = setService(String.valueOf(jobId), serviceNameUpDated, jobServiceType, false, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);
		roList.add(roUpdate);

		LOGGER.info("---Edit Level Service ---");
		// Applies the edit; the job id placed in roUpdate by setService is what ties it to jobId.
		editService(roUpdate);

		LOGGER.info("---Validate after adding Level service---");
		// Validates against index 2, the edit request, so the stored fields must now match the
		// updated values.
		validateServiceBeforeRun(Arrays.asList(roList.get(2)), validateFieldList, jobId);
		//check the last run and next date fields.
		ProjectScheduledServicesTestRO roAfterupdate = readService(jobId);

		// verify the last run and next run date field's
		assertEquals("Verify Last run date should not change", roAfterRun.getLastRunDate(), roAfterupdate.getLastRunDate());//last run time should be same as previously
		// With the fourth argument now false, the edited job is expected to have no next run date.
		assertNull("Verify Next run date should be null", roAfterupdate.getNextRunDate());

		LOGGER.info("---Run Level Service after update ---");
		// Second manual run after the edit; the last run date must be set again and the next run
		// date must stay null.
		runService(jobId);
		LOGGER.info("---Verify Level Service after run---");
		// Index 2 again: after this run the stored job must still match the edit request, not the
		// state read after the first run.
		validateJobServiceAfterRun(Arrays.asList(roList.get(2)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);
		// verify the last run and next run date field's
		assertNotEquals("Verify Last run date should be empty", null, roAfterRun.getLastRunDate());
		assertNull("Verify Next run date should not change after run immediatly", roAfterRun.getNextRunDate());

		// Deletes the job through the inherited helper; cleanup still runs afterwards for any job
		// ids left over.
		verifyDeleteservices(jobId);
		LOGGER.info("---Deleting Test Data---");
		// Removes the data made in the @Before step; cleanup calls deleleteTestData once more
		// after the test.
		deleleteTestData();

	}

	/**
	 * Daily job with CURRENT_PLUS data date, no portfolio and false as the fourth argument: both
	 * run dates are expected empty after adding, and only the last run date is set after a manual
	 * run.
	 */
	@Test
	public void addLevelServiceDaily_CurrentDataDateDays() throws Exception

	{
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = getProjectIds(childEpsIds);

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);

		// An empty string sends the job with no portfolio.
		portfolioList = "";

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		// With false as the fourth setService argument, no next run date is expected after adding.
		assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Level Service ---");
		runService(jobId);
		LOGGER.info("---Verify Level Service after run---");

		// The read-back state is added only here, just before it is needed at index 1 for the
		// post-run validation.
		roList.add(roAfterAdd);
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);

		// verify the last run and next run date field's
		assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		// Even after running, a job created with a false fourth argument still has no next run
		// date.
		assertNull("Verify Last run date should not be empty", roAfterRun.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Daily job with SERVICE_TIME data date and one portfolio; only the state after adding is
	 * checked and the job is never run.
	 */
	@Test
	public void addLevelService_Daily_ServiceRunTime() throws Exception
	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = getProjectIds(childEpsIds);

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);

		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME,
				projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		// true as the fourth argument, so a next run date is expected straight after adding.
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Weekly version of the add, run and compare flow with CURRENT data date and one portfolio.
	 */
	@Test
	public void addLevelService_Weekly_CurrentDataDate() throws Exception
	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		// Projects come only from the first child EPS through PROJECT_IDS, rather than
		// getProjectIds over all child EPS entries, while the EPS side of the string still gets
		// every child EPS id.
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);

		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);
		// Index 1 holds the read-back state used for the post-run validation.
		roList.add(roAfterAdd);
		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Level Service ---");
		runService(jobId);
		LOGGER.info("---Verify Level Service after run---");

		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);

		// verify the last run and next run date field's
		assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		// As in the daily CRUD test, a manual run must leave the weekly next run date unchanged.
		assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());

		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Weekly job with CURRENT_PLUS data date, no portfolio and false as the fourth argument; only
	 * the state after adding is checked.
	 */
	@Test
	public void addLevelService_Weekly_CurrentDataDate_Days() throws Exception
	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);

		portfolioList = "";

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		// false as the fourth argument, so no next run date is expected.
		assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Weekly job with SERVICE_TIME data date and no portfolio; only the state after adding is
	 * checked.
	 */
	@Test
	public void addLevelService_Weekly_serviceRunTime() throws Exception
	{
		// Passed to getProjEPSstring below in place of the child EPS ids, which here serve only to
		// look up the projects.
		List<String> tempEPSids = new ArrayList<String>();

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEPSids, projIds));
		projectId = getProjId(projIds, 2);

		portfolioList = "";

		LOGGER.info("---Set Level Service ---");
		// true as the fourth argument, so a next run date is expected after adding.
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	/**
	 * Biweekly job with CURRENT data date and one portfolio; getProjId is given 3, and only the
	 * state after adding is checked.
	 */
	@Test
	public void addLevelService_BiWeekly_CurrentDataDate() throws Exception
	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 3);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Biweekly job with CURRENT_PLUS data date: the project string is built from the EPS ids and
	 * an empty project list, and only afterwards is projIds pointed at the second child EPS to
	 * choose the job's project.
	 */
	@Test
	public void addLevelService_BiWeekly_CurrentDataDate_Days() throws Exception
	{
		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		// Starts empty for the getProjEPSstring call; the reassignment must stay below that call,
		// otherwise the string would be built from a different project list.
		List<String> projIds = new ArrayList<String>();

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// childEpsIds.get(1) needs at least two child EPS entries under the parent.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds, 3);

		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		// This local Integer hides the inherited jobId, so the calls below use the local value and
		// the inherited field is not set by this test.
		Integer jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	@Test
	@Ignore("There is bug: Changing the next run time after run.")
	public void addLevelService_BiWeekly_serviceRunTime() throws Exception
	{

		// Passed to getProjEPSstring below in place of the child EPS ids.
		List<String> tempEpsIds = new ArrayList<String>();

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
		// A local String hides the inherited projectId, and the project is read with
		// projIds.get(2) rather than through getProjId.
		String projectId = projIds.get(2);

		portfolioList = "";

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		// Local Integer hiding the inherited jobId, as in the other tests that declare it.
		Integer jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);
		roList.add(roAfterAdd);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Level Service ---");
		runService(jobId);

		LOGGER.info("---Verify Level Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);

		// verify the last run and next run date field's
		assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());

		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Monthly job with CURRENT data date and one portfolio; only the state after adding is
	 * checked.
	 */
	@Test
	public void addLevelService_Monthly_CurrentDataDate() throws Exception

	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		// Local Integer hiding the inherited jobId.
		Integer jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Monthly job with CURRENT_PLUS data date, a project string built from EPS ids alone and a
	 * project from the second child EPS; after a run the last run date is set and the next run
	 * date stays empty.
	 */
	@Test
	public void addLevelService_Monthly_CurrentDataDate_Days() throws Exception
	{

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<String>();

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Same order as the biweekly test: the string is already built from the empty list, so
		// this only selects the job's project.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds, 1);

		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		Integer jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Level Service ---");
		runService(jobId);

		LOGGER.info("---Verify Level Service after run---");

		// Read-back state placed at index 1 right before the post-run validation.
		roList.add(roAfterAdd);
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterRun = readService(jobId);

		// verify the last run and next run date field's
		assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
		assertNull("Verify Next run date should be null", roAfterRun.getNextRunDate());
		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	/**
	 * Monthly job with SERVICE_TIME data date, no portfolio and projects from the first child EPS
	 * only; just the state after adding is checked.
	 */
	@Test
	public void addLevelService_Monthly_serviceRunTime() throws Exception
	{
		List<String> tempEpsIds = new ArrayList<String>();

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
		// Local String hiding the inherited projectId.
		String projectId = projIds.get(2);

		portfolioList = "";

		LOGGER.info("---Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();
		roList.add(roBeforeAdd);

		LOGGER.info("---Add Level Service ---");
		Integer jobId = addService(roBeforeAdd);

		LOGGER.info("---Validate after adding Level service---");
		validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
		//check the last run and next date fields.
		roAfterAdd = readService(jobId);

		// verify the last run and next run date field's
		assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
		// With false as the fourth argument, both dates are expected empty even with SERVICE_TIME,
		// whereas the daily and weekly SERVICE_TIME tests pass true and expect a next run date.
		assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

		LOGGER.info("---Run Level Service ---");

		verifyDeleteservices(jobId);

		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	/**
	 * Two-job flow: a monthly job and a second job scheduled with
	 * recuSchdType_afterpreviousService. Only the first is run; the checks on the second expect it
	 * to have run after the first. roList holds: 0 first job after add, 1 second job after add, 2
	 * first job after run, 3 second job after run.
	 */
	@Test
	@Ignore("Not ready for run")
	public void addLevelService_AfterPreviosService_CurrentDataDate() throws Exception
	{
		// Two local ids, separate from the inherited jobId, so both jobs can be run, read and
		// deleted by id.
		Integer jobId1 = null;
		Integer jobId2 = null;

		LOGGER.info("---Adding first Level service---");

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		projectId = getProjId(projIds, 2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---First service: Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

		LOGGER.info("---Adding First service:  Level Service ---");
		jobId1 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId1);
		roList.add(roAfterAdd);

		LOGGER.info("---Adding Second Service:  Level service---");
		LOGGER.info("---Second Service: Set Level Service ---");
		// Same name and project as the first job; its schedule type ties it to the previous
		// service, and the false fourth argument matches the later expectation of no next run
		// date.
		roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_Current,
				projectId);

		LOGGER.info("---Second Service: Add Level Service ---");
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		LOGGER.info("---Run first Level service---");
		// Only jobId1 is run; jobId2 is never run directly.
		runService(jobId1);
		LOGGER.info("---Verify Level Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
		//check the last run and next date fields.
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		assertNotNull("Verify Last run date should not be empty", roList.get(2).getLastRunDate());
		// Index 0 against index 2: the first job's next run date must be the same before and after
		// its manual run.
		assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());
		System.out.println(" first service completed Successfully");
		LOGGER.info("---Validate second service after running the first service---");
		// Validates the second job against its own read-back at index 1, after only the first job
		// has been run.
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);

		System.out.println(" Second service completed Successfully");

		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);

		System.out.println(roList.get(3).getLastRunDate());
		assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
		// A second job created with false as the fourth argument still has no next run date after
		// it has run.
		assertNull("Verify Next run date should be null", roList.get(3).getNextRunDate());

		verifyDeleteservices(jobId1);
		verifyDeleteservices(jobId2);
		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();

	}

	/**
	 * Same two-job flow, but the second job uses CURRENT_PLUS data date and true as the fourth
	 * argument, so both its run dates are expected after the first job runs.
	 */
	@Test
	@Ignore("Not ready for run")
	public void addLevelService_AfterPreviosService_CurrentDataDate_Days() throws Exception
	{
		Integer jobId1 = null;
		Integer jobId2 = null;

		LOGGER.info("---Adding first Level service---");

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<String>();

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Same order as before: the string is built from EPS ids only, then projIds moves to the
		// second child EPS to pick the project.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds, 2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---First service: Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

		LOGGER.info("---Adding First service:  Level Service ---");
		jobId1 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId1);
		roList.add(roAfterAdd);

		LOGGER.info("---Adding Second Service:  Level service---");
		LOGGER.info("---Second Service: Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS,
				projectId);

		LOGGER.info("---Second Service: Add Level Service ---");
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		LOGGER.info("---Run first Level service---");
		runService(jobId1);
		LOGGER.info("---Verify Level Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
		//check the last run and next date fields.
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
		assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());

		LOGGER.info("---Validate second service after running the first service---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);
		//check the last run and next date fields.
		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);

		assertNotNull("Verify Last run date should not be empty", roList.get(3).getLastRunDate());
		assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());

		verifyDeleteservices(jobId1);
		verifyDeleteservices(jobId2);
		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	/**
	 * Same two-job flow with SERVICE_TIME data date for the second job; expectations match the
	 * CURRENT_PLUS variant.
	 */
	@Test
	@Ignore("Not ready for run")
	public void addLevelService_AfterPreviosService_serviceRunTime() throws Exception
	{
		Integer jobId1 = null;
		Integer jobId2 = null;

		LOGGER.info("---Adding first Level service---");

		List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
		List<String> projIds = new ArrayList<String>();

		LOGGER.info("---Creating the project and EPS string---");
		projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
		// Reassigned only after the project string is built, so the string still comes from the
		// empty list.
		projIds = PROJECT_IDS.get(childEpsIds.get(1));
		projectId = getProjId(projIds, 2);
		portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

		LOGGER.info("---First service: Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

		List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

		LOGGER.info("---Adding First service:  Level Service ---");
		jobId1 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId1);
		roList.add(roAfterAdd);

		LOGGER.info("---Adding Second Service:  Level service---");
		LOGGER.info("---Second Service: Set Level Service ---");
		roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME,
				projectId);

		LOGGER.info("---Second Service: Add Level Service ---");
		jobId2 = addService(roBeforeAdd);
		roAfterAdd = readService(jobId2);
		roList.add(roAfterAdd);

		LOGGER.info("---Run first Level service---");
		runService(jobId1);
		LOGGER.info("---Verify Level Service after run---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
		//check the last run and next date fields.
		roAfterRun = readService(jobId1);
		roList.add(roAfterRun);

		assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
		assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());

		LOGGER.info("---Validate second service after running the first service---");
		validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);
		//check the last run and next date fields.
		roAfterRun = readService(jobId2);
		roList.add(roAfterRun);

		assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
		assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());

		verifyDeleteservices(jobId1);
		verifyDeleteservices(jobId2);
		LOGGER.info("---Deleting Test Data---");
		deleleteTestData();
	}

	/**
	 * JUnit runs this after every test, passed or failed, so jobs returned by getAllJobIds and the
	 * test data are removed even when an assertion ends a test before its own deletion steps.
	 */
	@After
	public void cleanup()
	{
		LOGGER.info("---Deleting Test Data---");
		// Jobs are deleted before the test data they were created with.
		deleteServices(getAllJobIds());
		deleleteTestData();
	}

}
