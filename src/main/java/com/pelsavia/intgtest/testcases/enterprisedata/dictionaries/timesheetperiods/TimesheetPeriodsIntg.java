package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.timesheetperiods;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.TimesheetPeriodsFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.TimesheetPeriodsTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Provides test methods for Timesheet Periods dictionary resources
 *
 */
public class TimesheetPeriodsIntg extends FlatDictionaryIntgResource<TimesheetPeriodsTestRO>
{
	/**
	 * The anonymous subclass keeps the full generic type at runtime, so the base class can
	 * deserialize responses into a typed list of periods.
	 */
	private static TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>> TP_REF = new TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>() {};

	public TimesheetPeriodsIntg()
	{
		// Ties every create, read, update and delete call in this class to the Timesheet Periods
		// dictionary.
		super(DictionaryType.TIMESHEET_PERIODS, TP_REF);
	}

	@Before
	public void beforeTest()
	{
		// Every test starts from an empty dictionary, because leftover periods could trip the
		// overlap check on the periods created below.
		deleteItemsLike(".*");
		save();
	}

	/**
	 * Tests that Timesheet Periods dictionary resource supports CRUD functionality.
	 *
	 */
	@Test
	public void timesheetPeriodsCreateUpdateDelete()
	{
		// Delete all others timesheet periods then add period's set, verify set.
		logger.info("*** Delete all dictionary items. Verify. ***");
		deleteItemsLike(".*");
		save();
		Assert.assertEquals("Verify Empty Dictionary", 0, readItems().size());

		// Create a couple Timesheet Periods, save, and verify.
		logger.info("*** Create and verify 2 Timesheet Periods ***");
		// The periods are contiguous weeks that do not overlap, e.g. 2050-01-01..01-07 then
		// 2050-01-08..01-14, so every create passes validation.
		TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-01", "2050-01-07");
		TimesheetPeriodsTestRO tsPeriod2 = new TimesheetPeriodsTestRO("2050-01-08", "2050-01-14");
		createItems(tsPeriod1, tsPeriod2);
		save();
		// Passes every TimesheetPeriodsFields value as the set of fields to compare against what
		// was read back.
		AssertUtils.contains(Arrays.asList(tsPeriod1, tsPeriod2), readItems(), this,
				TimesheetPeriodsFields.values());

		logger.info("*** Create and verify 2 more Timesheet Periods ***");
		// Create a couple more Timesheet Periods, save, and verify.
		TimesheetPeriodsTestRO tsPeriod3 = new TimesheetPeriodsTestRO("2050-01-15", "2050-01-21");
		TimesheetPeriodsTestRO tsPeriod4 = new TimesheetPeriodsTestRO("2050-01-22", "2050-01-28");
		createItems(tsPeriod3, tsPeriod4);
		save();
		AssertUtils.contains(Arrays.asList(tsPeriod1, tsPeriod2, tsPeriod3, tsPeriod4), readItems(), this,
				TimesheetPeriodsFields.values());

		// Verify you are unable to update a start date.
		logger.info("*** Verify can't update a start date ***");
		try
		{
			// Re-reads the stored item so the update is built from the server's copy, not the
			// locally constructed object.
			tsPeriod4 = getItem(tsPeriod4.getUniqueName());
			// Moving the start from 01-22 to 01-23 is expected to fail with the no-overlaps key,
			// not a separate read-only error.
			tsPeriod4.setstartDate("2050-01-23");
			updateItems(tsPeriod4);
			save();
			Assert.fail("Should not be able to edit a start date");
		}
		catch(IntgRequestException e)
		{
			Assert.assertTrue("Trying to edit a start date-Actual Error: " + e.getMessage(),
					e.getMessage().contains("dictionaries_timesheet_period_error_no_overlaps"));
		}

		// Verify you are unable to update an end date
		logger.info("*** Update/verify can't update endDate ***");
		try
		{
			tsPeriod4.setstartDate("2050-01-29");
			updateItems(tsPeriod4);
			save();
			Assert.fail("Should not be able to edit an end date");
		}
		catch(IntgRequestException e)
		{
			Assert.assertTrue("Trying to edit an end date-Actual Error: " + e.getMessage(),
					e.getMessage().contains("dictionaries_timesheet_period_error_finish_date_before_start_date"));
		}

		// Delete Timesheet Period, save changes, verify delete.
		logger.info("*** Delete/verify Timesheet Period ***");
		// Delete and lookup address the period by its start date string.
		deleteItems("2050-01-15");
		save();
		List<TimesheetPeriodsTestRO> tpItems = getItems("2050-01-15");
		Assert.assertTrue("The timesheetPeriod with start date: " + tsPeriod3.getstartDate() + " was not deleted",
				tpItems.isEmpty());

		// Delete a PeriodSet, add Timesheet period, save, and verify.
		logger.info("*** Delete Timesheet Period, add Timesheet Period, save, verify ***");
		// The delete and the create go out in a single save, so 01-29..02-04 is added in the same
		// request that removes 01-22..01-28.
		deleteItems("2050-01-22");
		TimesheetPeriodsTestRO tsPeriod5 = new TimesheetPeriodsTestRO("2050-01-29", "2050-02-04");
		createItems(tsPeriod5);
		save();
		tpItems = getItems("2050-01-22");
		Assert.assertTrue("Test Deleting: " + tsPeriod4.getstartDate(), tpItems.isEmpty());
		AssertUtils.contains(Arrays.asList(tsPeriod5), readItems(), this,
				TimesheetPeriodsFields.values());

		// delete just added period sets.
		deleteItems("2050-01-22", "2050-01-08", "2050-01-29");
		save();
	}

