/*
 * JUnit integration tests that empty and then refill several flat dictionaries over the inherited
 * resource's GET, POST and DELETE calls. The base resource holds the current dictionary type and
 * the Jackson response type, so each test first points both at one dictionary and then builds two
 * records. Each test passes the records to testEmptyDictionary, which deletes every entry, saves,
 * checks that a read returns none, creates the records, saves again and checks that a read
 * contains them. After each test, the @After hook removes whatever still carries the test prefix.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.dictionaries.BaselineTypesFields;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ExpenseCategoriesFields;
import com.pelsavia.intgtest.enums.dictionaries.FinancialPeriodsFields;
import com.pelsavia.intgtest.enums.dictionaries.LocationFields;
import com.pelsavia.intgtest.enums.dictionaries.NotebookTopicFields;
import com.pelsavia.intgtest.enums.dictionaries.OverheadCodesFields;
import com.pelsavia.intgtest.enums.dictionaries.TimesheetPeriodsFields;
import com.pelsavia.intgtest.enums.dictionaries.UnitsOfMeasureFields;
import com.pelsavia.intgtest.enums.dictionaries.WBSCategoriesFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.BaselineTypesTestRO;
import com.pelsavia.intgtest.ro.dictionaries.ExpenseCategoriesTestRO;
import com.pelsavia.intgtest.ro.dictionaries.FinancialPeriodsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.LocationsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.OverheadCodesTestRO;
import com.pelsavia.intgtest.ro.dictionaries.TimesheetPeriodsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.UnitsOfMeasureTestRO;
import com.pelsavia.intgtest.ro.dictionaries.WBSCategoriesTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * 
 *         This class contains all the test cases related to flat
 *         dictionaries for following operations:
 *         {@code GET, POST(create), DELETE(clear)}
 * 
 */
public class EmptyFlatDictionariesIntg extends FlatDictionaryIntgResource {

	/**
	 * Each reference is an anonymous TypeReference subclass so that Jackson can see the full
	 * generic type, a wrapper around a list of records, at runtime despite erasure; each
	 * dictionary needs the one matching its record class.
	 */
	private static final TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> NOTEBOOKTOPIC_REF = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>> EC_REF = new TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>> BT_REF = new TypeReference<IntgResponseWrapper<List<BaselineTypesTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>> WBS_REF = new TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>> UOM_REF = new TypeReference<IntgResponseWrapper<List<UnitsOfMeasureTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>> FP_REF = new TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<LocationsTestRO>>> LOC_REF = new TypeReference<IntgResponseWrapper<List<LocationsTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>> OVERCODE_REF = new TypeReference<IntgResponseWrapper<List<OverheadCodesTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>> TSP_REF = new TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>() {
	};

	/**
	 * Every created name starts with this prefix, so the cleanup pattern DATA_PREFIX + ".*"
	 * matches only entries these tests made.
	 */
	private static final String DATA_PREFIX = "Intg-";

	/**
	 * JUnit 4 builds a new instance for each test method, so these constructor values are the
	 * defaults each test starts from.
	 */
	public EmptyFlatDictionariesIntg() {
		// Notebook topics are only the starting type; a test that skipped its two setter calls
		// would run against notebook topics.
		super(DictionaryType.NOTEBOOK_TOPICS, NOTEBOOKTOPIC_REF);
	}

