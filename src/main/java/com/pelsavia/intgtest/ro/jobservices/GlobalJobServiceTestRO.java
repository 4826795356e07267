/*
 * Mutable bean describing one scheduled global job for tests: its identity, enabled flag, status,
 * last and next run dates, and schedule settings split by recurrence kind (daily, weekly,
 * bi-weekly, monthly). Fields are written only through their setters or the setId alias, with no
 * validation or cross-field checks, so one instance can hold settings for several recurrence kinds
 * at once. The no-arg constructor leaves strings and dates null and booleans false.
 */
package com.pelsavia.intgtest.ro.jobservices;

import java.util.Date;

public class GlobalJobServiceTestRO 
{
	/**
	 * Backs both getJobId/setJobId and the getId/setId alias, so a write through either name is
	 * seen by both, and the last write wins.
	 */
	private String m_jobId;
	private String m_name;
	/**
	 * The enabled flag is separate from the job status string, and neither setter updates the
	 * other.
	 */
	private boolean m_jobEnabled;
	private String m_jobStatus;
	/**
	 * Dates are stored and returned by reference, so a caller that mutates a Date it passed in or
	 * got back also changes this object.
	 */
	private Date m_lastRunDate;
	private Date m_nextRunDate;	
	/**
	 * Daily schedule settings are two strings, minute of hour and time of day, and are not parsed
	 * here; their format depends entirely on whoever sets them.
	 */
	private String m_dailyMinuteOfHourType;
	private String m_dailyTimeOfDayType;
	private String m_monthlyTimeOfDayType;
	private String m_monthlyMinuteOfHourType;
	private String m_biWeeklyTimeOfDayType;
	private String m_biWeeklyMinuteOfHourType;
	private String m_weeklyTimeOfDayType;
	private String m_weeklyMinuteOfHourType;
	/**
	 * Day-of-week values exist for weekly, monthly and bi-weekly schedules, and week ordinals
	 * exist only for monthly and bi-weekly; daily has neither.
	 */
	private String m_weeklyDayOfWeekType;
	private String m_monthlyDayOfWeekType;
	private String m_biWeeklyDayOfWeekType;
	private String m_monthlyWeekOrdinalType;
	private String m_biWeeklyWeekOrdinalType;
	private String m_jobType;
	/**
	 * The recurring type and the recurrence schedule type are independent strings; nothing here
	 * derives one from the other or checks either against the per-kind fields above.
	 */
	private String m_jobRecurringType;
	private String m_recurrenceScheduleType;
	/**
	 * False by default, including after the no-arg constructor; only setHasLog changes it.
	 */
	private boolean m_hasLog;
	private String m_userId;
	/**
	 * Held as a String rather than a number; no parsing or range check is done here.
	 */
	private String m_sequenceNum;

	public GlobalJobServiceTestRO() { }

	public String getJobId() {
		return m_jobId;
	}

