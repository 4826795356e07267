/*
 * Integration tests that drive the Apply Actuals scheduled job through helper methods inherited
 * from ProjectScheduledServicesHelper. Each test builds a request RO with setService, stores it
 * with addService and reads it back with readService. Some tests also trigger it with runService.
 * Each then checks stored fields and the last and next run dates, and removes the job with
 * verifyDeleteservices and deleleteTestData. The tests share inherited mutable fields such as
 * jobId, projList, portfolioList, projectId and the roBeforeAdd, roAfterAdd and roAfterRun
 * snapshots, so each test assigns these before reading them. Test data is created before every
 * test, and jobs plus data are removed after every test, including one that fails.
 */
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

/**
 * Purpose: Covers Apply Actuals Services Scenarios.
 *
 *
 */
public class ApplyActualsServicesIntg extends ProjectScheduledServicesHelper {

    /**
     * Job type passed to every setService call in this class, so every service built here is an
     * Apply Actuals job.
     */
    public static final JobType jobServiceType = JobType.APPLY_ACTUALS;
    /**
     * Computed once when the class loads, so every test in one run gets this same name, including
     * both jobs of the after-previous-service tests. The suffix comes from StringGen.generate(5).
     */
    public static final String serviceName = "Intg-ApplyActuals-" + StringGen.generate(5);
    /**
     * Used only by the update step of the CRUD test. Like serviceName it is fixed for the whole
     * run, so the edit changes the name from serviceName to this value.
     */
    public static final String serviceNameUpDated = "Intg-ApplyActuals-UPDated-" + StringGen.generate(5);

    public static Logger LOGGER = LoggerFactory.getLogger(ApplyActualsServicesIntg.class);


    /**
     * Runs before each test method, so the EPS_IDS, PROJECT_IDS and PORTFOLIOS_IDS lookups at the
     * top of every test happen after createTestData has run for that test.
     */
    @Before
    public void testdatasetup() throws Exception {
        LOGGER.info("---Create Test Data---");
        createTestData();
    }

    // **************************************
    // Test Cases Starts
    // **************************************

    /*
      This test validates the following:
         1) Creating Apply Actuals Service
         2) Run Apply Actuals Service
         3) Update Apply Actuals Service
         4) Run Updated Service
         5) Delete Apply Actuals Service
     */
    @Test
    public void ApplyActualsServiceCRUD() throws Exception {

        //********************************
        // Prepare Test Data
        //********************************
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // Project ids come from getProjectIds over every child EPS of m_parentWbsId. Most later
        // tests instead take only the PROJECT_IDS entry for the first child EPS.
        List<String> projIds = this.getProjectIds(childEpsIds);
        LOGGER.info("---Creating the projects,EPS string---");
        // getProjEPSstring builds strings from the EPS ids and project ids, and collectionToCSV
        // joins them into one comma-separated value. That value is stored in the inherited
        // projList, which setService receives.
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        // projectId is an inherited field, so it is reset explicitly. The add must go out without
        // a single project, while the update step later in this test assigns one.
        projectId = null;
        // The first portfolio returned for PORTFOLIOS_IDS is used, so that lookup must yield at
        // least one entry or get(0) fails before the service is built.
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);

        //****************************************************
        // Set the Apply Actuals services with RO
        //****************************************************

        LOGGER.info("---Set  Service ---");
        // Builds the request RO from these arguments in order: a null id for a new job, the name
        // and the job type. Then come the boolean flag, daily recurrence, the CSV project list,
        // the portfolio, the Current data-date update type and the null project id. In every test
        // here that checks it, a true fourth argument goes with a non-null next run date after
        // add.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        // roList keeps snapshots in order: index 0 is the request, index 1 the RO read back after
        // add and index 2 the update request. The validation calls pick by these indices, so the
        // order of the add calls must not change.
        roList.add(roBeforeAdd);
        LOGGER.info("---Add ApplyActuals Service ---");
        // addService stores the RO and returns the job id, which is kept in the inherited jobId.
        // Every later read, run, edit and delete in this test addresses the service through it.
        jobId = this.addService(roBeforeAdd);

