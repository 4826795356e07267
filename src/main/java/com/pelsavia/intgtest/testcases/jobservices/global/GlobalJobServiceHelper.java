package com.pelsavia.intgtest.testcases.jobservices.global;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.enums.scheduledservices.BiWeeklyWeekOrdinalType;
import com.pelsavia.intgtest.enums.scheduledservices.DayOfWeekType;
import com.pelsavia.intgtest.enums.scheduledservices.JobStatus;
import com.pelsavia.intgtest.enums.scheduledservices.MonthlyWeekOrdinalType;
import com.pelsavia.intgtest.enums.scheduledservices.RecurrenceScheduleType;
import com.pelsavia.intgtest.helper.IntgResource;
import com.pelsavia.intgtest.ro.jobservices.GlobalJobServiceLogTestRO;
import com.pelsavia.intgtest.ro.jobservices.GlobalJobServiceTestRO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Assert;

public abstract class GlobalJobServiceHelper extends IntgResource
{

    /**
     * Passed as strings to the RO setters as the default schedule time: minute 0 and time-of-day
     * value 12.
     */
    private final static String DEFAULT_MINUTE_OF_HOUR = "0";
    private final static String DEFAULT_TIME_OF_DAY = "12";
  
    // Time in mili-seconds to put thread into sleep.
    final static long JOB_SLEEPTIME = 3000; // 3 Seconds
    /**
     * Together with JOB_SLEEPTIME this bounds validateJobAfterRun at 40 polls of 3 seconds, about
     * 120 seconds.
     */
    final static int MAX_ITERATION = 40; // Max Iteration

    /**
     * For these schedule types validateJobAfterRun skips the check that nextRunDate moved after a
     * run.
     */
    protected static final List<RecurrenceScheduleType> RECURRENCE_TYPE_IGNORE_NEXT_RUN_DATE_CHECK =
            Arrays.asList(RecurrenceScheduleType.BIWEEKLY,
                          RecurrenceScheduleType.DAILY,
                          RecurrenceScheduleType.WEEKLY,
                          RecurrenceScheduleType.MONTHLY);

    /**
     * The anonymous subclass keeps the generic type at runtime, so Jackson can deserialize the
     * nested list of ROs. DATASTORE_REF and LOG_REF work the same way.
     */
    protected static final TypeReference<IntgResponseWrapper<List<GlobalJobServiceTestRO>>> GJOB_REF =
            new TypeReference<IntgResponseWrapper<List<GlobalJobServiceTestRO>>>()
            {
            };

    protected final String BASE_URL = "/bre/jobservices/global";
    protected final String JOB_BASE_URL = BASE_URL + "/jobs";
    protected final String LOG_BASE_URL = BASE_URL + "/logs";
    
    /**
     * Computed once per instance at construction. It serves both the list GET in readServices and
     * the POST in updateJobService.
     */
    protected final String FEATURE_URL = (new RestUriBuilder(getBaseRestUrl(), BASE_URL)).buildUri();

    // Holds the RO's sent to and returned by updateJobService
    protected IntgRestDataStore<GlobalJobServiceTestRO> m_dataStore = new IntgRestDataStore<GlobalJobServiceTestRO>();
    
    protected final static TypeReference<IntgRestDataStore<GlobalJobServiceTestRO>> DATASTORE_REF = 
            new TypeReference<IntgRestDataStore<GlobalJobServiceTestRO>>() {};

    protected static final TypeReference<IntgResponseWrapper<GlobalJobServiceLogTestRO>>
        LOG_REF = new TypeReference<IntgResponseWrapper<GlobalJobServiceLogTestRO>>() {};
    

    /**
     * Concatenate the base REST URL with the given path and path parameters to
     * create the job URL for get/post operations.
     * 
     * @param pathUrl
     *            - String representing the path to apply to the base REST URL
     * @param pathParams
     *            - String objects to add as path parameters to the final URI.
     * 
     * @return String object. A fully qualified URL.
     */
    protected String getJobPathURI(String pathUrl, String... pathParams)
    {
        // Path parameters are appended in the order given. With JOB_BASE_URL or LOG_BASE_URL and a
        // job id this targets one job.
        RestUriBuilder path = new RestUriBuilder(getBaseRestUrl(), pathUrl);
        path.addPathParams(pathParams);
        return path.buildUri();
    }

