/*
 * Mutable holder that pairs a report flag with a nested JobServiceLogToTestRO, while also being a
 * JobServiceLogToTestRO through inheritance.
 */
package com.pelsavia.intgtest.ro.jobservices;

public class GlobalJobServiceLogTestRO extends JobServiceLogToTestRO
{

	private boolean m_hasReport;
	private JobServiceLogToTestRO m_jobLogTO;
	
	public GlobalJobServiceLogTestRO () {}
	
	/**
	 * Sets only the two own fields; the inherited log fields keep the superclass defaults and are
	 * not copied from jobLogTO.
	 */
	public GlobalJobServiceLogTestRO (boolean hasReport, JobServiceLogToTestRO jobLogTO) 
	{
		this.m_hasReport = hasReport;
		this.m_jobLogTO = jobLogTO;
	}

	public boolean getHasReport() {
		return m_hasReport;
	}

	public void setHasReport(boolean hasReport) {
		this.m_hasReport = hasReport;
	}

	public JobServiceLogToTestRO getJobLogTO() {
		return m_jobLogTO;
	}

	public void setJobLogTO(JobServiceLogToTestRO jobLogTO) {
		this.m_jobLogTO = jobLogTO;
	}
	
}
