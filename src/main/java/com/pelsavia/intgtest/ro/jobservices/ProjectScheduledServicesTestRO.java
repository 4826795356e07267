/*
 * Mutable bean for one project-level scheduled job in tests: identity and owner, enabled flag and
 * status, run dates, the projects and portfolios it covers, data-date update settings, the same
 * per-recurrence schedule strings as GlobalJobServiceTestRO, and a per-user privilege map.
 * Accessors only store and return values, with no validation and no syncing between related
 * fields. The four-argument constructor fills name, job type, status and sequence number and sets
 * the id to "-1". Every other field keeps its default of null or false, as it does after the
 * no-arg constructor, which leaves the id null.
 */
package com.pelsavia.intgtest.ro.jobservices;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProjectScheduledServicesTestRO
{
	/**
	 * Null after the no-arg constructor but "-1" after the four-argument one, so the two
	 * constructors give different unset ids.
	 */
	private String m_id;
	private String m_name;
	private String m_jobType;
	private boolean m_jobEnabled;
	private String m_jobStatus;
	private String m_ownerName;
	private Date m_lastRunDate;
	private Date m_nextRunDate;
	/**
	 * projectList and portfolioList are plain strings kept alongside the m_projects and
	 * m_portfolios lists; setting one does not update the other.
	 */
	private String m_projectList;
	private String m_portfolioList;
	private String m_recurrenceScheduleType;
	/**
	 * The data-date update value and type are two unchecked strings; nothing here ties the form of
	 * the value to the type.
	 */
	private String m_dataDateUpdateValue;
	private String m_dataDateUpdateType;
	private List<ProjectTestRO> m_projects;
	/**
	 * Portfolios are held as ProjectTestRO elements, the same element type as projects, not as
	 * PortfolioTestRO.
	 */
	private List<ProjectTestRO> m_portfolios;
	private String m_dailyMinuteOfHourType;
	private String m_dailyTimeOfDayType;
	private String m_monthlyTimeOfDayType;
	private String m_monthlyMinuteOfHourType;
	private String m_biWeeklyTimeOfDayType;
	private String m_biWeeklyMinuteOfHourType;
	private String m_weeklyTimeOfDayType;
	private String m_weeklyMinuteOfHourType;
	private String m_weeklyDayOfWeekType;
	private String m_monthlyDayOfWeekType;
	private String m_biWeeklyDayOfWeekType;
	private String m_monthlyWeekOrdinalType;
	private String m_biWeeklyWeekOrdinalType;
	/**
	 * Held as a String; no numeric parsing or range check is done here.
	 */
	private String m_sequenceNum;
	private String m_userId;
	private String m_defaultProjectId;
	/**
	 * Read through getHasLog, while the enabled flag uses isJobEnabled, so the two booleans use
	 * different accessor prefixes.
	 */
	private boolean m_hasLog;		
	/**
	 * Maps a privilege key to a boxed Boolean, so a lookup can return null either for a missing
	 * key or for a stored null value; the map itself is null until it is set.
	 */
	private Map<String, Boolean> m_userBoPrivileges;
	
	
	public ProjectScheduledServicesTestRO() { }
	
	/**
	 * Sets the id to the fixed string "-1", while jobEnabled and hasLog stay false and the lists,
	 * maps and dates stay null.
	 */
	public ProjectScheduledServicesTestRO(String name, String jobType, String jobStatus, String sequenceNum) 
	{
		m_id = "-1";
		m_name = name;
		m_jobType = jobType;
		m_jobStatus = jobStatus;
		m_sequenceNum = sequenceNum;
	}

	public Map<String, Boolean> getUserBoPrivileges() {
		return m_userBoPrivileges;
	}

	public void setUserBoPrivileges(Map<String, Boolean> userBoPrivileges) {
		this.m_userBoPrivileges = userBoPrivileges;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this object; it is
	 * null until setProjects is called.
	 */
	public List<ProjectTestRO> getProjects() {
		return m_projects;
	}

	public void setProjects(List<ProjectTestRO> projects) {
		this.m_projects = projects;
	}

	public List<ProjectTestRO> getPortfolios() {
		return m_portfolios;
	}

	public void setPortfolios(List<ProjectTestRO> portfolios) {
		this.m_portfolios = portfolios;
	}

	public String getId() {
		return m_id;
	}

	public void setId(String id) {
		this.m_id = id;
	}
	
	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getJobType() {
		return m_jobType;
	}

	public void setJobType(String jobType) {
		this.m_jobType = jobType;
	}

	public boolean isJobEnabled() {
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

	public String getOwnerName() {
		return m_ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.m_ownerName = ownerName;
	}

	/**
	 * Stored and returned by reference, so mutating the Date from outside also changes the value
	 * held here.
	 */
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

	public String getProjectList() {
		return m_projectList;
	}

	public void setProjectList(String projectList) {
		this.m_projectList = projectList;
	}

	public String getPortfolioList() {
		return m_portfolioList;
	}

	public void setPortfolioList(String portfolioList) {
		this.m_portfolioList = portfolioList;
	}

	public String getRecurrenceScheduleType() {
		return m_recurrenceScheduleType;
	}

	public void setRecurrenceScheduleType(String recurrenceScheduleType) {
		this.m_recurrenceScheduleType = recurrenceScheduleType;
	}

	public String getDataDateUpdateValue() {
		return m_dataDateUpdateValue;
	}

	public void setDataDateUpdateValue(String dataDateUpdateValue) {
		this.m_dataDateUpdateValue = dataDateUpdateValue;
	}

	public String getDataDateUpdateType() {
		return m_dataDateUpdateType;
	}

	public void setDataDateUpdateType(String dataDateUpdateType) {
		this.m_dataDateUpdateType = dataDateUpdateType;
	}

	/**
	 * The schedule strings from here down mirror those in GlobalJobServiceTestRO: daily, monthly,
	 * bi-weekly and weekly pairs of time of day and minute of hour, day of week for three of the
	 * kinds, and week ordinal for monthly and bi-weekly.
	 */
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

	public String getSequenceNum() {
		return m_sequenceNum;
	}

	public void setSequenceNum(String sequenceNum) {
		this.m_sequenceNum = sequenceNum;
	}

	public String getUserId() {
		return m_userId;
	}

	public void setUserId(String userId) {
		this.m_userId = userId;
	}

	/**
	 * The default project id is an independent string; nothing checks it against the ids in the
	 * projects list.
	 */
	public String getDefaultProjectId() {
		return m_defaultProjectId;
	}

	public void setDefaultProjectId(String defaultProjectId) {
		this.m_defaultProjectId = defaultProjectId;
	}

	public boolean getHasLog() {
		return m_hasLog;
	}
	public void setHasLog(boolean hasLog) {
		this.m_hasLog = hasLog;
	}

}