	/**
	 * Delete all notebook topics, verify none exist, then create new ones
	 */
	@Test
	public void verifyNotebookTopics() {
		// Both setters must run before any helper call, because deleteItemsLike, readItems and
		// createItems all act on the type and reference held by the base resource.
		setDictionaryType(DictionaryType.NOTEBOOK_TOPICS);
		setResponseReferenceType(NOTEBOOKTOPIC_REF);

		logger.info("--Delete all NotebookTopics and create some--");

		// The random suffixes keep names distinct between runs; the two topics also differ in
		// their second flag argument, giving the create path two flag combinations.
		NotebookTopicsTestRO topic1 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6), "Y", "N", "N", "N");
		NotebookTopicsTestRO topic2 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(4), "Y", "Y", "N", "N");

		// The enum class passed here selects the field set that the final assertion works with, so
		// it must match the record type built above.
		testEmptyDictionary(NotebookTopicFields.class, topic1, topic2);
	}

	/**
	 * Delete all expense categories, verify none exist, then create new ones
	 */
	@Test
	public void verifyExpenseCategories() {
		setDictionaryType(DictionaryType.EXPENSE_CATEGORIES);
		setResponseReferenceType(EC_REF);

		logger.info("--Delete all Expense Categories and create some--");

		// Both names use six random characters after the prefix, so a clash between them is
		// unlikely but not impossible.
		ExpenseCategoriesTestRO ec1 = new ExpenseCategoriesTestRO(DATA_PREFIX + StringGen.generate(6));
		ExpenseCategoriesTestRO ec2 = new ExpenseCategoriesTestRO(DATA_PREFIX + StringGen.generate(6));

		testEmptyDictionary(ExpenseCategoriesFields.class, ec1, ec2);
	}

	/**
	 * Delete all baseline types, verify none exist, then create new ones
	 */
	@Test
	public void verifyBaselineTypes() {
		setDictionaryType(DictionaryType.BASELINE_TYPES);
		setResponseReferenceType(BT_REF);

		logger.info("--Delete all Baseline Types and create some--");

		BaselineTypesTestRO ec1 = new BaselineTypesTestRO(DATA_PREFIX + StringGen.generate(6));
		BaselineTypesTestRO ec2 = new BaselineTypesTestRO(DATA_PREFIX + StringGen.generate(6));

		testEmptyDictionary(BaselineTypesFields.class, ec1, ec2);
	}

	/**
	 * Delete all wbs categories, verify none exist, then create new ones
	 */
	@Test
	public void verifyWBSCategories() {
		setDictionaryType(DictionaryType.WBS_CATEGORIES);
		setResponseReferenceType(WBS_REF);

		logger.info("--Delete all WBS Categories and create some--");

		WBSCategoriesTestRO ec1 = new WBSCategoriesTestRO(DATA_PREFIX + StringGen.generate(6));
		WBSCategoriesTestRO ec2 = new WBSCategoriesTestRO(DATA_PREFIX + StringGen.generate(6));

		testEmptyDictionary(WBSCategoriesFields.class, ec1, ec2);
	}

	/**
	 * Delete all Units of Measure, verify none exist, then create new ones
	 */
	@Test
	public void verifyUnitsOfMeasure() {
		setDictionaryType(DictionaryType.UNITS_OF_MEASURE);
		setResponseReferenceType(UOM_REF);

		logger.info("--Delete all Units of Measure and create some--");

		// Both constructor arguments carry the prefix, a six-character part and a three-character
		// part.
		UnitsOfMeasureTestRO ec1 = new UnitsOfMeasureTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX
				+ StringGen.generate(3));
		UnitsOfMeasureTestRO ec2 = new UnitsOfMeasureTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX
				+ StringGen.generate(3));

		testEmptyDictionary(UnitsOfMeasureFields.class, ec1, ec2);
	}

	/**
	 * Delete all Financial Periods, verify none exist, then create new ones
	 */
	@Test
	public void verifyFinancialPeriods() {
		setDictionaryType(DictionaryType.FINANCIAL_PERIODS);
		setResponseReferenceType(FP_REF);

		logger.info("--Delete all Financial Periods and create some--");

		// The two periods are back-to-back seven-day ranges that do not overlap, so creating both
		// in one run gives two distinct periods.
		FinancialPeriodsTestRO ec1 = new FinancialPeriodsTestRO(DATA_PREFIX + StringGen.generate(6), "2050-01-01",
				"2050-01-07");
		FinancialPeriodsTestRO ec2 = new FinancialPeriodsTestRO(DATA_PREFIX + StringGen.generate(6), "2050-01-08",
				"2050-01-14");

		testEmptyDictionary(FinancialPeriodsFields.class, ec1, ec2);
	}

	/**
	 * Delete all Locations, verify none exist, then create new ones
	 */
	@Test
	public void verifyLocations() {
		setDictionaryType(DictionaryType.LOCATIONS);
		setResponseReferenceType(LOC_REF);

		logger.info("--Delete all Locations and create some--");

		// The two records use different pairs of numeric strings, so no two created entries carry
		// the same values.
		LocationsTestRO ec1 = new LocationsTestRO(DATA_PREFIX + StringGen.generate(6), "42.04726", "-80.25986");
		LocationsTestRO ec2 = new LocationsTestRO(DATA_PREFIX + StringGen.generate(6), "42.039945392171134",
				"-80.25334314812119");

		testEmptyDictionary(LocationFields.class, ec1, ec2);
	}

	/**
	 * Delete all Overhead Codes, verify none exist, then create new ones
	 */
	@Test
	public void verifyOverheadCodes() {
		setDictionaryType(DictionaryType.OVERHEAD_CODES);
		setResponseReferenceType(OVERCODE_REF);

		logger.info("--Delete all Overhead Codes and create some--");

		// Both arguments get their own prefixed six-character random string.
		OverheadCodesTestRO ec1 = new OverheadCodesTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX
				+ StringGen.generate(6));
		OverheadCodesTestRO ec2 = new OverheadCodesTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX
				+ StringGen.generate(6));

		testEmptyDictionary(OverheadCodesFields.class, ec1, ec2);
	}

	/**
	 * Delete all Timesheet Periods, verify none exist, then create new ones
	 */
	@Test
	public void verifyTimesheetPeriods() {
		setDictionaryType(DictionaryType.TIMESHEET_PERIODS);
		setResponseReferenceType(TSP_REF);

		logger.info("--Delete all Timesheet Periods and create some--");

		// Timesheet periods take only a range with no name, and the ranges are the same
		// back-to-back weeks used for financial periods.
		TimesheetPeriodsTestRO ec1 = new TimesheetPeriodsTestRO("2050-01-01", "2050-01-07");
		TimesheetPeriodsTestRO ec2 = new TimesheetPeriodsTestRO("2050-01-08", "2050-01-14");

		testEmptyDictionary(TimesheetPeriodsFields.class, ec1, ec2);
	}

	/**
	 * Method to test if clearing of a dictionary is successful using the DELETE
	 * and then creating new data using the POST.
	 * 
	 * @param fieldTypeEnum
	 *            - the class type of the Dictionary Enum
	 * @param items
	 *            - items for creating the Dictionary Data
	 */
	private <E extends Enum<E>, T> void testEmptyDictionary(Class<E> fieldTypeEnum, T... items) {
		// Delete all items
		deleteItemsLike(".*");
		// The delete has to be saved before the read, since the zero-count check below depends on
		// the delete having taken effect.
		save();
		// Any leftover entry, for example one still referenced elsewhere, makes the size nonzero
		// and fails the test here, before any creation happens.
		Assert.assertEquals("Verify Empty Dictionary.", (long) 0, readItems().size());

		// Create Test Data
		createItems(items);
		// A second save persists the created items so that the read on the next line sees them.
		save();

		// The expected records and a fresh server read are compared using every constant of the
		// field enum; for two created items, both must appear in the list that was read back.
		AssertUtils.contains(Arrays.asList(items), readItems(), this, fieldTypeEnum.getEnumConstants());
	}

	/**
	 * JUnit runs this after every test, including failing ones, so prefixed entries left by a
	 * failure midway are still removed.
	 */
	@After
	public void clearDictionaryDataAfter() {
		// Entries that do not start with the prefix are kept; after a passing test only the newly
		// created records match.
		deleteItemsLike(DATA_PREFIX + ".*");
		// Without this save the cleanup delete would not be persisted, and prefixed entries would
		// remain for the next test.
		save();
	}
}