    /**
     * This method runs the Global Service of the given Job Type
     * 
     * @param jobType
     *            - Global Job Type
     * 
     * @return - Returns the Response message
     */
    public String runGlobalService(String jobType)
    {
        String msg = "";

        GlobalJobServiceTestRO gRo = readServices(jobType);

        // The run is only posted when the job is PENDING, COMPLETE or FAILED. Any other status
        // skips the post and returns an empty message. A null from readServices throws here.
        if (gRo.getJobType().equals(jobType) && (gRo.getJobStatus().equals(JobStatus.PENDING.toString())
                || gRo.getJobStatus().equals(JobStatus.COMPLETE.toString()) || gRo.getJobStatus().equals(JobStatus.FAILED.toString())))
        {
            // Post request to run the Global Job Service
            IntgResponseWrapper<String> response = HttpUtils.post(
                    getJobPathURI(JOB_BASE_URL, gRo.getJobId()), m_sessionId, null,
                    new TypeReference<IntgResponseWrapper<String>>()
                    {
                    }, getProperties(m_sessionId));

            msg = response.getResponse();
        }
        return msg;
    }

    /**
     * This method generates new Global Job Response Object with various parameters.
     * 
     * @param jobType
     *              - Global Job Type
     *              
     * @param scheduleType
     *              - Recurrence schedule type to set for the given Job Type
     *              
     * @param enableFlag
     *              - enable flag specifies whether the job needs to run or not
     *              
     * @param dailyMinOfHour
     *              - minute of hour applicable to job schedule
     *              
     * @param dailyTimeOfDayType
     *              - time of day applicable to job schedule
     *              
     * @return - Global Job Service Response Object
     */
    public GlobalJobServiceTestRO generateJob(String jobType, RecurrenceScheduleType scheduleType, boolean enableFlag, String dailyMinOfHour, String dailyTimeOfDayType)
    {
        // Starts from the server's current RO, so fields not set here keep their stored values.
        // Nothing changes on the server until updateJobService posts it.
        GlobalJobServiceTestRO gRo = readServices(jobType);

        // Set whether the Global Job Service is enabled
        gRo.setJobEnabled(enableFlag);

        // Set the Job schedule type supplied by the user
        gRo.setRecurrenceScheduleType(scheduleType.toString());

        // Set the Minute Of Hour with the value supplied
        gRo.setDailyMinuteOfHourType(dailyMinOfHour);

        // Set the Time of Day with the value supplied
        gRo.setDailyTimeOfDayType(dailyTimeOfDayType);

        return gRo;
    }
    
    /**
     * This method generates new Global Job Response Object with various parameters.
     * 
     * @param jobType
     *              - Global Job Type
     *              
     * @param scheduleType
     *              - Recurrence schedule type to set for the given Job Type
     *              
     * @param enableFlag
     *              - enable flag specifies whether the job needs to run or not
     *              
     * @return - Global Job Service Response Object
     */
    public GlobalJobServiceTestRO generateJob(String jobType, RecurrenceScheduleType scheduleType, boolean enableFlag)
    {
        GlobalJobServiceTestRO gRo = readServices(jobType);

        // Set whether the Global Job Service is enabled
        gRo.setJobEnabled(enableFlag);

        // Set the Job schedule type supplied by the user
        gRo.setRecurrenceScheduleType(scheduleType.toString());
        return gRo;
    }

    /**
     * POST method to update the Global Job Service..
     * 
     * @param gRoOld
     *              - Updated Global Job Service Response Objects.
     */
    public void updateJobService(List<GlobalJobServiceTestRO> gRoOld)
    {
        // Only the ROs passed in are marked as updated for this post.
        m_dataStore.setUpdated(gRoOld);
        // The server's reply replaces m_dataStore, so later calls send the returned store with a
        // new updated list.
        m_dataStore = HttpUtils.post(FEATURE_URL, m_sessionId, m_dataStore, DATASTORE_REF, getProperties(m_sessionId));
    }

