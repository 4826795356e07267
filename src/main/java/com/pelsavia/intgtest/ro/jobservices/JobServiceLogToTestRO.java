/*
 * Package-private log holder extending SectionItems, with a job name, log date, project fields, a
 * string-to-string section map and a list of SectionItems. The full constructor stores each
 * argument by reference as given.
 */
package com.pelsavia.intgtest.ro.jobservices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class JobServiceLogToTestRO extends SectionItems 
{
	/**
	 * Starts as an empty HashMap, so the no-arg constructor yields a non-null map, but the full
	 * constructor replaces it with its argument, which may be null.
	 */
	private Map<String, String> m_sections = new HashMap<String, String>();
	private String m_jobName;
	private String m_logDate;
	private String m_projectTO;
	private String m_projectName;
	private List<SectionItems> m_items;
		
	public JobServiceLogToTestRO(Map<String, String> sections, String jobName, String logDate, String projectTO, 
			String projectName, List<SectionItems> items) 
	{
		m_sections = sections;
		m_jobName = jobName;
		m_logDate = logDate;
		m_projectTO = projectTO;
		m_projectName = projectName;
		m_items = items;
	}
	public JobServiceLogToTestRO() 
	{
		
	}
	
	public List<SectionItems> getItems() {
		return m_items;
	}
	public void setItems(List<SectionItems> items) {
		this.m_items = items;
	}
	public String getJobName() {
		return m_jobName;
	}
	public void setJobName(String jobName) {
		this.m_jobName = jobName;
	}
	public String getLogDate() {
		return m_logDate;
	}
	public void setLogDate(String logDate) {
		this.m_logDate = logDate;
	}
	public String getProjectName() {
		return m_projectName;
	}
	public void setProjectName(String projectName) {
		this.m_projectName = projectName;
	}
	/**
	 * Returns the live map with no copy, and there is no setter, so callers change sections by
	 * mutating the returned map.
	 */
	public Map<String, String> getSections() {
		return m_sections;
	}
	
	public String getProjectTO() {
		return m_projectTO;
	}
	public void setProjectTO(String projectTO) {
		this.m_projectTO = projectTO;
	}
	
}
