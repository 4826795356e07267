/*
 * Integration tests for batch creation of timesheet periods through a flat dictionary resource
 * typed by TimesheetPeriodsTestRO. Each test builds an AddBatchPeriodsTestRO from three dates and
 * a cycle string, then calls the inherited addAndReadBatchPeriods. Rejected batches are expected
 * to surface as an IntgRequestException whose message contains an error key. Accepted batches have
 * each returned period created and saved, then compared field by field against what readItems
 * returns. The @Before and @After hooks clear every item with the ".*" pattern and save, so each
 * test sees only the periods it creates.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.timesheetperiods;

import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.TimesheetPeriodsFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.AddBatchPeriodsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.TimesheetPeriodsTestRO;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * This class tests the Timesheet Period Dictionary API end point.
 */
public class TimesheetPeriodsBatchIntg extends FlatDictionaryIntgResource<TimesheetPeriodsTestRO> {
    /**
     * The anonymous TypeReference subclass keeps the full generic type, a wrapper around a list of
     * periods, so Jackson can deserialize responses into typed period objects instead of raw maps.
     */
    private static TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>> TP_REF =
            new TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>(){};

    public TimesheetPeriodsBatchIntg() {
        // Binds the inherited resource helpers to the timesheet periods dictionary and to the
        // response type they decode with.
        super(DictionaryType.TIMESHEET_PERIODS, TP_REF);
    }

    @Before
    public void beforeTest() throws RemoteDataException {
        // Removes every item matching the regex ".*" and saves. The overlap tests assume the only
        // existing period is the one they insert, so any period left over would change which
        // error, if any, the batch raises.
        this.deleteItemsLike(".*");
        this.save();
    }

