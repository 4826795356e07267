/*
 * Assertion helpers that compare JavaBean properties, named by enum constants or FieldPair keys
 * and read through commons-beanutils PropertyUtils. The strict compare methods turn each JUnit
 * assertion failure into a logged, tracked error and return false, checking every field.
 * softCompare only reports a match and stops at the first difference. The list and set methods
 * build on these two. For the contains overload without a sort field and for doesNotContain,
 * AssertionErrors propagate to the caller. The sorted contains instead catches them and returns
 * false. All failures go through printToLog, which hands them to an ExceptionTracker when one is
 * given.
 */
package com.pelsavia.intgtest.common;

import com.pelsavia.intgservices.utils.FieldPair;
import com.pelsavia.intgservices.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.beanutils.PropertyUtils;
import org.junit.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssertUtils
{
	private static final String EXPECTED_OBJECT_NOT_FOUND_MESSAGE = "Expected item not found.";
	private static final String FAILED_COMPARING_VALUES_FOR_PROPERTY_MESSAGE = "Failed comparing the values for the property: ";
	/**
	 * Shared by all static helpers here; debug output carries full stack traces, error output only
	 * the message.
	 */
	protected static final Logger logger = LoggerFactory.getLogger(AssertUtils.class);

	/**
	 * Fail helper
	 * 
	 * @param exTracker
	 * @param message
	 * @param e
	 */
	private static void printToLog(ExceptionTracker exTracker, String message, Throwable e)
	{
		// The full trace always goes to debug; the tracker, when present, collects the exception
		// so a test can report several failures together.
		logger.debug(message, e);
		if (exTracker != null)
			exTracker.addException(e);
		else
			logger.error(e.getMessage());
	}

	/**
	 * Compare specified fields in two objects
	 * 
	 * @param expected
	 * @param actual
	 * @param exTracker
	 * @param fieldsToTest
	 * @return boolean
	 */
	public static boolean compare(Object expected, Object actual, ExceptionTracker exTracker, Enum<?>... fieldsToTest)
	{
		boolean result = true;
		LoggerUtils.printToLog("Expected: ", expected, fieldsToTest);
		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);

		for (Enum<?> field : fieldsToTest)
		{
			try
			{
				// Each enum constant's toString is used as the bean property name, so constants
				// must match getter names.
				Object o1 = PropertyUtils.getProperty(expected, field.toString());
				Object o2 = PropertyUtils.getProperty(actual, field.toString());
				// Dates are compared to the second via compareDates; every other type uses equals
				// through assertEquals.
				if (o1 instanceof Date && o2 instanceof Date)
					Assert.assertTrue("Comparing: " + field.toString(), compareDates((Date)o1, (Date)o2));
				else
					Assert.assertEquals("Comparing: " + field.toString(), o1, o2);
			}
			catch (Throwable e)
			{
				printToLog(exTracker, FAILED_COMPARING_VALUES_FOR_PROPERTY_MESSAGE + field.toString(), e);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Compare specified fields in two objects
	 * 
	 * @param expected
	 * @param actual
	 * @param exTracker
	 * @param fieldsToTest
	 * @return boolean
	 */
	public static boolean softCompare(Object expected, Object actual, ExceptionTracker exTracker, Enum<?>... fieldsToTest)
	{
		boolean result = true;

		for (Enum<?> field : fieldsToTest)
		{
			try
			{
				Object o1 = PropertyUtils.getProperty(expected, field.toString());
				Object o2 = PropertyUtils.getProperty(actual, field.toString());
				// A null expected value matches only a null actual value.
				if ((o1 == null ? o2 != null : !o1.equals(o2)))
				{
					result = false;
					// No assertion is raised here; the first differing field ends the check.
					break;
				}
			}
			catch (Throwable e)
			{
				printToLog(exTracker, FAILED_COMPARING_VALUES_FOR_PROPERTY_MESSAGE + field.toString(), e);
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Really expensive call
	 * 
	 * @param expected
	 * @param actual
	 * @param exTracker
	 * @param fieldsToTest
	 * @return boolean
	 */
	public static boolean contains(List<? extends Object> expected, List<? extends Object> actual, ExceptionTracker exTracker,
	        Enum<?>... fieldsToTest)
	{
		boolean result = true;

		LoggerUtils.printToLog("Expected: ", expected, fieldsToTest);
		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);

		// Each expected item is soft-compared against every actual item, so the cost is expected
		// size times actual size times field count.
		for (Object expectedO : expected)
		{
			boolean found = false;
			int c = 0;
			for (Object actualO : actual)
			{
				if (softCompare(expectedO, actualO, exTracker, fieldsToTest))
				{
					found = true;
					// A second match for the same expected item throws immediately rather than
					// picking one.
					if (++c > 1)
						Assert.fail("Multiple Matches found for given fields.");
				}
			}
			Assert.assertTrue(EXPECTED_OBJECT_NOT_FOUND_MESSAGE + expectedO, found);
		}

		// Stays true; any failure leaves this method as an AssertionError instead.
		return result;
	}

	public static boolean contains(List<?> expected, List<?> actual, ExceptionTracker exTracker, String sortField, Enum<?>... fieldsToTest)
	{
		boolean result = true;

		LoggerUtils.printToLog("Expected: ", expected, fieldsToTest);
		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);

		// Narrows the search by ordering actual items on sortField, then scanning only items from
		// the expected item's position onward.
		StringSortComparator comparator = new StringSortComparator(sortField);
		SortedSet<Object> actualList = new TreeSet<Object>(comparator);
		actualList.addAll(actual);
		try
		{
			for (Object expectedDO : expected)
			{
				Object expectedSortFieldValue = PropertyUtils.getProperty(expectedDO, sortField);

				// Holds the actual items ordered at or after the expected item under the
				// comparator.
				SortedSet<Object> tailset = actualList.tailSet(expectedDO);
				if (tailset == null)
				{
					Assert.fail(EXPECTED_OBJECT_NOT_FOUND_MESSAGE);
					result = false;
					break;
				}

				Iterator<Object> matchesIterator = tailset.iterator();
				boolean found = false;
				while (matchesIterator.hasNext())
				{
					Object nextMatch = matchesIterator.next();
					// Leaving the run of items with the same sort-field value ends the search for
					// this expected item as a failure.
					if (PropertyUtils.getProperty(nextMatch, sortField).equals(expectedSortFieldValue) == false)
					{
						Assert.fail(EXPECTED_OBJECT_NOT_FOUND_MESSAGE);
						result = false;
						break;
					}

					if (softCompare(expectedDO, nextMatch, exTracker, fieldsToTest))
					{
						found = true;
						break;
					}
				}

				// Also covers an empty tail set, where the loop body never runs.
				if (!found)
					Assert.fail(EXPECTED_OBJECT_NOT_FOUND_MESSAGE);
				if (!result)
					break;
			}
		}
		catch (Throwable e)
		{
			printToLog(exTracker, "Failure in AssertUtils.contains()", e);
			result = false;
		}

		return result;
	}

	public static void doesNotContain(List<?> itemsNotExpectedInActualList, List<?> actual, ExceptionTracker exTracker, Enum<?>... fieldsToTest)
	{
		LoggerUtils.printToLog("Not expected in actual list: ", itemsNotExpectedInActualList, fieldsToTest);
		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);
		for (Object unexpectedValue : itemsNotExpectedInActualList)
		{
			for (Object actualValue : actual)
				Assert.assertFalse("Unexpected items in list", softCompare(unexpectedValue, actualValue, exTracker, fieldsToTest));
		}
	}

	public static void doesNotContain(Object itemNotExpectedInActualList, List<?> actual, ExceptionTracker exTracker, Enum<?>... fieldsToTest)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(itemNotExpectedInActualList);
		// Wraps the single item so the list overload's checks apply unchanged.
		doesNotContain(list, actual, exTracker, fieldsToTest);
	}

	public static boolean compare(Set<?> expected, Set<?> actual, ExceptionTracker exTracker, String sortField, Enum<?>... fieldsToTest)
	{
		boolean result = true;
		LoggerUtils.printToLog("Expected: ", expected, fieldsToTest);
		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);
		// Thrown before sorting, so unequal sizes never reach the per-item comparison.
		Assert.assertEquals("Set sizes are unequal.", expected.size(), actual.size());
		StringSortComparator comparator = new StringSortComparator(sortField);
		List<Object> expectedList = new ArrayList<Object>(expected);
		List<Object> actualList = new ArrayList<Object>(actual);
		// Both copies are sorted with the same comparator so items at equal indexes are paired;
		// every pair is compared and any mismatch makes the result false.
		Collections.sort(expectedList, comparator);
		Collections.sort(actualList, comparator);
		for (int i = 0; i < expectedList.size(); i++)
		{
			if (!AssertUtils.compare(expectedList.get(i), actualList.get(i), exTracker, fieldsToTest))
				result = false;
		}

		return result;
	}

	public static boolean compareNoFail(Object actual, ExceptionTracker exTracker, FieldPair... fieldsToTest)
	{
		// Passes null instead of exTracker, so failures are logged at error level by printToLog
		// rather than tracked.
		return AssertUtils.compare(actual, null, fieldsToTest);
	}

	/**
	 * Compare fields using string
	 * 
	 * @param actual
	 * @param exTracker
	 * @param fieldsToTest
	 * @return boolean
	 */
	public static boolean compare(Object actual, ExceptionTracker exTracker, FieldPair... fieldsToTest)
	{
		boolean result = true;

		LoggerUtils.printToLog("Actual: ", actual, fieldsToTest);
		LoggerUtils.printToLog("Expected: ", fieldsToTest);

		for (FieldPair pair : fieldsToTest)
		{
			try
			{
				Object value = PropertyUtils.getProperty(actual, pair.getKey().toString());
				// The expected value comes from the pair and the actual one from the bean property
				// named by the pair's key.
				Assert.assertEquals("Comparing: " + pair.getKey().toString() + " for " + actual.getClass().getSimpleName(), pair.getValue(),
				        value);
			}
			catch (Throwable e)
			{
				printToLog(exTracker, FAILED_COMPARING_VALUES_FOR_PROPERTY_MESSAGE + pair.getKey().toString(), e);
				result = false;
			}
		}

		return result;
	}

	/**
	 * Compare dates ignoring the milli second value.
	 * 
	 * @param date1
	 * @param date2
	 * @return true if they are equal
	 */
	public static boolean compareDates(Date date1, Date date2)
	{
		GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setTime(date1);
		// Millis are cleared, not rounded: 12:00:00.123 and 12:00:00.987 compare equal, but
		// 12:00:00.999 and 12:00:01.000 do not.
		cal1.set(GregorianCalendar.MILLISECOND, 0);

		GregorianCalendar cal2 = new GregorianCalendar();
		cal2.setTime(date2);
		cal2.set(GregorianCalendar.MILLISECOND, 0);

		return cal1.equals(cal2);
	}
}
