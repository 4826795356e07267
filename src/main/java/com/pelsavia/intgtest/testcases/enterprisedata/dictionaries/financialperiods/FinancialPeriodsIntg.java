package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.financialperiods;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.FinancialPeriodsFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.FinancialPeriodsTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Integration tests for basic operations in financial periods
 */
public class FinancialPeriodsIntg extends FlatDictionaryIntgResource<FinancialPeriodsTestRO>{

	/**
	 * The anonymous subclass keeps the generic list type available to Jackson when it deserializes
	 * responses.
	 */
	private static final TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>> FP_REF =
			new TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>>() {
			};

    public static final String DATA_PREFIX = "INTG-";
    public static final Integer MAX_FIELD_LENGTH = 60;
    /**
     * 61 characters, one past the 60-character name limit. It has no DATA_PREFIX, so only
     * afterTest's ".*" pattern would match it if it were ever stored.
     */
    public static final String OVER_MAX_CHARACTERS = StringGen.generate(MAX_FIELD_LENGTH + 1);


	public FinancialPeriodsIntg() {
        super(DictionaryType.FINANCIAL_PERIODS, FP_REF);
	}

	@Before
	public void beforeTest() {
		// Clears prefixed periods left by earlier runs, because the gap and overlap checks below
		// depend on exactly which periods already exist.
		deleteItemsLike(DATA_PREFIX + ".*");
		// Commits the deletions before any period is created.
		save();
	}