    /**
     * This test verifies that a Timesheet Period can't be created when the Start-End date duration
     * is less than the cycle period.
     */
    @Test
    public void batchTimesheetPeriodWithDurationLessThanCyclePeriod() {
        // Each of the three blocks below uses the same try/fail/catch pattern. Assert.fail throws
        // an AssertionError, which the IntgRequestException catch does not handle, so a batch that
        // is accepted fails the test instead of passing silently.
        logger.info("*** Batch Timesheet Period with Start-End dates less than period cycle. Cycle Period = Every 1-Weeks  ***");
        try{
        // The span from 2050-01-02 to 2050-01-05 is four days, shorter than a one-week cycle.
        AddBatchPeriodsTestRO timesheetBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-01-05","1-weeks");
        addAndReadBatchPeriods(timesheetBatch);
        Assert.fail("No timesheet should be created, the Start-End date duration is less than the cycle period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_not_enough_duration";
            // Only a substring of the message is checked, so any wording around the error key is
            // accepted.
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
        logger.info("*** Batch Timesheet Period with Start-End dates less than period cycle. Cycle Period = Every Four Weeks  ***");
        try{
        // The span from 2050-01-02 to 2050-01-14 is thirteen days, shorter than a four-week cycle
        // of 28 days.
        AddBatchPeriodsTestRO timesheetBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-01-14","4-weeks");
        addAndReadBatchPeriods(timesheetBatch);
        Assert.fail("No timesheet should be created, the Start-End date duration is less than the cycle period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_not_enough_duration";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
        logger.info("*** Batch Timesheet Period with Start-End dates less than period cycle. Cycle Period = Every Month  ***");
        try{
        // The span from 2050-01-02 to 2050-01-15 is fourteen days, shorter than a one-month cycle.
        AddBatchPeriodsTestRO timesheetBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-01-15","1-months");
        addAndReadBatchPeriods(timesheetBatch);
        Assert.fail("No timesheet should be created, the Start-End date duration is less than the cycle period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_not_enough_duration";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void verifyBatchTimesheetPeriodWhereEndPeriodIsAdjusted() {
        logger.info("*** Batch Timesheet Period with Start-End dates less than a month. Cycle Period = Every week. Verify final end date.  ***");
        // Weekly periods stepped from 2050-01-02 start on 01-02, 01-09 and 01-16. A fourth period
        // starting 01-23 would run to 01-29, past the 2050-01-27 end.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-01-27","1-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            // Each returned period is created and then saved on every iteration, so all of them
            // are stored before readItems is queried.
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }

        // The period keyed by its start date 2050-01-16 is expected to be the last one. The
        // assertion expects its end to be 2050-01-22, six days after the start, rather than the
        // 2050-01-27 batch end.
        TimesheetPeriodsTestRO lastPeriod = this.getItem("2050-01-16");
        // Both sides are compared as formatted strings through getDateString, not as Date objects.
        Assert.assertEquals("Verifying correct final period endDate", "2050-01-22", this.getDateString(lastPeriod.getendDate()));
        // Clearing here matters because the two-week batch below also starts from 2050-01-02.
        // Without it, its periods would collide with the weekly ones still stored.
        this.deleteItemsLike(".*");
        this.save();

        logger.info("*** Verify for Period of Every Two Weeks that the Timesheet End period is adjusted ***");
        // The batch ends on 2050-02-25. The check below compares whatever periods the call
        // returned rather than a fixed final end date.
        tsBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-02-25","2-weeks");
        tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }

        // Checks that each period returned by the batch call appears in the stored items,
        // comparing every TimesheetPeriodsFields value.
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void verifyBatchTimesheetPeriodWhereEndPeriodIsAdjusted2(){
        logger.info("*** Verify for Period of Every Four Weeks that the Timesheet End period is adjusted ***");
        // Same flow as the two-week case, with a four-week cycle over a range ending 2050-04-25.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-04-25","4-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }

        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void verifyBatchTimesheetPeriodWhereEndPeriodIsAdjusted3(){
        logger.info("*** Verify, for Period of Every Month, that the Timesheet End period is adjusted ***");
        // Same range as the four-week case but with a monthly cycle, so the two tests differ only
        // in cycle length.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-01","2050-01-02","2050-04-25","1-months");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }

        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void verifyOverlappingPeriodsThrowsAnError() {
        logger.info("*** Verify for overlapping Periods of Every Week, save throws an error ***");
        // The existing period covers 2050-01-08 through 2050-01-14. The batch range below starts
        // at 2050-01-12, which falls inside it.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-01-14");
        this.createItems(tsPeriod1);
        this.save();
        try{
        // The batch call is inside the try, so the expected rejection happens before any returned
        // periods would be created.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-12","2050-05-12","1-weeks");
        addAndReadBatchPeriods(tsBatch);
        Assert.fail("No timesheet should be created, timesheet period you are attempting to create cannot overlap with an existing timesheet period");
        } catch (IntgRequestException e) {
            // Overlap rejection is identified by a different error key than the short-duration
            // case.
            String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void verifyOverlappingPeriodsThrowsAnError2() {
        logger.info("*** Verify for overlapping Periods of Every Two Weeks the save throws an error ***");
        // Same fixture and batch dates as the weekly overlap test. Only the two-week cycle
        // differs, so the overlap error is expected regardless of cycle length.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-01-14");
        this.createItems(tsPeriod1);
        this.save();
        try{
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-12","2050-05-12","2-weeks");
        addAndReadBatchPeriods(tsBatch);
        Assert.fail("No timesheet should be created, timesheet period you are attempting to create cannot overlap with an existing timesheet period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void verifyOverlappingPeriodsThrowsAnError3() {
        logger.info("*** Verify for overlapping Periods of Every four Weeks, that the save throws an error ***");
        // Repeats the overlap scenario with a four-week cycle.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-01-14");
        this.createItems(tsPeriod1);
        this.save();
        try{
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-12","2050-05-12","4-weeks");
        addAndReadBatchPeriods(tsBatch);
        Assert.fail("No timesheet should be created, timesheet period you are attempting to create cannot overlap with an existing timesheet period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void verifyOverlappingPeriodsThrowsAnError4() {
        logger.info("*** Verify for overlapping Periods of Every 1 month the save throws an error ***");
        // Repeats the overlap scenario with a monthly cycle.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-01-14");
        this.createItems(tsPeriod1);
        this.save();
        try{
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-12","2050-05-12","1-months");
        addAndReadBatchPeriods(tsBatch);
        Assert.fail("No timesheet should be created, timesheet period you are attempting to create cannot overlap with an existing timesheet period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void batchTimesheetPeriodMiscellaneousTests(){
        logger.info("*** Verify gaps are allowed for Timesheet Periods ***");
        // The existing period ends 2050-01-14 and the batch starts 2050-01-16, leaving 2050-01-15
        // uncovered. The test expects success, so a gap between periods must not be rejected.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-01-14");
        this.createItems(tsPeriod1);
        this.save();

        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2050-05-12","1-months");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        // readItems also returns the pre-existing 01-08 period. The check only requires the batch
        // periods to be among the stored items.
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void batchTimesheetPeriodMiscellaneousTests2(){
        logger.info("*** Verify correct time periods for batch create for Timesheet Periods ***");
        // Uses the same dates as the gap test, with no pre-existing period and a weekly cycle.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2050-05-12","1-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }


    @Test
    public void batchTimesheetPeriodMiscellaneousTests3(){
        logger.info("*** Verify batch failed when within an existing Timesheet Period  ***");
        // This period runs from 2050-01-08 to 2050-02-14, so the batch start of 2050-01-16 lies
        // well inside it rather than at its edge.
        TimesheetPeriodsTestRO tsPeriod1 = new TimesheetPeriodsTestRO("2050-01-08","2050-02-14");
        this.createItems(tsPeriod1);
        this.save();
        try {
            // Unlike the earlier overlap tests, the batch start here falls after the existing
            // period's start.
            AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14", "2050-01-16", "2050-05-12", "1-weeks");
            addAndReadBatchPeriods(tsBatch);
            Assert.fail("No timesheet should be created, timesheet period you are attempting to create cannot overlap with an existing timesheet period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "dictionaries_timesheet_period_error_no_overlaps";
            Assert.assertTrue("Creating a forbidden type of timesheet batch-Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));
        }
    }

    @Test
    public void batchTimesheetDurationsOfOneYear() {
        logger.info("*** Create 1 years worth of Timesheet Periods with a period of 1 week ***");
        // The range 2050-01-16 to 2051-01-16 spans one year, producing roughly 52 weekly periods,
        // each created and saved one at a time below.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2051-01-16","1-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void batchTimesheetDurationsOfOneYear2(){
        logger.info("*** Create 1 years worth of Timesheet Periods with a period of 2 weeks ***");
        // Same one-year range with a two-week cycle.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2051-01-16","2-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void batchTimesheetDurationsOfOneYear3(){
        logger.info("*** Create 1 years worth of Timesheet Periods with a period of 4 weeks ***");
        // Same one-year range with a four-week cycle, giving about thirteen periods.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2051-01-16","4-weeks");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    @Test
    public void batchTimesheetDurationsOfOneYear4(){
        logger.info("*** Create 1 years worth of Timesheet Periods with a period of 1-months ***");
        // Same one-year range with a monthly cycle, so period lengths vary with the month.
        AddBatchPeriodsTestRO tsBatch = new AddBatchPeriodsTestRO("2050-01-14","2050-01-16","2051-01-16","1-months");
        List<TimesheetPeriodsTestRO> tsperiods = addAndReadBatchPeriods(tsBatch);
        for(TimesheetPeriodsTestRO timesheetPeriodsROTest : tsperiods){
            this.createItems(timesheetPeriodsROTest);
            this.save();
        }
        AssertUtils.contains(tsperiods, this.readItems(), this, TimesheetPeriodsFields.values());
    }

    /**
     * Formats through the format object shared by TimesheetPeriodsTestRO, so expected strings must
     * use that class's date pattern, as in "2050-01-22".
     */
    private String getDateString(Date date){
        return TimesheetPeriodsTestRO.SIMPLE_DATE_FORMAT.format(date);
    }

    @After
    public void afterTest(){
        // Clears and saves again after each test, so stored periods do not remain for other test
        // classes that use the same dictionary.
        this.deleteItemsLike(".*");
        this.save();
    }
}
