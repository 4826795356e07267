/*
 * JUnit tests that run each scenario from the inherited GlobalJobServiceHelper against the
 * scheduled job types, passing each JobType as its toString() form. Before every test, setUp calls
 * readServices. Any exception from it is only logged, so the test body runs anyway. Most scenarios
 * appear once for each of SECURITYSERVICE, ENTERPRISEDATASERVICE, ENTERPRISESUMMARYSERVICE and
 * RESOURCEMANAGEMENTSERVICE. The next-run checks use SECURITYSERVICE only, and the previous-run
 * checks combine several types in one call.
 */
package com.pelsavia.intgtest.testcases.jobservices.global;

import com.pelsavia.intgtest.enums.scheduledservices.JobType;

import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * Holds no state of its own: the logger, readServices and every scenario method come from
 * GlobalJobServiceHelper, and each test here only picks which job type string to hand over.
 */
public class GlobalJobServiceIntg extends GlobalJobServiceHelper {

	@Before
	public void setUp()
	{
		try {
			// Catching Exception here keeps a read failure from failing the setup step; only the
			// message is logged, without the stack trace.
			readServices();
		} 
		catch(Exception e) 
		{
			logger.error("Read service error : " + e.getMessage());
		}
	}
	
	@Test
	public void runGlobalJobServiceJobType1() {
		// The helper takes job types as strings, so each test converts the enum constant with
		// toString() instead of passing JobType itself.
		runGlobalJobService(JobType.SECURITYSERVICE.toString());
		
	}
	
	
	@Test
	public void runGlobalJobServiceJobType2() {
		runGlobalJobService(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	
	@Test
	public void runGlobalJobServiceJobType3() {
		runGlobalJobService(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	
	@Test
	public void runGlobalJobServiceJobType4() {
		runGlobalJobService(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	
	/**
	 * The publication toggling, disabling and schedule tests below follow the same pattern: one
	 * test per job type, numbered 1 to 4 in the same type order as the run tests above.
	 */
	@Test
	public void validateGlobalJobServiceTogglingPublicationJobType1() {
		validateGlobalJobServiceTogglingPublication(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void validateGlobalJobServiceTogglingPublicationJobType2() {
		validateGlobalJobServiceTogglingPublication(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void validateGlobalJobServiceTogglingPublicationJobType3() {
		validateGlobalJobServiceTogglingPublication(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void validateGlobalJobServiceTogglingPublicationJobType4() {
		validateGlobalJobServiceTogglingPublication(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceDisablingPublicationJobType1() {
		runGlobalJobServiceDisablingPublication(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceDisablingPublicationJobType2() {
		runGlobalJobServiceDisablingPublication(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceDisablingPublicationJobType3() {
		runGlobalJobServiceDisablingPublication(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceDisablingPublicationJobType4() {
		runGlobalJobServiceDisablingPublication(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	/**
	 * The day, weekly, biweekly and monthly groups differ only in which helper they call; each
	 * helper receives nothing but the job type string.
	 */
	@Test
	public void runGlobalJobServiceWithDaySettings1() {
		runGlobalJobServiceWithDaySettings(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithDaySettings2() {
		runGlobalJobServiceWithDaySettings(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithDaySettings3() {
		runGlobalJobServiceWithDaySettings(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithDaySettings4() {
		runGlobalJobServiceWithDaySettings(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithWeeklySettings1() {
		runGlobalJobServiceWithWeeklySettings(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithWeeklySettings2() {
		runGlobalJobServiceWithWeeklySettings(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithWeeklySettings3() {
		runGlobalJobServiceWithWeeklySettings(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithWeeklySettings4() {
		runGlobalJobServiceWithWeeklySettings(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithBiWeeklySettings1() {
		runGlobalJobServiceWithBiWeeklySettings(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithBiWeeklySettings2() {
		runGlobalJobServiceWithBiWeeklySettings(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithBiWeeklySettings3() {
		runGlobalJobServiceWithBiWeeklySettings(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithBiWeeklySettings4() {
		runGlobalJobServiceWithBiWeeklySettings(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithMonthlySettings1() {
		runGlobalJobServiceWithMonthlySettings(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithMonthlySettings2() {
		runGlobalJobServiceWithMonthlySettings(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithMonthlySettings3() {
		runGlobalJobServiceWithMonthlySettings(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceWithMonthlySettings4() {
		runGlobalJobServiceWithMonthlySettings(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	
	/**
	 * Both next-run checks use SECURITYSERVICE only: this one after the job is enabled, the next
	 * after it is disabled.
	 */
	@Test
	public void validateNextRun1() {
		validateNextRunAfterJobEnabled(JobType.SECURITYSERVICE.toString());
		
	}
	
	
	@Test
	public void validateNextRun2() {
		validateNextRunAfterJobDisabled(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Ignore("Bug # 16913128")
	@Test
	public void validateLastRunAfterDisabling1() {
		validateLastRunAfterDisabling(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Ignore("Bug # 16913128")
	@Test
	public void validateLastRunAfterDisabling2() {
		validateLastRunAfterDisabling(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Ignore("Bug # 16913128")
	@Test
	public void validateLastRunAfterDisabling3() {
		validateLastRunAfterDisabling(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Ignore("Bug # 16913128")
	@Test
	public void validateLastRunAfterDisabling4() {
		validateLastRunAfterDisabling(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	/**
	 * Running twice is also covered for each of the four job types.
	 */
	@Test
	public void runGlobalJobServiceTwice1() {
		runGlobalJobServiceTwice(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceTwice2() {
		runGlobalJobServiceTwice(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceTwice3() {
		runGlobalJobServiceTwice(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void runGlobalJobServiceTwice4() {
		runGlobalJobServiceTwice(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void verifyAfterPreviousRunSetting1() {
		// Takes two job types, passed as ENTERPRISESUMMARYSERVICE then RESOURCEMANAGEMENTSERVICE.
		verifyAfterPreviousRunSetting(JobType.ENTERPRISESUMMARYSERVICE.toString(),JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
	
	@Test
	public void verifyAfterPreviousRunSetting2() {
		// Passes three job types, ENTERPRISESUMMARYSERVICE, RESOURCEMANAGEMENTSERVICE and
		// SECURITYSERVICE; ENTERPRISEDATASERVICE is not among the arguments.
		verifyAfterPreviousRunForAllServices(JobType.ENTERPRISESUMMARYSERVICE.toString(),JobType.RESOURCEMANAGEMENTSERVICE.toString(),JobType.SECURITYSERVICE.toString());
		
	}

	@Test
	public void verifyLogFileCreation1() {
		// Log file creation is checked once per job type, again in the same four-type order.
		verifyLogFileCreation(JobType.SECURITYSERVICE.toString());
		
	}
	
	@Test
	public void verifyLogFileCreation2() {
		verifyLogFileCreation(JobType.ENTERPRISEDATASERVICE.toString());
		
	}
	
	@Test
	public void verifyLogFileCreation3() {
		verifyLogFileCreation(JobType.ENTERPRISESUMMARYSERVICE.toString());
		
	}
	
	@Test
	public void verifyLogFileCreation4() {
		verifyLogFileCreation(JobType.RESOURCEMANAGEMENTSERVICE.toString());
		
	}
}
