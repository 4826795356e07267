package com.pelsavia.intgtest.enums.scheduledservices;

//*****************************************************************
/**
 * The ProjectScheduledServicesFields enumeration represents the property names of the
 * fields of a scheduled service job.
 */
public enum ProjectScheduledServicesFields
{
	/**
	 * Each constant carries the property name that toString returns. For example, JOB_REC_SCH_TYPE
	 * prints "recurrenceScheduleType".
	 */
	JOB_NAME ("name"),  // An internal name for this scheduled job
	JOB_STATUS ("jobStatus"),  // The current job status of this scheduled job
	JOB_TYPE ("jobType"),  //  The job type of this scheduled job
	JOB_ENABLED ("jobEnabled"),  //  Whether this scheduled job is enabled
	JOB_LAST_RUN_DATE ("lastRunDate"), // The last run date of this scheduled job
	JOB_NEXT_RUN_DATE ("nextRunDate"), // The next run date of this scheduled job
	JOB_OWNER ("jobOwner"),  //  The owner of this scheduled job
	JOB_REC_SCH_TYPE ("recurrenceScheduleType"),  //  The recurrence schedule type of this scheduled job
	JOB_DATA_DATE_UPDATE_VALUE ("dataDateUpdateValue"), // The data date update value of this scheduled job
	JOB_DATA_DATE_UPDATE_TYPE ("dataDateUpdateType"),  //  The data date update type of this scheduled job
	JOB_PROJECT_LIST ("projectList"),  //  The project list of this scheduled job
	JOB_PORTFOLIO_LIST ("portfolioList"),  //  The portfolio list (if any) of this scheduled job
	JOB_DAILY_MINUTE_OF_HOUR_TYPE ("dailyMinuteOfHourType"), // The minute of hour value for a job with a daily schedule type
	JOB_DAILY_TIME_OF_DAY_TYPE ("dailyTimeOfDayType"), // The time of day value for a job with a daily schedule type
	/**
	 * The constant name and its property name differ here. The string emitted is
	 * "monthlyTimeOfDayType".
	 */
	JOB_MONTHLY_TIME_OF_DAYS_TYPE ("monthlyTimeOfDayType"), // The time of day value for a job with a monthly schedule type
	JOB_MONTHLY_MINUTE_OF_HOUR_TYPE ("monthlyMinuteOfHourType"), // The minute of hour value for a job with a monthly schedule type
	JOB_BIWEEKLY_TIME_OF_DAY_TYPE ("biWeeklyTimeOfDayType"), // The time of day value for a job with a bi-weekly schedule type
	JOB_BIWEEKLY_MINUTE_OF_HOUR_TYPE ("biWeeklyMinuteOfHourType"), // The minute of hour value for a job with a bi-weekly schedule type
	JOB_WEEKLY_TIME_OF_DAY_TYPE ("weeklyTimeOfDayType"), // The time of day value for a job with a weekly schedule type
	/**
	 * The property string "weeklyMinuteOfHourType" is what toString emits, whatever the constant
	 * is called.
	 */
	JOB_WEEKLY_MINTUE_OF_HOUR_TYPE ("weeklyMinuteOfHourType"), // The minute of hour value for a job with a weekly schedule type
	JOB_WEEKLY_DAY_OF_WEEK_TYPE ("weeklyDayOfWeekType"), // The day of the week type value for a job with a weekly schedule type
	JOB_MONTHLY_DAY_OF_WEEK_TYPE ("monthlyDayOfWeekType"), // The day of the week type value for a job with a monthly schedule type
	JOB_BIWEEKLY_DAY_OF_WEEK_TYPE ("biWeeklyDayOfWeekType"), // The day of the week type value for a job with a bi-weekly schedule type
	JOB_MONTHLY_WEEK_ORDINAL_TYPE ("monthlyWeekOrdinalType"), // The week ordinal type value for a job with a monthly schedule type
	JOB_BIWEEKLY_WEEK_ORDINAL_TYPE ("biWeeklyWeekOrdinalType"), // The week ordinal type value for a job with a bi-weekly schedule type
	JOB_DEFAULT_PROJECT_ID ("defaultProjectId"), // The default project ID for a job
	/**
	 * This semicolon ends the constant list, so new fields go above it.
	 */
	;
	 	
    /**
     * Every constant passes a literal, so this is never null. toString always returns a name,
     * unlike the other enums in this package.
     */
    private String m_property;
    
    /**
     * Constructs the enumeration.
     * @param p the property name.
     */
    private ProjectScheduledServicesFields (String p)
    {
    	// This is set only here, once per constant. There is no reverse lookup from property name
    	// to constant.
    	m_property = p;
    }
    
    /**
     * Returns the property name.
     * @return the property name.
     */
    @Override
    public String toString ()
    {
    	return m_property;
    }
}