    /* Create and verify Financial Periods
     * - 2 financial periods created and 2 more created with the second one less than a week long
     * - create a financial period name that is not unique
     * - update a financial period name with special characters
     * - create a financial period name that is greater than 60 characters
     * - financial periods cannot have gaps, overlaps or modified dates
    */
    @Test
    public void financialPeriodsCreateUpdateDelete() {
        logger.info("*** Create and verify 2 Financial Periods ***");

        String fpName = DATA_PREFIX + StringGen.generate(10);
        // Periods chain end+1 = next start (01-07, then 01-08), so each create passes the no-gap
        // rule.
        FinancialPeriodsTestRO fp = new FinancialPeriodsTestRO(fpName, "2050-01-01", "2050-01-07");
        createItems(fp);
        save();

        String fpName2 = DATA_PREFIX + StringGen.generate(10);
        FinancialPeriodsTestRO fp2 = new FinancialPeriodsTestRO(fpName2, "2050-01-08", "2050-01-14");
        createItems(fp2);
        save();

        List<FinancialPeriodsTestRO> createFP2 = new ArrayList<FinancialPeriodsTestRO>();
        createFP2.addAll(Arrays.asList(fp, fp2));

        // TEST - Verify the 2 financial periods you created was stored
        List<FinancialPeriodsTestRO> fpList = readItems();
        AssertUtils.contains(createFP2, fpList, this, FinancialPeriodsFields.values());


        logger.info("*** Create and verify 2 more Financial Periods, one is less than one week long***");
        String fpName3 = DATA_PREFIX + StringGen.generate(10);
        FinancialPeriodsTestRO fp3 = new FinancialPeriodsTestRO(fpName3, "2050-01-15", "2050-01-21");
        createItems(fp3);
        save();

        String fpName4 = DATA_PREFIX + StringGen.generate(10);
        // Three days (01-22 to 01-24), shorter than a week; after this the chain ends on 01-24.
        FinancialPeriodsTestRO fp4 = new FinancialPeriodsTestRO(fpName4, "2050-01-22", "2050-01-24");
        createItems(fp4);
        save();

        List<FinancialPeriodsTestRO> createFP4 = new ArrayList<FinancialPeriodsTestRO>();
        createFP4.addAll(Arrays.asList(fp, fp2, fp3, fp4));

        // TEST - Verify the 2 additional financial periods you created including one less than a week long was stored.
        fpList = readItems();
        AssertUtils.contains(createFP4, fpList, this, FinancialPeriodsFields.values());


        logger.info("*** Verify can't create financial period name that is not unique. ***");
        // TEST - Verify can't create financial period name that is not unique
        try {
            // Reuses fpName4, with contiguous dates 01-25 to 01-31, so only the name-uniqueness
            // rule can reject it.
            FinancialPeriodsTestRO fp5 = new FinancialPeriodsTestRO(fpName4, "2050-01-25", "2050-01-31");
            createItems(fp5);
            save();
            Assert.fail("Should not be able to create a financial period name " +
                    "that is not unique");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Name must be unique";
            Assert.assertTrue("Trying to create a financial period name that's not unique-" +
                    "Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }

        logger.info("*** Verify you can update a financial period name with special characters ***");

        // TEST - Verify you can update a financial period name with special characters
        String specChars = "$#@!*&^%";
        // Re-read from the server so the update is based on the stored record.
        fp = getItem(fp.getUniqueName());
        // After this rename fp no longer carries DATA_PREFIX, so beforeTest's pattern cannot match
        // it; afterTest's ".*" does.
        fp.setName(specChars);
        updateItems(fp);
        save();
        Assert.assertEquals("Financial Period name is incorrect", specChars, fp.getName());


        logger.info("*** Verify you can create a financial period startDate = endDate ***");

        // TEST - Verify you can create a financial period startDate = endDate
        String fpName6 = DATA_PREFIX + StringGen.generate(10);
        // One-day period starting right after fp4's end (01-24); the chain now ends on 01-25.
        FinancialPeriodsTestRO fp6 = new FinancialPeriodsTestRO(fpName6, "2050-01-25", "2050-01-25");
        createItems(fp6);
        save();

        List<FinancialPeriodsTestRO> createFP6 = new ArrayList<>();
        createFP6.addAll(Arrays.asList(fp6));

        // TEST - Verify the additional financial period you created was stored.
        fpList = readItems();
        AssertUtils.contains(createFP6, fpList, this, FinancialPeriodsFields.values());


        logger.info("*** Verify can't create a financial period with a gap in time from previous period ***");

        // TEST - Verify can't create a financial period with a gap in time from previous period

        try {
            String fpName7 = DATA_PREFIX + StringGen.generate(10);
            // Starts 01-27 while the chain ends 01-25, leaving 01-26 uncovered.
            FinancialPeriodsTestRO fp7 = new FinancialPeriodsTestRO(fpName7, "2050-01-27", "2050-01-29");
            createItems(fp7);
            save();
            Assert.fail("Should not be able to create a financial period with a gap between earlier period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Please update your settings so that there are no gaps between financial periods";
            Assert.assertTrue("Adding FP with a gap between earlier period-" +
                    "Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }


        logger.info("*** Verify can't create a financial period where the startDate overlaps the previous end date ***");

        // TEST - Verify can't create a financial period where the startDate overlaps the previous end date
        try {
            String fpName8 = DATA_PREFIX + StringGen.generate(10);
            // Starts 01-22, inside fp4 (01-22 to 01-24).
            FinancialPeriodsTestRO fp8 = new FinancialPeriodsTestRO(fpName8, "2050-01-22", "2050-01-26");
            createItems(fp8);
            save();
            Assert.fail("Should not be able to create an overlapping financial period");
        } catch (IntgRequestException e) {
            String exceptionExpected = "The financial period you are attempting to create " +
                    "cannot overlap with an existing financial period.";
            // Exact match, unlike the contains checks elsewhere, so any wording or punctuation
            // change in the server message fails this.
            Assert.assertEquals("Adding an overlapping financial period-" +
                    "Actual Error: " + e.getMessage(), exceptionExpected, e.getMessage());
        }


        logger.info("*** Verify can't create a financial period name greater than 60 characters ***");

        // TEST - Verify can't create a financial period name greater than 60 characters

        try {
            String fpName9 = OVER_MAX_CHARACTERS;
            // Dates 01-26 to 01-31 follow fp6 without a gap, so only the name-length rule can
            // reject it.
            FinancialPeriodsTestRO fp9 = new FinancialPeriodsTestRO(fpName9, "2050-01-26", "2050-01-31");
            createItems(fp9);
            save();
            Assert.fail("Should not be able to create a financial period name over 60 characters");
        } catch (IntgRequestException e) {
            String exceptionExpected = "Name cannot be greater than 60 characters";
            Assert.assertTrue("Trying to create a financial period name with more than 60 characters-" +
                    "Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }


        logger.info("*** Verify can't update a financial period startDate ***");
        // TEST - Verify can't update a financial period startDate
        try {
            fp3 = getItem(fp3.getUniqueName());
            // Moves fp3's start from 01-15 to 01-21.
            fp3.setstartDate("2050-01-21");
            updateItems(fp3);
            save();
            Assert.fail("Should not be able to update a financial period startDate");
        } catch (Exception e) {
            String exceptionExpected = "Financial Period dates cannot be modified after creation";
            Assert.assertTrue("Trying to Update a financial period startDate-" +
                    "Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }

        logger.info("*** Verify can't update a financial period endDate ***");
        // TEST - Verify can't update a financial period endDate
        try {
            fp4 = getItem(fp4.getUniqueName());
            // Moves fp4's end from 01-24 to 01-26.
            fp4.setendDate("2050-01-26");
            updateItems(fp4);
            save();
            Assert.fail("Should not be able to update a financial period endDate");
        } catch (Exception e) {
            String exceptionExpected = "Financial Period dates cannot be modified after creation";
            Assert.assertTrue("Trying to Update a financial period endDate-" +
                    "Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }

        logger.info("*** Delete/verify Financial Period ***");
		// TEST - Delete a financial period
		deleteItems(fpName6);
		save();

		// TEST - verify financial period has been deleted
		Assert.assertNull("Verifying financial period has been deleted", getItem(fpName6));


        logger.info("*** Verify can't delete Financial Period if it will cause a gap ***");
        // TEST- Verify can't delete Financial Period if it will cause a gap
        try{
            // fp3 (01-15 to 01-21) sits between fp2 and fp4, so removing it leaves those days
            // uncovered.
            deleteItems(fpName3);
            save();
            Assert.fail("Should not be able to delete a financial period where it will cause a gap");

        } catch (Exception e) {
            String exceptionExpected = "The selected dates create a gap in the financial periods";
            Assert.assertTrue("Deleting a financial period where it will cause a gap-" +
                            "Actual Error: " + e.getMessage(),
                    e.getMessage().contains(exceptionExpected));

        }


        logger.info("*** Create and verify Financial Period during change to daylight saving time ***");
        String fpName10 = DATA_PREFIX + StringGen.generate(10);
        // Starts 01-25, right after fp4, since fp6 was deleted. It runs about two months, to
        // 03-26, across the dates the log line ties to a daylight saving change.
        FinancialPeriodsTestRO fp10 = new FinancialPeriodsTestRO(fpName10, "2050-01-25", "2050-03-26");
        createItems(fp10);
        save();

        List<FinancialPeriodsTestRO> createFP10 = new ArrayList<FinancialPeriodsTestRO>();
        createFP10.addAll(Arrays.asList(fp10));

        // TEST - Verify the financial periods you created during daylight saving time was stored
        fpList = readItems();
        AssertUtils.contains(createFP10, fpList, this, FinancialPeriodsFields.values());
    }




	@After
	public void afterTest() {
		// Removes every period, not only prefixed ones, so each run starts from an empty
		// dictionary.
		deleteItemsLike(".*");
		save();
	}


}