	/**
	 * Tests Timesheet Period start and end date validations when adding them
	 * to the dictionary
	 */
	@Test
	public void timesheetDatesValidation()
	{
		//Test Creating a timesheet periods with a start date later then the end date
		logger.info("*** 'StartDate is BEFORE endDate' validation ***");
		// The end is one day before the start. The error only appears on save, so createItems sits
		// outside the try.
		TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-07", "2050-01-06");
		createItems(tsPeriod1);
		try
		{
			save();
			Assert.fail("Should not be able to create a timesheet period with a start date after the end date");
		}
		catch(IntgRequestException e)
		{
			Assert.assertTrue("Updating start date to be after end date-Actual Error: " + e.getMessage(),
					e.getMessage().contains("dictionaries_timesheet_period_error_finish_date_before_start_date"));
		}

		//Test Creating overlapping period sets.
		logger.info("*** Verify you can't overlap Timesheet periods validation on create ***");
		tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-01", "2050-01-07");
		// Overlaps the first period on 01-06 and 01-07. Here the message must equal the key
		// exactly, not just contain it.
		TimesheetPeriodsTestRO tsPeriod2 = new TimesheetPeriodsTestRO("2050-01-06", "2050-01-12");
		createItems(tsPeriod1, tsPeriod2);
		try
		{
			save();
			Assert.fail("Should not be able to create a timesheet period overlapping with the time over lapping another");
		}
		catch(IntgRequestException e)
		{
			Assert.assertEquals("Creating period that overlaps the previous period-Actual Error: " + e.getMessage(),
					"dictionaries_timesheet_period_error_no_overlaps", e.getMessage());
		}

		// Verify you can't have blank start date
		logger.info("*** Verify can't have blank startDate on create ***");
		tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-07", "");
		createItems(tsPeriod1);
		try
		{
			save();
			Assert.fail("Should not be able to create a timesheet period with a blank start date");
		}
		catch(IntgRequestException e)
		{
			// Blank dates are expected to give the generic exception key rather than a
			// date-specific one.
			Assert.assertTrue("Creating timesheet period with blank start date-Actual Error: " + e.getMessage(),
					e.getMessage().contains("msg.genericexception") );
		}

		// Verify you can't have blank end date
		logger.info("*** Verify can't have blank endDate on create ***");
		tsPeriod1 = new TimesheetPeriodsTestRO("", "2050-01-07");
		createItems(tsPeriod1);
		try
		{
			save();
			Assert.fail("Should not be able to create a timesheet period with a blank start date");
		}
		catch(IntgRequestException e)
		{
			Assert.assertTrue("Creating timesheet period with blank start date-Actual Error: " + e.getMessage(),
					e.getMessage().contains("msg.genericexception") );
		}
	}

	/**
	 * Remove all items after each test run
	 */
	@After
	public void afterTest()
	{
		// Runs even when an assertion failed mid-test, so the next class sees an empty dictionary.
		deleteItemsLike(".*");
		save();
	}

}