    /**
     * This method get the particular object of global service based on the job
     * type.
     * 
     * @param gJobType
     *              - Global Service Job Type parameter.
     * 
     * @return - Particular Global Job Service Response Object.
     */
    public GlobalJobServiceTestRO readServices(String gJobType)
    {
        // Fetch errors are logged and turned into null, the same as no matching job type. With
        // duplicate job types the first match wins.
        try
        {
            List<GlobalJobServiceTestRO> list = readServices();

            for (GlobalJobServiceTestRO ro : list)
            {
                if (ro.getJobType().equals(gJobType))
                {
                    return ro;
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Read service error : " + e.getMessage());
        }
        return null;
    }

    /**
     * GET method to get the details of the Global Job Service.
     * 
     * @return - List of Global Job Service Response Object.
     */
    public List<GlobalJobServiceTestRO> readServices() throws Exception
    {
        List<GlobalJobServiceTestRO> result = HttpUtils.get(FEATURE_URL, m_sessionId, GJOB_REF, getProperties(m_sessionId))
                .getResponse();

        // An empty list is returned as is; only a missing response counts as an error.
        if (result == null)
        {
            throw new Exception("Unable to fetch global job service data");
        }

        return result;
    }

    /**
     * GET method to get the Global Job Service log details based on the Job Type.
     * 
     * @param jobType
     *              - Global Service Job Type parameter.
     * 
     * @return - Global Job Service Log Response Object.
     */
    public GlobalJobServiceLogTestRO readLog(String jobType)
    {
        try
        {
            // As in readServices(String), a fetch error or an unknown job type yields null, and
            // only the first match's log is fetched.
            List<GlobalJobServiceTestRO> list = readServices();
            GlobalJobServiceTestRO gRO;

            for (GlobalJobServiceTestRO ro : list)
            {
                if (ro.getJobType().equals(jobType))
                {
                    gRO = ro;
                    GlobalJobServiceLogTestRO logRo = HttpUtils.get(getJobPathURI(LOG_BASE_URL, gRO.getJobId()),
                            m_sessionId, LOG_REF, getProperties(m_sessionId)).getResponse();

                    return logRo;
                }
            }
        }
        catch (Exception e)
        {
            logger.error("Read log error : " + e.getMessage());
        }

        return null;
    }

    /**
     * This method get the global service object after run the particular job
     * type and validates it, polling until the last run date changes.
     * 
     * @param beforeRun
     *            - Global Service Job Response Object read before the run
     * 
     * @param validateFieldList
     *            - Array of Field List to be validated.
     */
    public void validateJobAfterRun(GlobalJobServiceTestRO beforeRun, GlobalJobServiceFields[] validateFieldList)
    {
        // Counts polls, including passes cut short by an interrupted sleep.
        int counter = 0;
        GlobalJobServiceTestRO afterRun;
        String afterRunJobStatus = "";
        boolean isJobStatusChanged = false;

        do
        {
            try
            {
                // Only InterruptedException is caught, so a null from readServices or a failed
                // assertion leaves the loop at once.
                afterRun = readServices(beforeRun.getJobType());
                afterRunJobStatus = afterRun.getJobStatus();

                // A run is detected by lastRunDate moving. A null lastRunDate before the run
                // counts as a change on the first poll, without waiting.
                if ((beforeRun.getLastRunDate() == null
                        || !compareDates(beforeRun.getLastRunDate(), afterRun.getLastRunDate())))
                {
                    isJobStatusChanged = true;

                    // Once the run is seen, a recorded lastRunDate must come with COMPLETE or
                    // FAILED status. A null lastRunDate after the run skips this status check.
                    if (afterRun.getLastRunDate() != null && (!afterRunJobStatus.equals(JobStatus.COMPLETE.toString())
                            && !afterRunJobStatus.equals(JobStatus.FAILED.toString())))
                    {
                        Assert.fail("Job status does not match.");
                    }

                    /**
                     * For an enabled job, compare the requested fields and check that the
                     * upcoming run date has moved on from the one before the run.
                     */
                    if (afterRun.getJobEnabled())
                    {
                        AssertUtils.contains(Arrays.asList(beforeRun), Arrays.asList(afterRun), this,
                                             validateFieldList);
                        
                        // Check before run whether the job scheduled Type is DAILY,WEEKLY,BIWEEKLY and MONTHLY 
                        // If it is not for these job type, then perform Next Run Date check.
                        RecurrenceScheduleType beforeRunRecurrence = RecurrenceScheduleType.getRecurrenceScheduleType(beforeRun.getRecurrenceScheduleType());
                        // Only schedule types outside RECURRENCE_TYPE_IGNORE_NEXT_RUN_DATE_CHECK,
                        // such as HOURLY or THREEHOUR, must show a different nextRunDate after the
                        // run.
                        if (!(RECURRENCE_TYPE_IGNORE_NEXT_RUN_DATE_CHECK.contains(beforeRunRecurrence)))
                        {
                            // Check if the service moved to the next run.
                            if (beforeRun.getNextRunDate() != null
                                    && compareDates(beforeRun.getNextRunDate(), afterRun.getNextRunDate()))
                            {
                                Assert.fail("Job next run date should not be same after run");
                            }
                        }
                        // Returns on the first detected run, so no further polls happen.
                        return;
                    }

                    // Disabled job: only compare the requested fields.
                    AssertUtils.contains(Arrays.asList(beforeRun), Arrays.asList(afterRun), this, validateFieldList);
                    return;
                }

                // With JOB_SLEEPTIME of 3000 ms, the message reports 3 seconds.
                logger.info((counter + 1) + " : Service is still running... Sleeping for "                    + GlobalJobServiceHelper.JOB_SLEEPTIME / 1000 + " seconds...");
                Thread.sleep(JOB_SLEEPTIME);
            }
            catch (InterruptedException e)
            {
                // An interrupted sleep is logged and the loop goes on, and that pass still counts
                // toward MAX_ITERATION.
                logger.error("Unable to validate the service. " + e.getMessage());
            }

            counter++;
        } while (counter < MAX_ITERATION);

        // isJobStatusChanged is only set on paths that return, so reaching here means no change
        // was seen in MAX_ITERATION polls: 40 × 3000 ms = 120 seconds.
        if (!isJobStatusChanged)
        {
            // Sleep time exceeded max time of MAX_ITERATION * JOB_SLEEPTIME
            Assert.fail(" Job run time exceeded " + MAX_ITERATION * JOB_SLEEPTIME / 1000 + " second. Test case failed...");
        }
    }

    /**
     * This method get the global service object after enabled to false before
     * running the particular job type.
     * 
     * @param beforeRun
     *            - Expected Global Service Job Response Objects
     * 
     * @param gjobType
     *            - Global Service Job Type parameter.
     */
    public void validateJobBeforeRun(List<GlobalJobServiceTestRO> beforeRun, String gjobType)
    {
        GlobalJobServiceTestRO afterRun = readServices(gjobType);
        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_STATUS,
                GlobalJobServiceFields.JOB_TYPE,
                GlobalJobServiceFields.JOB_LASTRUNDATE };
        
        // lastRunDate is among the compared fields, so any run since beforeRun was read makes this
        // fail.
        AssertUtils.contains(beforeRun, Arrays.asList(afterRun), this, validateFieldList);
    }
    
    /**
     * This method runs the given Job Type with run interval as hourly
     * and validates the job after the run.
     * 
     * @param jobType
     *          - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobService(String jobType)
    {
        // Update the jobs to run interval as Hours
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.HOURLY, true,  DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld));
        
        // The baseline is read after the update, so validateJobAfterRun compares against the new
        // schedule and waits for a lastRunDate different from this one.
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);

        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }

    /**
     * This method is used to toggle job publication and check if job is not running
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void validateGlobalJobServiceTogglingPublication(String jobType)
    {
        // Update the job to run interval as three hours, disabled
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.THREEHOUR, false, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld));
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        List<GlobalJobServiceTestRO> beforeRun = Arrays.asList(beforeRunRO);
        
        // Before Run validation method to check if the jobs are not running
        validateJobBeforeRun(beforeRun, jobType);
    }

    /**
     * This method runs the job with publication disabled feature
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceDisablingPublication(String jobType)
    {
        // Update the jobs with publication disable
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.DAILY, false, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld));
        
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }

    /**
     * This method runs the job with daily setup
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceWithDaySettings(String jobType)
    {
        // Update the job with daily settings
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.HOURLY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld));
        
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }
    
    /**
     * This method runs the job with weekly settings
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceWithWeeklySettings(String jobType)
    {
        // Update the job with weekly setup
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.WEEKLY, true);
        
        gRoOld.setWeeklyDayOfWeekType(DayOfWeekType.DOW_SUNDAY.toString());
        gRoOld.setWeeklyTimeOfDayType(DEFAULT_TIME_OF_DAY);
        gRoOld.setWeeklyMinuteOfHourType(DEFAULT_MINUTE_OF_HOUR);
        
        updateJobService(Arrays.asList(gRoOld));
        
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }

    /**
     * This method runs the job with bi weekly settings
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceWithBiWeeklySettings(String jobType)
    {
        // Update the job with bi weekly setup
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.BIWEEKLY, true);
        
        // The bi-weekly fields are set on the local RO before the post, so they reach the server
        // with the schedule type in one update.
        gRoOld.setBiWeeklyDayOfWeekType(DayOfWeekType.DOW_SUNDAY.toString());
        gRoOld.setBiWeeklyTimeOfDayType(DEFAULT_TIME_OF_DAY);
        gRoOld.setBiWeeklyMinuteOfHourType(DEFAULT_MINUTE_OF_HOUR);
        gRoOld.setBiWeeklyWeekOrdinalType(BiWeeklyWeekOrdinalType.WO_FIRST.toString());
        
        updateJobService(Arrays.asList(gRoOld));
        
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }
 
    /**
     * This method runs the job with Monthly settings
     * 
     * @param jobType
     *        - Job Type.
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceWithMonthlySettings(String jobType)
    {
        // Update the job with monthly setup
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.MONTHLY, true);
        
        gRoOld.setMonthlyDayOfWeekType(DayOfWeekType.DOW_SUNDAY.toString());
        gRoOld.setMonthlyTimeOfDayType(DEFAULT_TIME_OF_DAY);
        gRoOld.setMonthlyMinuteOfHourType(DEFAULT_MINUTE_OF_HOUR);
        gRoOld.setMonthlyWeekOrdinalType(MonthlyWeekOrdinalType.WO_FIRST.toString());
        
        updateJobService(Arrays.asList(gRoOld));
        
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);
        
        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);

        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run Validation method performs check on different job run parameters.
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }

    
    /**
     * This method disables the job and checks that its last run is unchanged.
     * 
     * @param jobType
     *          - Job Type
     */
    public void validateLastRunAfterDisabling(String jobType)
    {
        // Get a copy of Job Service Object before making any changes
        GlobalJobServiceTestRO gRoOld = readServices(jobType);
        
        // Set flag to disable the current Job
        GlobalJobServiceTestRO gRoNew = generateJob(jobType, RecurrenceScheduleType.HOURLY, false, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoNew));

        // gRoOld was read before the disable was posted, so the check shows the update left
        // status, type and lastRunDate unchanged.
        List<GlobalJobServiceTestRO> beforeRun = Arrays.asList(gRoOld);

        // Validate jobs before run
        validateJobBeforeRun(beforeRun, jobType);
    }