        LOGGER.info("---Validate after adding ApplyActuals service---");
        // Checks the service stored under jobId against the request RO over the fields in
        // validateFieldList, before any run. Arrays.asList wraps the single RO because the method
        // takes a list.
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);

        // Reading back gives the server's view of the job, including the run dates it computed.
        // This copy, rather than the request, is what the post-run validation at index 1 compares
        // against.
        roAfterAdd = this.readService(jobId);
        roList.add(roAfterAdd);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // A job that has never run has no last run date. With daily recurrence and a true fourth
        // argument, a next run date must already exist.
        Assert.assertNotNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
        // Verify serviceLog before running the service first time.
        LOGGER.info("---Verify ApplyActuals Service view Log before running service first time---");

        //********************************
        // Running the service
        //********************************            
        LOGGER.info("---Run ApplyActuals Service ---");
        // Triggers an immediate run outside the schedule. The checks that follow expect the run to
        // have recorded a last run date by the time the job is read again.
        runService(jobId);

        //********************************
        // Validate the service state after run
        //********************************
        LOGGER.info("---Verify ApplyActuals Service after run---");
        // After the run the stored service is compared with the read-back RO at index 1. Fields
        // the server filled in at add time are therefore expected to survive the run.
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);

        roAfterRun = this.readService(jobId);
        // The manual run must record a last run date.
        Assert.assertNotNull("Verify Last run date should be empty", roAfterRun.getLastRunDate());
        // An on-demand run must not move the schedule. The next run date read after the run has to
        // equal the one read right after add.
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());
        // Verify serviceLog after running the service first time.
        LOGGER.info("---Verify ApplyActuals Service view Log after running service first time---");

        //**********************************************
        // Update the Apply Actuals services with new RO
        //**********************************************
        LOGGER.info("---update ApplyActuals Service ---");
        // The update now targets one project, taken from projIds by getProjId with argument 1.
        // projList is left as it was.
        projectId = getProjId(projIds, 1);
        // An empty string clears the portfolio in the update request.
        portfolioList = "";
        // String.valueOf(jobId) makes the RO refer to the existing job instead of a new one. The
        // fourth argument turns false and the data-date type becomes SERVICE_TIME. The assertions
        // after the edit expect the next run date to become null.
        roUpdate = setService(String.valueOf(jobId), serviceNameUpDated, jobServiceType, false, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);

        // Stored at index 2, the position that both the pre-run and post-run validations of the
        // edited job read.
        roList.add(roUpdate);
        LOGGER.info("---Edit ApplyActuals Service ---");
        // editService applies roUpdate to the job named by its id. jobId is not reassigned, so the
        // reads and runs that follow address the same job.
        editService(roUpdate);
        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        // Validates the edited job against the update request at index 2, not the original
        // request. Every field in validateFieldList must now match the new values.
        validateServiceBeforeRun(Arrays.asList(roList.get(2)), validateFieldList, jobId);

        // A local variable is enough here because this snapshot is used only for the two date
        // checks that follow.
        ProjectScheduledServicesTestRO roAfterupdate = this.readService(jobId);
        // Editing must keep the last run date produced by the first run, so it has to equal the
        // value read after that run.
        Assert.assertEquals("Verify Last run date should not change", roAfterRun.getLastRunDate(), roAfterupdate.getLastRunDate());
        // For setting Apply Actuals service time,  next run time shows null
        Assert.assertNull("Verify Next run date should be null", roAfterupdate.getNextRunDate());

        //**************************
        // Run the updated Service
        //**************************
        LOGGER.info("---Run ApplyActuals Service after update ---");
        // Second manual run, now under the edited settings.
        runService(jobId);

        //**************************
        // Validate after run
        //**************************
        LOGGER.info("---Verify ApplyActuals Service after run---");
        // Compared with the update request again, because no read-back of the edited job was added
        // to roList.
        validateJobServiceAfterRun(Arrays.asList(roList.get(2)), validateFieldList, jobId);
        // roAfterRun is overwritten with the state after the second run. The first-run value was
        // only needed for the check at the edit step.
        roAfterRun = this.readService(jobId);
        // assertNotEquals against null requires a last run date after the second run.
        Assert.assertNotEquals("Verify Last run date should be empty", null, roAfterRun.getLastRunDate());
        // With the edited settings, the next run date stays null even after a run.
        Assert.assertNull("Verify Next run date should not change after run immediatly", roAfterRun.getNextRunDate());

        //**************************
        // Delete the service after update
        //**************************
        verifyDeleteservices(jobId);

        // deleleteTestData runs here at the end of the test and again in cleanup afterwards.
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }


    /*
     This test validates the following:
        1) Creating Apply Actuals Service with Recurring Schedule Daily and DataDate Type Current Plus
        2) Service DataDate Updated to Current Date + Schedule Days
    */
    @Test
    public void addApplyActualsServiceDaily_CurrentDataDateDays() throws Exception {
        //****************************************************
        // Prepare Test Data
        //****************************************************
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // All child EPS are searched for projects, as in the CRUD test.
        List<String> projIds = this.getProjectIds(childEpsIds);
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        // No portfolio is given, so the job's scope comes only from the project and EPS CSV.
        portfolioList = "";
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // Daily recurrence with CURRENT_PLUS and a false fourth argument. The read-back after add
        // is expected to have no next run date.
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);

        // Read back before the run, so the post-run check has the server's add-time state to
        // compare with.
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // Unlike the daily Current setup of the CRUD test, this setup gives no next run date at
        // all.
        Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());

        //********************************
        // Running the service
        //********************************



        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);

        //********************************
        // Validate the service state after run
        //********************************
        LOGGER.info("---Verify ApplyActuals Service after run---");
        // The read-back is appended only now, after the run. It still holds the state read at add
        // time, so index 1 is the add-time RO.
        roList.add(roAfterAdd);
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);

        // After the run a last run date is required and the next run date must still be null. A
        // manual run therefore does not create a schedule for this setup.
        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        //Verify / update dates after run
        Assert.assertNull("Verify Last run date should not be empty", roAfterRun.getNextRunDate());
        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Checks only the add step for a daily SERVICE_TIME service with a portfolio and a true fourth
     * argument. No run is made, so only the dates right after add are asserted.
     */
    @Test
    public void addApplyActualsService_Daily_ServiceRunTime() throws Exception {

        //****************************************************
        // Prepare Test Data
        //****************************************************
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = this.getProjectIds(childEpsIds);
        // The message string, including getProperties(m_sessionId).toString(), is built before
        // LOGGER.info is called. That lookup therefore happens even when INFO logging is off.
        LOGGER.info("---Creating the project and EPS string---" + getProperties(m_sessionId).toString());
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // SERVICE_TIME with a true fourth argument. The assertions expect a next run date after
        // add, while the monthly SERVICE_TIME test, which passes false, expects none.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_daily, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // Without a run, the only schedule check is that a next run date exists right after add.
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();

    }

    /*
    This test validates the following:
        1) Creating Apply Actuals Service with Recurring Schedule Weekly and DataDate Type Current
        2) Service DataDate Updated to Current Date
    */
    @Test
    public void addApplyActualsService_Weekly_CurrentDataDate() throws Exception {
        //****************************************************
        // Prepare Test Data
        //****************************************************
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // Only the projects that PROJECT_IDS holds for the first child EPS are used, so
        // childEpsIds must not be empty. The EPS list given to getProjEPSstring is still the full
        // childEpsIds.
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // Weekly recurrence, Current data date, a portfolio and a true fourth argument.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        roList.add(roAfterAdd);
        //Verify dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // Without a run, the test checks only that a weekly schedule already has a next run date.
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

     /*
     This test validates the following:
        1) Creating Apply Actuals Service with Recurring Schedule Weekly and DataDate Type Current Plus
        2) Service DataDate updated to Current + Schedule Days
    */

    @Test
    public void addApplyActualsService_Weekly_CurrentDataDate_Days() throws Exception {

        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // Same project selection as the weekly Current test: only the first child EPS's entry in
        // PROJECT_IDS.
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = "";
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // Weekly with CURRENT_PLUS and a false fourth argument. As in the daily CURRENT_PLUS test,
        // no next run date is expected after add.
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    @Test
    public void addApplyActualsService_Weekly_serviceRunTime() throws Exception {
        /*
         * Prepare Test Data
         */
        List<String> tempEPSids = new ArrayList<>();
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        // An empty EPS list is paired with the first child EPS's projects, so getProjEPSstring
        // receives no EPS ids for this job. childEpsIds serves only to find the projects.
        projList = StrUtil.collectionToCSV(getProjEPSstring(tempEPSids, projIds));
        projectId = null;
        portfolioList = "";
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // Weekly SERVICE_TIME with a true fourth argument and no portfolio.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_weekly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // A next run date must exist after add, and the run below must leave it unchanged.
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

        //********************************
        // Running the service first time
        //********************************
        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);

        LOGGER.info("---Verify ApplyActuals Service after run---");
        // Appended after the run but read before it, so index 1 holds the add-time state used for
        // validation.
        roList.add(roAfterAdd);
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        // The manual run must not shift the weekly schedule.
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());

        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * JUnit 4 skips this biweekly Current test and reports it as ignored, showing the annotation's
     * text. Its steps follow the weekly Current setup plus a manual run.
     */
    @Ignore("There is bug: Changing the next run time after run.")
    @Test
    public void addApplyActualsService_BiWeekly_CurrentDataDate() throws Exception {
        /*
         * Prepare Test Data
         */
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);

        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

        //********************************
        // Running the service first time
        //********************************
        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);
        LOGGER.info("---Verify ApplyActuals Service after run---");
        roList.add(roAfterAdd);
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);

        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        // Same next-run check as the weekly run test, applied to the biweekly schedule.
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());

        //**************************
        // Delete the service
        //**************************
        verifyDeleteservices(jobId);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Ignored by JUnit 4. It would pair the child EPS ids with no projects, biweekly recurrence
     * and CURRENT_PLUS.
     */
    @Ignore("Not ready for run")
    @Test
    public void addApplyActualsService_BiWeekly_CurrentDataDate_Days() throws Exception {
        //*******************************
        // Prepare Test Data
        //*******************************
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // With an empty project list, getProjEPSstring receives EPS ids but no project ids.
        List<String> projIds = new ArrayList<>();
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        // This local jobId shadows the inherited field. The validate, read and delete calls in
        // this test use the local value, and the field keeps whatever it held before.
        Integer jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Delete the service
        //**************************
        verifyDeleteservices(jobId);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Ignored by JUnit 4. It mirrors the weekly SERVICE_TIME test with biweekly recurrence.
     */
    @Ignore("There is bug: Changing the next run time after run.")
    @Test
    public void addApplyActualsService_BiWeekly_serviceRunTime() throws Exception {
        List<String> tempEpsIds = new ArrayList<>();
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        // As in the weekly SERVICE_TIME test, an empty EPS list goes to getProjEPSstring together
        // with the first child EPS's projects.
        projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
        projectId = null;
        portfolioList = "";
        LOGGER.info("---Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Biweekly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        LOGGER.info("---Add ApplyActuals Service ---");
        // Local id again, shadowing the inherited jobId for the rest of this method.
        Integer jobId = this.addService(roBeforeAdd);

        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);

        roAfterAdd = this.readService(jobId);
        // Here the read-back is appended before the run, unlike the daily and weekly tests. Index
        // 1 still holds the add-time state either way.
        roList.add(roAfterAdd);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

        //********************************
        // Running the service first time
        //********************************
        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);

        LOGGER.info("---Verify ApplyActuals Service after run---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        // The manual run must leave the biweekly next run date as it was after add.
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roAfterAdd.getNextRunDate(), roAfterRun.getNextRunDate());
        //**************************
        // Delete the service
        //**************************
        verifyDeleteservices(jobId);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();

    }

    /**
     * Monthly Current test covering the add step only, with a portfolio and a true fourth
     * argument. It checks that a next run date exists.
     */
    @Test
    public void addApplyActualsService_Monthly_CurrentDataDate() throws Exception {

        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);

        LOGGER.info("---Add ApplyActuals Service ---");
        // Local id shadowing the inherited jobId, as in the biweekly tests.
        Integer jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNotNull("Verify Next run date should not be empty", roAfterAdd.getNextRunDate());

        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Monthly CURRENT_PLUS with EPS ids only, no projects and a portfolio. It runs the job and
     * expects no next run date either before or after the run.
     */
    @Test
    public void addApplyActualsService_Monthly_CurrentDataDate_Days() throws Exception {
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // Empty project list, so only EPS ids reach getProjEPSstring.
        List<String> projIds = new ArrayList<>();
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        // False fourth argument. As in every false case in this class, no next run date is
        // expected.
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);

        /*
         * Add Apply Actuals Service
         */
        LOGGER.info("---Add ApplyActuals Service ---");
        Integer jobId = this.addService(roBeforeAdd);

        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);

        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Run the Apply Actuals service
        //**************************
        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);
        LOGGER.info("---Verify ApplyActuals Service after run---");
        // Appended after the run, yet it is the add-time snapshot that the post-run validation
        // compares with.
        roList.add(roAfterAdd);
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        // The manual run must set the last run date but still leave no next run date.
        Assert.assertNull("Verify Next run date should be null", roAfterRun.getNextRunDate());

        //**************************
        // Delete the service
        //**************************

        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Monthly SERVICE_TIME with a false fourth argument. The daily and weekly SERVICE_TIME tests
     * pass true and expect a next run date, while this one expects null before and after its run.
     */
    @Test
    public void addApplyActualsService_Monthly_serviceRunTime() throws Exception {
        /**
         * Prepare Test Data
         */
        List<String> tempEpsIds = new ArrayList<>();
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        // Empty EPS list with the first child EPS's projects, as in the other SERVICE_TIME tests.
        projList = StrUtil.collectionToCSV(getProjEPSstring(tempEpsIds, projIds));
        projectId = null;
        portfolioList = "";
        /*
         * Set ApplyActuals service with RO
         */
        LOGGER.info("---Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<>();
        roList.add(roBeforeAdd);
        LOGGER.info("---Add ApplyActuals Service ---");
        Integer jobId = this.addService(roBeforeAdd);
        //**************************
        // Validate prior to run
        //**************************
        LOGGER.info("---Validate after adding ApplyActuals service---");
        validateServiceBeforeRun(Arrays.asList(roList.get(0)), validateFieldList, jobId);
        roAfterAdd = this.readService(jobId);
        //Verify / update dates before run
        Assert.assertNull("Verify Last run date should be empty", roAfterAdd.getLastRunDate());
        // Null here, where the daily and weekly SERVICE_TIME setups, which pass true, expect a
        // value.
        Assert.assertNull("Verify Next run date should be empty", roAfterAdd.getNextRunDate());
        //**************************
        // Run the Apply Actuals service
        //**************************
        LOGGER.info("---Run ApplyActuals Service ---");
        runService(jobId);

        LOGGER.info("---Verify ApplyActuals Service after run---");
        roList.add(roAfterAdd);
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId);
        roAfterRun = this.readService(jobId);
        //Verify / update dates after run
        Assert.assertNotNull("Verify Last run date should not be empty", roAfterRun.getLastRunDate());
        Assert.assertNull("Verify Next run date should be null", roAfterRun.getNextRunDate());
        //**************************
        // Delete the service
        //**************************
        verifyDeleteservices(jobId);

        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }

    /**
     * Ignored by JUnit 4. It chains two jobs, a monthly one and a second with
     * recuSchdType_afterpreviousService recurrence, then runs only the first.
     */
    @Ignore("Not ready for run")
    @Test
    public void addApplyActualsService_AfterPreviosService_CurrentDataDate() throws Exception {
        // Two ids are needed because two jobs exist at once. The inherited jobId is not used in
        // this test.
        Integer jobId1 = null;
        Integer jobId2 = null;
        LOGGER.info("---Adding first ApplyActuals service---");
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = PROJECT_IDS.get(childEpsIds.get(0));
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        LOGGER.info("---First service: Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        // roList order here: 0 is the first job after add, 1 the second job after add, 2 the first
        // job after its run and 3 the second job after the chain. The index-based assertions
        // depend on this order.
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

        LOGGER.info("---Adding First service:  ApplyActuals Service ---");
        jobId1 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId1);
        roList.add(roAfterAdd);
        LOGGER.info("---Adding Second Service:  ApplyActuals service---");
        LOGGER.info("---Second Service: Set ApplyActuals Service ---");
        // The second job reuses serviceName, projList, portfolioList and the Current data date. It
        // switches recurrence to after-previous-service and passes false.
        roBeforeAdd = setService(null, serviceName, jobServiceType, false, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_Current, projectId);

        LOGGER.info("---Second Service: Add ApplyActuals Service ---");
        jobId2 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId2);
        roList.add(roAfterAdd);
        //*****************
        // Running first service
        //*****************
        LOGGER.info("---Run first ApplyActuals service---");
        // Only the first job is run directly.
        runService(jobId1);
        LOGGER.info("---Verify ApplyActuals Service after run---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
        roAfterRun = this.readService(jobId1);
        roList.add(roAfterRun);

        // Compares the first job's dates after the run (index 2) with its dates after add (index
        // 0).
        Assert.assertNotNull("Verify Last run date should not be empty", roList.get(2).getLastRunDate());
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());
        System.out.println(" first service completed Successfully");
        LOGGER.info("---Validate second service after running the first service---");
        // The second job is validated and read without being run by the test. The assertions below
        // therefore expect it to have run because the first one did.
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);
        System.out.println(" Second service completed Successfully");
        roAfterRun = this.readService(jobId2);
        roList.add(roAfterRun);
        System.out.println(roList.get(3).getLastRunDate());
        Assert.assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
        // With a false fourth argument, the chained job is expected to keep no next run date after
        // it ran.
        Assert.assertNull("Verify Next run date should be null", roList.get(3).getNextRunDate());
        // Both jobs are deleted, first then second. If an assertion fails earlier, removal is left
        // to cleanup.
        verifyDeleteservices(jobId1);
        verifyDeleteservices(jobId2);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();

    }

    /**
     * Ignored by JUnit 4. It uses the same chain, but the second job passes CURRENT_PLUS and a
     * true fourth argument, and a next run date is expected for it after the chain.
     */
    @Ignore("Not ready for run")
    @Test
    public void addApplyActualsService_AfterPreviosService_CurrentDataDate_Days() throws Exception {
        Integer jobId1 = null;
        Integer jobId2 = null;
        LOGGER.info("---Adding first ApplyActuals service---");
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        // Empty project list, so the CSV is built from the child EPS ids with no project ids.
        List<String> projIds = new ArrayList<>();
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        LOGGER.info("---First service: Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

        LOGGER.info("---Adding First service:  ApplyActuals Service ---");
        jobId1 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId1);
        roList.add(roAfterAdd);
        LOGGER.info("---Adding Second Service:  ApplyActuals service---");
        LOGGER.info("---Second Service: Set ApplyActuals Service ---");
        // True fourth argument with CURRENT_PLUS. The assertions after the chain require both
        // dates for this job.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_CURRENT_PLUS, projectId);

        LOGGER.info("---Second Service: Add ApplyActuals Service ---");
        jobId2 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId2);
        roList.add(roAfterAdd);
        //*****************
        // Running first service
        //*****************
        LOGGER.info("---Run first ApplyActuals service---");
        runService(jobId1);
        LOGGER.info("---Verify ApplyActuals Service after run---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
        roAfterRun = this.readService(jobId1);
        roList.add(roAfterRun);
        // Same first-job date checks as the Current chain test: a last run date, and a next run
        // date equal to the add-time value.
        Assert.assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());
        //*****************
        // running second service
        //*****************
        LOGGER.info("---Validate second service after running the first service---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);
        roAfterRun = this.readService(jobId2);
        roList.add(roAfterRun);
        Assert.assertNotNull("Verify Last run date should not be empty", roList.get(3).getLastRunDate());
        // As with every true fourth argument in this class, a next run date is expected.
        Assert.assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());
        verifyDeleteservices(jobId1);
        verifyDeleteservices(jobId2);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();

    }

    /**
     * Ignored by JUnit 4. It uses the chain again, with the second job on SERVICE_TIME and a true
     * fourth argument.
     */
    @Ignore("Not ready for run")
    @Test
    public void addApplyActualsService_AfterPreviosService_serviceRunTime() throws Exception {
        Integer jobId1 = null;
        Integer jobId2 = null;
        LOGGER.info("---Adding first ApplyActuals service---");
        List<String> childEpsIds = EPS_IDS.get(m_parentWbsId);
        List<String> projIds = new ArrayList<>();
        LOGGER.info("---Creating the project and EPS string---");
        projList = StrUtil.collectionToCSV(getProjEPSstring(childEpsIds, projIds));
        projectId = null;
        portfolioList = getPortfolios(PORTFOLIOS_IDS).get(0);
        LOGGER.info("---First service: Set ApplyActuals Service ---");
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_Monthly, projList, portfolioList, jobDataDateUpDateType_Current, projectId);
        List<ProjectScheduledServicesTestRO> roList = new ArrayList<ProjectScheduledServicesTestRO>();

        LOGGER.info("---Adding First service:  ApplyActuals Service ---");
        jobId1 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId1);
        roList.add(roAfterAdd);
        LOGGER.info("---Adding Second Service:  ApplyActuals service---");
        LOGGER.info("---Second Service: Set ApplyActuals Service ---");
        // Second job with after-previous-service recurrence, SERVICE_TIME and true. The assertions
        // after the chain expect both dates to be set.
        roBeforeAdd = setService(null, serviceName, jobServiceType, true, recuSchdType_afterpreviousService, projList, portfolioList, jobDataDateUpDateType_SERVICE_TIME, projectId);

        LOGGER.info("---Second Service: Add ApplyActuals Service ---");
        jobId2 = this.addService(roBeforeAdd);
        roAfterAdd = this.readService(jobId2);
        roList.add(roAfterAdd);
        //*****************
        // Running first service
        //*****************
        LOGGER.info("---Run first ApplyActuals service---");
        runService(jobId1);
        LOGGER.info("---Verify ApplyActuals Service after run---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(0)), validateFieldList, jobId1);
        roAfterRun = this.readService(jobId1);
        roList.add(roAfterRun);
        Assert.assertNotNull("Verify Last run date should be empty", roList.get(2).getLastRunDate());
        Assert.assertEquals("Verify Next run date should not change after run immediatly", roList.get(0).getNextRunDate(), roList.get(2).getNextRunDate());
        //*****************
        // running second service
        //*****************
        LOGGER.info("---Validate second service after running the first service---");
        validateJobServiceAfterRun(Arrays.asList(roList.get(1)), validateFieldList, jobId2);
        roAfterRun = this.readService(jobId2);
        roList.add(roAfterRun);
        Assert.assertNotNull("Verify Last run date should not be null", roList.get(3).getLastRunDate());
        // Consistent with the other true cases, the chained job must report a next run date.
        Assert.assertNotNull("Verify Next run date should not be null", roList.get(3).getNextRunDate());
        verifyDeleteservices(jobId1);
        verifyDeleteservices(jobId2);
        LOGGER.info("---Deleting Test Data---");
        deleleteTestData();
    }


    /**
     * Runs after every test, including one that failed an assertion. Tests that reach their end
     * have already called verifyDeleteservices and deleleteTestData before this runs.
     */
    @After
    public void cleanup() {
        LOGGER.info("---Deleting Test Data---");
        // deleteServices runs on every id from getAllJobIds before deleleteTestData, so jobs are
        // removed first and then the data created in testdatasetup.
        deleteServices(getAllJobIds());
        deleleteTestData();
    }


}