	public void setJobId(String jobId) {
		this.m_jobId = jobId;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public boolean getJobEnabled() {
		return m_jobEnabled;
	}

	public void setJobEnabled(boolean jobEnabled) {
		this.m_jobEnabled = jobEnabled;
	}

	public String getJobStatus() {
		return m_jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.m_jobStatus = jobStatus;
	}

	public Date getLastRunDate() {
		return m_lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		this.m_lastRunDate = lastRunDate;
	}

	public Date getNextRunDate() {
		return m_nextRunDate;
	}

	public void setNextRunDate(Date nextRunDate) {
		this.m_nextRunDate = nextRunDate;
	}

	public String getDailyMinuteOfHourType() {
		return m_dailyMinuteOfHourType;
	}

	public void setDailyMinuteOfHourType(String dailyMinuteOfHourType) {
		this.m_dailyMinuteOfHourType = dailyMinuteOfHourType;
	}

	public String getDailyTimeOfDayType() {
		return m_dailyTimeOfDayType;
	}

	public void setDailyTimeOfDayType(String dailyTimeOfDayType) {
		this.m_dailyTimeOfDayType = dailyTimeOfDayType;
	}

	public String getMonthlyTimeOfDayType() {
		return m_monthlyTimeOfDayType;
	}

	public void setMonthlyTimeOfDayType(String monthlyTimeOfDayType) {
		this.m_monthlyTimeOfDayType = monthlyTimeOfDayType;
	}

	public String getMonthlyMinuteOfHourType() {
		return m_monthlyMinuteOfHourType;
	}

	public void setMonthlyMinuteOfHourType(String monthlyMinuteOfHourType) {
		this.m_monthlyMinuteOfHourType = monthlyMinuteOfHourType;
	}

	public String getBiWeeklyTimeOfDayType() {
		return m_biWeeklyTimeOfDayType;
	}

	public void setBiWeeklyTimeOfDayType(String biWeeklyTimeOfDayType) {
		this.m_biWeeklyTimeOfDayType = biWeeklyTimeOfDayType;
	}

	public String getBiWeeklyMinuteOfHourType() {
		return m_biWeeklyMinuteOfHourType;
	}

	public void setBiWeeklyMinuteOfHourType(String biWeeklyMinuteOfHourType) {
		this.m_biWeeklyMinuteOfHourType = biWeeklyMinuteOfHourType;
	}

	public String getWeeklyTimeOfDayType() {
		return m_weeklyTimeOfDayType;
	}

	public void setWeeklyTimeOfDayType(String weeklyTimeOfDayType) {
		this.m_weeklyTimeOfDayType = weeklyTimeOfDayType;
	}

	public String getWeeklyMinuteOfHourType() {
		return m_weeklyMinuteOfHourType;
	}

	public void setWeeklyMinuteOfHourType(String weeklyMinuteOfHourType) {
		this.m_weeklyMinuteOfHourType = weeklyMinuteOfHourType;
	}

	public String getWeeklyDayOfWeekType() {
		return m_weeklyDayOfWeekType;
	}
	public void setWeeklyDayOfWeekType(String weeklyDayOfWeekType) {
		this.m_weeklyDayOfWeekType = weeklyDayOfWeekType;
	}	

	public String getMonthlyDayOfWeekType() {
		return m_monthlyDayOfWeekType;
	}

	public void setMonthlyDayOfWeekType(String monthlyDayOfWeekType) {
		this.m_monthlyDayOfWeekType = monthlyDayOfWeekType;
	}

	public String getBiWeeklyDayOfWeekType() {
		return m_biWeeklyDayOfWeekType;
	}

	public void setBiWeeklyDayOfWeekType(String biWeeklyDayOfWeekType) {
		this.m_biWeeklyDayOfWeekType = biWeeklyDayOfWeekType;
	}

	public String getMonthlyWeekOrdinalType() {
		return m_monthlyWeekOrdinalType;
	}

	public void setMonthlyWeekOrdinalType(String monthlyWeekOrdinalType) {
		this.m_monthlyWeekOrdinalType = monthlyWeekOrdinalType;
	}

	public String getBiWeeklyWeekOrdinalType() {
		return m_biWeeklyWeekOrdinalType;
	}

	public void setBiWeeklyWeekOrdinalType(String biWeeklyWeekOrdinalType) {
		this.m_biWeeklyWeekOrdinalType = biWeeklyWeekOrdinalType;
	}

	public String getJobType() {
		return m_jobType;
	}

	public void setJobType(String jobType) {
		this.m_jobType = jobType;
	}

	public String getJobRecurringType() {
		return m_jobRecurringType;
	}

	public void setJobRecurringType(String jobRecurringType) {
		this.m_jobRecurringType = jobRecurringType;
	}

	public String getRecurrenceScheduleType() {
		return m_recurrenceScheduleType;
	}

	public void setRecurrenceScheduleType(String recurrenceScheduleType) {
		this.m_recurrenceScheduleType = recurrenceScheduleType;
	}
	
	public boolean getHasLog() {
		return m_hasLog;
	}

	public void setHasLog(boolean hasLog) {
		this.m_hasLog = hasLog;
	}
	
	public String getUserId() {
		return m_userId;
	}

	public void setUserId(String userId) {
		this.m_userId = userId;
	}
	
	public String getSequenceNum() {
		return m_sequenceNum;
	}

	public void setSequenceNum(String sequenceNum) {
		this.m_sequenceNum = sequenceNum;
	}	
	
	// Alias for the job id
	public String getId() {
		return m_jobId;
	}

	/**
	 * Writes m_jobId and overwrites any value set by setJobId; passing null clears the job id for
	 * both getters.
	 */
	public void setId(String Id) {
		this.m_jobId = Id;
	}

}