    /**
     * This method enables the job and checks the next run of the job.
     * 
     * @param jobType
     *          - Job Type
     */
    public void validateNextRunAfterJobEnabled(String jobType)
    {
        // Update the Job with Enable set to true
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.DAILY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld));
        GlobalJobServiceTestRO gRoNew = readServices(jobType);

        // gRoOld holds the nextRunDate read before the update. Enabling must give a non-null date
        // that differs from it, ignoring milliseconds.
        if (gRoNew.getNextRunDate() == null
                || (gRoOld.getNextRunDate() != null && compareDates(gRoOld.getNextRunDate(), gRoNew.getNextRunDate())))
        {
            Assert.fail(" Job next run date does not match");
        }
    }

    /**
     * This method disables the job and checks the next run of the job.
     * 
     * @param jobType
     *          - Job Type
     */
    public void validateNextRunAfterJobDisabled(String jobType)
    {
        // Update the Job with Enable set to false
        GlobalJobServiceTestRO gRoNew = generateJob(jobType, RecurrenceScheduleType.DAILY, false, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoNew));
        
        // Read after the disabled update is posted. A disabled job must report no next run.
        GlobalJobServiceTestRO gRoOld = readServices(jobType);

        if (!(gRoOld.getNextRunDate() == null))
        {
            Assert.fail(" Job next run date should be null");
        }
    }

    /**
     * This method run the job Twice and validates the job after each run
     * 
     * @param jobType
     *          - Job type
     */
    @SuppressWarnings("unused")
    public void runGlobalJobServiceTwice(String jobType)
    {
        // Update the job to run interval to hours
        GlobalJobServiceTestRO gRoOld = generateJob(jobType, RecurrenceScheduleType.HOURLY, false, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        
        // The job is stored disabled here, so both validations take the branch that only compares
        // the requested fields.
        updateJobService(Arrays.asList(gRoOld));
        GlobalJobServiceTestRO beforeRunRO = readServices(jobType);

        // Run the Job for given Global Job Type
        String msg = runGlobalService(jobType);
        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // Validate the job
        validateJobAfterRun(beforeRunRO, validateFieldList);
        
        // Fetch the job again and re run the job
        beforeRunRO = readServices(jobType);
        // The baseline was re-read, so this second validation waits for a lastRunDate past the
        // first run's.
        msg = runGlobalService(jobType);
        
        // Validate the job again
        validateJobAfterRun(beforeRunRO, validateFieldList);
    }

    /**
     * This method set the Previous run property to services and checks after job run
     * 
     * @param jobType1
     *          - Job type
     * @param jobType2
     *          - Job Type
     */
    public void verifyAfterPreviousRunSetting(String jobType1, String jobType2)
    {
        // Update the Job types to respective Job run intervals
        GlobalJobServiceTestRO gRoOldHourly = generateJob(jobType1, RecurrenceScheduleType.HOURLY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        GlobalJobServiceTestRO gRoOldImmd = generateJob(jobType2, RecurrenceScheduleType.IMMEDIATELY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);

        List<GlobalJobServiceTestRO> roList = Arrays.asList(gRoOldHourly, gRoOldImmd);
        // Both jobs are sent in one updateJobService post.
        updateJobService(roList);

        // Read all jobs before the run
        GlobalJobServiceTestRO beforeRunROJobType1 = readServices(jobType1);
        GlobalJobServiceTestRO beforeRunROJobType2= readServices(jobType2);
        
        // Run the Job Type 1
        runGlobalService(jobType1);
        
        // Only jobType1 is run. jobType2 must keep its status, type and lastRunDate, checked after
        // jobType1's run is seen.
        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // After Run job type 1 Validation
        validateJobAfterRun(beforeRunROJobType1, validateFieldList);
        
        // Before Run check again for job type2
        validateJobBeforeRun(Arrays.asList(beforeRunROJobType2), jobType2);
    }

    /**
     * This method set the Previous run property to services and checks after job run
     * 
     * @param jobType1
     *          - Job type
     * @param jobType2
     *          - Job Type
     * @param jobType3
     *          - Job Type
     */
    public void verifyAfterPreviousRunForAllServices(String jobType1, String jobType2, String jobType3)
    {
        // Update jobs 1 and 3 to hours and job 2 to immediately
        GlobalJobServiceTestRO gRoOld1 = generateJob(jobType1, RecurrenceScheduleType.HOURLY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        GlobalJobServiceTestRO gRoOld2 = generateJob(jobType2, RecurrenceScheduleType.IMMEDIATELY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        GlobalJobServiceTestRO gRoOld3 = generateJob(jobType3, RecurrenceScheduleType.HOURLY, true, DEFAULT_MINUTE_OF_HOUR, DEFAULT_TIME_OF_DAY);
        updateJobService(Arrays.asList(gRoOld1, gRoOld2, gRoOld3));

        // Read all jobs before the run
        GlobalJobServiceTestRO beforeRunROJobType1 = readServices(jobType1);
        GlobalJobServiceTestRO beforeRunROJobType2 = readServices(jobType2);
        GlobalJobServiceTestRO beforeRunROJobType3 = readServices(jobType3);

        // Run the Job Type 3 
        runGlobalService(jobType3);

        // Jobs 1 and 2 are checked right after job 3 is triggered, before waiting on job 3's run.
        GlobalJobServiceFields[] validateFieldList = {
                GlobalJobServiceFields.JOB_TYPE};
        
        // Before Run job type 1 validation
        validateJobBeforeRun(Arrays.asList(beforeRunROJobType1), jobType1);
        
        // Before Run Job type 2 validation
        validateJobBeforeRun(Arrays.asList(beforeRunROJobType2), jobType2);
        
        // After run job type 3 validation
        validateJobAfterRun(beforeRunROJobType3, validateFieldList);
    }

    /**
     * This method verifies the log file creation of the job
     * 
     * @param jobType
     *          - Job type
     */
    public void verifyLogFileCreation(String jobType)
    {
        // readLog returns null on error or unknown type, and then the next line throws
        // NullPointerException.
        GlobalJobServiceLogTestRO logRo = readLog(jobType);

        // Verify the report log file creation
        Assert.assertEquals(true, logRo.getHasReport());
    }

    /**
     * This method compares two dates without consider milli seconds
     * 
     * @param date1 - First date to compare
     * @param date2 - Second date to compare
     * 
     * @return true - if same other wise false
     */
    public static boolean compareDates(Date date1, Date date2)
    {
        // Both dates must be non-null, since Calendar.setTime dereferences its argument.
        // Milliseconds are zeroed, so 10:00:00.250 and 10:00:00.900 compare equal, while
        // 10:00:00.900 and 10:00:01.100 do not.
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        cal1.set(Calendar.MILLISECOND, 0);

        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        cal2.set(Calendar.MILLISECOND, 0);

        // Both calendars use the default time zone and locale, so equality comes down to the
        // truncated instant.
        return cal1.equals(cal2);
    }
}
