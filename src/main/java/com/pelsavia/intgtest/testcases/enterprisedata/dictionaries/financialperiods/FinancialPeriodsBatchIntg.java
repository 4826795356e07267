/*
 * Runs integration tests against the financial-periods dictionary by submitting batch requests
 * through the shared dictionary helper and checking what the server sends back. Each request is an
 * AddBatchPeriodsTestRO with three date strings and a cycle string such as "1-weeks", "4-weeks",
 * "1-months", "3-months", "10-weeks" or "1-years", passed to addAndReadBatchPeriods. Failure cases
 * expect an IntgRequestException and match its message either exactly against an error key or by
 * substring against an English sentence. Success cases rename each returned period, create and
 * save it, then compare the results with a fresh read. beforeTest and afterTest empty the
 * dictionary, so each test starts with only the periods it creates itself.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.financialperiods;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.FinancialPeriodsFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.AddBatchPeriodsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.FinancialPeriodsTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class FinancialPeriodsBatchIntg extends FlatDictionaryIntgResource<FinancialPeriodsTestRO> {
	/**
	 * Jackson type token that describes a response wrapper holding a list of financial periods.
	 * The anonymous subclass keeps the full generic type at runtime, which a plain Class object
	 * cannot, and the superclass receives it for decoding reads.
	 */
	private static TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>> FP_REF = new TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>>() {
	};

	/**
	 * Prefix for the names of periods that a test creates directly, before it sends its batch.
	 * Cleanup does not rely on it, because the delete pattern ".*" matches every name.
	 */
	public static final String DATA_PREFIX = "INTG-";

	public FinancialPeriodsBatchIntg() {
		// Binds the generic dictionary helper to the financial-periods dictionary and to the
		// decoding type above, so createItems, readItems and deleteItemsLike all act on financial
		// periods.
		super(DictionaryType.FINANCIAL_PERIODS, FP_REF);
	}

	@Before
	public void beforeTest() {
		// Delete all items existing items in the workspace
		deleteItemsLike(".*");
		// Saving after the delete makes the empty state persist before the test adds its own
		// periods. The overlap and gap checks compare against existing periods, so any leftover
		// period would change which error appears.
		save();
	}
	
	@Test
	public void financialPeriodsBatch1WeekPeriodCycle() {
		logger.info("*** Try to create batch financial period that overlaps the previous period. Period Cycle=1week***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-08");
		// The single-week period from 2050-01-02 to 2050-01-08 is created and saved before the
		// batch request, so the batch is judged against it.
		createItems(fp);
		save();
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-03-08",
					"1-weeks");
			addAndReadBatchPeriods(finBatch);
			// Assert.fail throws an AssertionError, which this catch block does not handle. A
			// batch that the server accepts therefore fails the test instead of passing silently.
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "The financial period you are attempting to create cannot overlap with an existing financial period";
			// A substring match is used here, so text added around the sentence does not break the
			// check, though a reworded sentence would.
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}

	@Test
	public void financialPeriodsBatch1WeekPeriodCycle1() {
		logger.info("*** Try to create batch financial period with financial period less then a week, Period Cycle=1week ***");
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-01-05",
					"1-weeks");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			// Unlike the overlap checks, this one requires the whole message to equal the error
			// key. The first argument is only the text JUnit shows when the check fails, and
			// e.getMessage() is the actual value.
			Assert.assertEquals("Creating a forbidden type of financial period batch.", "financial_period.error.not_enough_duration",
					e.getMessage());
		}
	}
	
	@Test
	public void financialPeriodsBatch1WeekPeriodCycle2() {
		logger.info("*** Try to create batch financial period with a gap after the previous, Period Cycle=1week ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		// Same existing period as the overlap test. This time the batch's second date, 2050-01-10,
		// falls two days after that period ends on 2050-01-08, and the server is expected to
		// report a gap.
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-08");
		createItems(fp);
		save();
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-08", "2050-01-10", "2050-03-08",
					"1-weeks");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "Please update your settings so that there are no gaps between financial periods";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch1WeekPeriodCycle3() {
		logger.info("*** Create batch financial period which starts before and ends during Daylight Savings Time, selecting exact start/end dates, Period Cycle=1 week ***");
		// These are the only 2013 dates in the class. The range from 2013-03-02 to 2013-03-29 with
		// a "1-weeks" cycle is the case the log message describes as crossing into Daylight
		// Savings Time.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2013-03-01", "2013-03-02", "2013-03-29", "1-weeks");
		// On success, addAndReadBatchPeriods returns the periods generated for the batch. These
		// are the expected values for the final comparison.
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			// Each period is named after its start date, so every name in the batch is distinct.
			// createItems and save run once per period, inside the loop.
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		// Hands the expected batch list, the list read back from the dictionary, this test and
		// every FinancialPeriodsFields value to AssertUtils.contains.
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}
	
	@Test
	public void financialPeriodsBatch1WeekPeriodCycle4() {
		logger.info("*** Create batch financial period selecting end date that's needs adjustment, Period Cycle=1 week ***");
		// The batch ends on 2050-01-25, while the weekly cycle starts from 2050-01-02. The log
		// message treats this end date as one needing adjustment, so the test checks only whatever
		// periods come back, not fixed dates.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-01-25", "1-weeks");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}
	
	@Test
	public void financialPeriodsBatch1MonthPeriodCycle() {
		logger.info("*** Try to create batch financial period that overlaps the previous period. Period Cycle=4 weeks ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-08");
		createItems(fp);
		save();
		try {
			// A "4-weeks" cycle against the week period 2050-01-02 to 2050-01-08, with the batch
			// dates ending on that same day. The server is expected to give the overlap sentence.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-01-08",
					"4-weeks");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "The financial period you are attempting to create cannot overlap with an existing financial period";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch1MonthPeriodCycle2() {
		logger.info("*** Try to create batch financial period with financial period less than 4 weeks, Period Cycle=4 weeks ***");
		try {
			// From 2050-01-02 to 2050-01-13 is 11 days, shorter than a four-week cycle, so the
			// exact not_enough_duration key is expected.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-01-13",
					"4-weeks");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			Assert.assertEquals("Creating a forbidden type of financial period batch.", "financial_period.error.not_enough_duration",
					e.getMessage());
		}
		
		logger.info("*** Create batch financial period, selecting end date that's needs adjustment, Period Cycle=4 weeks ***");
		// Reached only after the rejected request above. It assumes that request left nothing
		// saved, since this batch covers the same start date.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-04-25", "4-weeks");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}
	
	@Test
	public void financialPeriodsBatch1MonthPeriodCycle3() {
		logger.info("*** Try to create batch financial period with financial period less than 1 month, Period Cycle=1 month ***");
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-01-13",
					"1-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			Assert.assertEquals("Creating a forbidden type of financial period batch.", "financial_period.error.not_enough_duration",
					e.getMessage());
		}
	}

	@Test
	public void financialPeriodsBatch1MonthPeriodCycle4() {
		logger.info("*** Try to create batch financial period that overlaps the previous period. Period Cycle=1 month ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		// With the existing period ending on 2050-01-08, a monthly batch whose second date is
		// 2050-01-04 is expected to give the gap message, not the overlap one.
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-08");
		createItems(fp);
		save();
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-04", "2050-03-08",
					"1-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "Please update your settings so that there are no gaps between financial periods";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch1MonthPeriodCycle5() {
		logger.info("*** Create batch financial period, start date before new years, end date after new years, which cause no gap. Period Cycle=1 months ***");
		// The range begins on 2049-12-28 and runs into 2050, so the monthly periods cross a year
		// boundary. The test passes if every returned period is read back.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2049-12-27", "2049-12-28", "2050-04-25", "1-months");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}
	
	@Test
	public void financialPeriodsBatch1MonthPeriodCycle6() {
		logger.info("*** Create batch financial period, selecting end date that's needs adjustment, Period Cycle=1 months ***");
		// Same start as the previous test but ending a month later, on 2050-05-25, an end date the
		// log message says needs adjustment.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2049-12-27", "2049-12-28", "2050-05-25", "1-months");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}

	@Test
	public void financialPeriodsBatch3MonthPeriodCycle() {
		logger.info("*** Try to create batch financial period which falls within an existing financial period. Period Cycle=3-months ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		// The existing period spans more than a year, from 2050-01-02 to 2051-01-08, so the whole
		// batch range falls inside it. The test expects the gap sentence here.
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2051-01-08");
		createItems(fp);
		save();
		try {
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-04", "2050-03-08",
					"3-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "Please update your settings so that there are no gaps between financial periods";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch3MonthPeriodCycle2() {
		logger.info("*** Try to create batch financial period start date < Existing period start date and Finish date> Existing period end date, Period Cycle=3 months ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2051-01-08");
		createItems(fp);
		save();
		try {
			// The batch runs from early 2049 to 2051-03-08 and fully encloses the existing period.
			// Only the shorter substring about overlapping is required.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2049-01-01", "2049-01-02", "2051-03-08",
					"3-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "cannot overlap with an existing financial period";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch3MonthPeriodCycle3() {
		logger.info("*** Try to create batch financial period start date > Existing period start date and Finish date> Existing period end date, Period Cycle=3 months ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2051-01-08");
		createItems(fp);
		save();
		try {
			// The first date, 2051-01-08, equals the existing period's end, while the second date,
			// 2050-01-05, lies inside that period. The overlap substring is expected.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2051-01-08", "2050-01-05", "2051-03-08",
					"3-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "cannot overlap with an existing financial period";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch3MonthPeriodCycle4() {
		logger.info("*** Try to create batch financial period start date > Existing period end date, creates gap ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-08");
		createItems(fp);
		save();
		try {
			// The second date, 2050-01-10, is two days after the existing period ends on
			// 2050-01-08, which gives the gap case with a "3-months" cycle.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-10", "2050-03-08",
					"3-months");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "Please update your settings so that there are no gaps between financial periods";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch3MonthPeriodCycle5() {
		logger.info("*** Create batch financial period, start date at beginning of month, end date in middle of a month, which cause no gap. Period Cycle=3 months ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		// The existing period runs to 2050-01-31. The batch's second date, 2050-02-01, is the next
		// day, so no gap or overlap should be reported and the monthly batch must succeed.
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-02", "2050-01-31");
		createItems(fp);
		save();
		// The batch ends on 2050-12-15, in the middle of a month, with a "1-months" cycle string.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-31", "2050-02-01", "2050-12-15", "1-months");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}

	
	@Test
	public void financialPeriodsBatch1YearPeriodCycle() {
		String fpName = DATA_PREFIX + StringGen.generate(10);
		// The existing period covers the whole of January 2050. The log message is written after
		// the period is saved but before the batch request.
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-01", "2050-01-31");
		createItems(fp);
		save();
		logger.info("*** Create one month financial period starting at beginning of month. Try to Start batch in middle of month causing gap, Period Cycle=10 weeks.***");
		try {
			// A batch that starts on 2050-02-15 leaves 2050-02-01 to 2050-02-14 uncovered after
			// January. The expected text here includes a trailing period.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-31", "2050-02-15", "2050-12-15", "10-weeks");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "Please update your settings so that there are no gaps between financial periods.";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch1YearPeriodCycle2() {
		logger.info("*** Try to create batch financial period that overlaps the previous period. Period Cycle=1 year ***");
		String fpName = DATA_PREFIX + StringGen.generate(10);
		FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-01", "2050-01-08");
		createItems(fp);
		save();
		try {
			// The second date, 2050-01-07, lies inside the existing period from 2050-01-01 to
			// 2050-01-08, so a yearly batch is expected to be rejected as overlapping.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-08", "2050-01-07", "2050-12-15",
					"1-years");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			String exceptionExpected = "The financial period you are attempting to create cannot overlap with an existing financial period";
			Assert.assertTrue("Creating a forbidden type of financial period batch-Actual Error: " + e.getMessage(),
					e.getMessage().contains(exceptionExpected));
		}
	}
	
	@Test
	public void financialPeriodsBatch1YearPeriodCycle3() {
		logger.info("*** Try to create batch financial period with financial period less then a week, Period Cycle=1year ***");
		try {
			// From 2050-01-09 to 2050-01-12 is only three days, far short of a yearly cycle, so
			// the exact duration key is expected.
			AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-08", "2050-01-09", "2050-01-12",
					"1-years");
			addAndReadBatchPeriods(finBatch);
			Assert.fail("Expected an IntgRequestException to be thrown");
		} catch (IntgRequestException e) {
			Assert.assertEquals("Creating a forbidden type of financial period batch.", "financial_period.error.not_enough_duration",
					e.getMessage());
		}
	}
	
	@Test
	public void financialPeriodsBatch1YearPeriodCycle4() {
		logger.info("*** Create batch financial period selecting end date that's needs adjustment, Period Cycle=1 year ***");
		// A yearly cycle from 2050-01-02 to 2056-05-25 produces several periods. The end date
		// falls partway through a year, and each returned period is stored and compared as in the
		// other success cases.
		AddBatchPeriodsTestRO finBatch = new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2056-05-25", "1-years");
		List<FinancialPeriodsTestRO> fperiods = addAndReadBatchPeriods(finBatch);
		// Test if financial periods were created correctly 
        for (FinancialPeriodsTestRO fp2:fperiods){
			fp2.setName(fp2.getstartDate().toString());
			createItems(fp2);
			save();
		}
		AssertUtils.contains(fperiods, readItems(), this, FinancialPeriodsFields.values());
	}

	@After
	public void afterTest() {
		// Delete all items existing items in the workspace
		deleteItemsLike(".*");
		// Cleans up after every test, including failed ones, so periods saved here do not leak
		// into other test classes that use the same dictionary.
		save();
	}

}
