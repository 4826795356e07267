package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelsavia.intgtest.enums.scheduledservices.JobDataDateUpdateType;
import com.pelsavia.intgtest.enums.scheduledservices.JobStatus;
import com.pelsavia.intgtest.enums.scheduledservices.JobType;
import com.pelsavia.intgtest.enums.scheduledservices.RecurrenceScheduleType;
import com.pelsavia.intgtest.ro.jobservices.GlobalJobServiceTestRO;
import com.pelsavia.intgtest.ro.jobservices.ProjectScheduledServicesTestRO;
import com.pelsavia.intgtest.testcases.jobservices.global.GlobalJobServiceIntg;
import com.pelsavia.intgtest.testcases.jobservices.projectscheduledservices.ProjectScheduledServicesHelper;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 10 and 11: the global job services and the project scheduled services.
 */
public class JobServicesTest
{
    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Test
    public void globalJobsRunAndLeaveALog()
    {
        // Only these two named methods run, so assertPasses needs the run to count at least two
        // tests.
        StandIn.assertPasses(GlobalJobServiceIntg.class, "runGlobalJobServiceJobType1", "verifyLogFileCreation1");
    }

    @Test
    public void dailyJobsAreScheduledAtNoon() throws Exception
    {
        GlobalJobServiceIntg jobs = new GlobalJobServiceIntg();
        jobs.beforeTests();
        try
        {
            jobs.validateNextRunAfterJobDisabled(JobType.SECURITYSERVICE.toString());
            GlobalJobServiceTestRO job = jobs.readServices(JobType.SECURITYSERVICE.toString());
            // Both parts of the noon schedule are compared as text: hour 12, minute 0.
            assertEquals("12", job.getDailyTimeOfDayType());
            assertEquals("0", job.getDailyMinuteOfHourType());
        }
        finally
        {
            jobs.afterTests();
        }
    }

    @Test
    public void projectServicesAreAddedRunEditedAndDeleted() throws Exception
    {
        Services services = new Services();
        services.beforeTests();
        try
        {
            services.setRootEps(StandIn.ROOT_EPS);
            Integer jobId = services.addService(services.setService(null, "Intg-Schedule", JobType.SCHEDULE, true,
                RecurrenceScheduleType.DAILY, services.getRootWbsId(), null, JobDataDateUpdateType.CURRENT, null));

            services.runService(jobId);
            ProjectScheduledServicesTestRO run = services.readService(jobId);
            assertEquals(JobStatus.COMPLETE.toString(), run.getJobStatus());
            assertNotNull(run.getLastRunDate());

            // Carries the job's id as text, where the add passed null.
            services.editService(services.setService(jobId.toString(), "Intg-Renamed", JobType.SCHEDULE, false,
                RecurrenceScheduleType.WEEKLY, services.getRootWbsId(), null, JobDataDateUpdateType.CURRENT, null));
            assertEquals("Intg-Renamed", services.readService(jobId).getName());

            services.deleteServices(Arrays.asList(jobId));
            services.veryfyDeletedJob(jobId);
        }
        finally
        {
            services.afterTests();
        }
    }

    /**
     * The project services helper as its suites join it, with the root EPS in view.
     */
    private static class Services extends ProjectScheduledServicesHelper
    {
        /**
         * Exposes the helper's m_parentWbsId so the test can place its jobs under it.
         */
        String getRootWbsId()
        {
            return m_parentWbsId;
        }
    }
}
