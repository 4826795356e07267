/*
 * Runs the dictionary integration suites against StandIn, which is started once before any test in
 * the class. Four tests hand a whole suite class to StandIn.assertPasses, and one of them also
 * names the suite methods to run. Three tests build a suite object themselves, calling
 * beforeTests, then their own steps, then afterTests in a finally block so cleanup runs even when
 * an assertion fails. One test checks StringGen's numeric generator on its own.
 */
package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.ro.dictionaries.AddBatchPeriodsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.CurrencyTestRO;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.currencies.CurrencyAssociationsIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests.EmptyFlatDictionariesIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests.EmptyMasterChildDictionariesIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests.EmptySimpleTreeDictionariesIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.notebooktopics.NotebookTopicsIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.timesheetperiods.TimesheetPeriodsBatchIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.globalcodes.ResourceCodesIntg;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 to 5, 8 and 9: the dictionaries, read and written through the harness's dictionary helpers.
 */
public class DictionaryJobsTest
{
    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Test
    public void flatDictionaries()
    {
        StandIn.assertPasses(EmptyFlatDictionariesIntg.class);
    }

    @Test
    public void treeDictionaries()
    {
        StandIn.assertPasses(EmptySimpleTreeDictionariesIntg.class);
    }

    @Test
    public void masterChildDictionaries()
    {
        StandIn.assertPasses(EmptyMasterChildDictionariesIntg.class);
    }

    @Test
    public void codeTypesAndValues()
    {
        // Only these three ResourceCodesIntg methods are passed, so the rest of that suite is not
        // checked here.
        StandIn.assertPasses(ResourceCodesIntg.class, "resourceCodesCreate", "resourceCodesUpdate",
            "resourceCodesDelete");
    }

    /**
     * With the timeout, the test fails after 10 seconds instead of hanging if generateNumeric(1)
     * does not return.
     */
    @Test(timeout = 10000)
    public void generatedStringsStayUniqueUntilAllAreUsed()
    {
        // A HashSet drops duplicates, so its size counts the distinct one-digit strings.
        Set<String> digits = new HashSet<String>();
        for (int i = 0; i < 10; i++)
        {
            digits.add(StringGen.generateNumeric(1));
        }
        // A size of 10 after ten calls means no call repeated an earlier result.
        assertEquals(10, digits.size());
        // This eleventh call comes after ten distinct one-digit results and must still return
        // exactly one character.
        assertEquals(1, StringGen.generateNumeric(1).length());
    }

    @Test
    public void itemsInUseCanBeAskedFor() throws Exception
    {
        NotebookTopicsIntg topics = new NotebookTopicsIntg();
        topics.beforeTests();
        try
        {
            topics.createItems(new NotebookTopicsTestRO("Intg-InUse", "Y", "Y", "Y", "Y"));
            topics.save();
            // The id is read by name only after save, so the created item is looked up by what was
            // saved.
            String id = topics.getItemId("Intg-InUse");

            // the stand-in knows no associations: every item is free
            assertEquals("", topics.canDelete(id));
            // Unchecking the availableForWbs flag is asked about the same way, and an empty answer
            // also means no blocker.
            assertEquals("", topics.canUncheck(id, "availableForWbs"));
            topics.deleteItems("Intg-InUse");
            topics.save();
        }
        finally
        {
            topics.afterTests();
        }
    }

    @Test
    public void currenciesKeepTheirOwnDigitCount() throws Exception
    {
        CurrencyAssociationsIntg currencies = new CurrencyAssociationsIntg();
        currencies.beforeTests();
        try
        {
            // The two currencies get different digit counts, 3 and 2, so reading back 3 for
            // Intg-Three shows each keeps its own count.
            CurrencyTestRO three = new CurrencyTestRO("IQ3", "Q", "Intg-Three", ".", ",");
            three.setDecimalDigitCount(3);
            CurrencyTestRO two = new CurrencyTestRO("IQ2", "W", "Intg-Two", ".", ",");
            two.setDecimalDigitCount(2);
            currencies.createItems(three, two);
            currencies.save();
            assertEquals(Integer.valueOf(3), currencies.getItem("Intg-Three").getDecimalDigitCount());
            // The pattern "Intg-.*" matches both Intg-Three and Intg-Two, so one call removes both
            // before the save.
            currencies.deleteItemsLike("Intg-.*");
            currencies.save();
        }
        finally
        {
            currencies.afterTests();
        }
    }

    @Test
    public void batchPeriodsReachTheServer() throws Exception
    {
        TimesheetPeriodsBatchIntg periods = new TimesheetPeriodsBatchIntg();
        periods.beforeTests();
        try
        {
            periods.addAndReadBatchPeriods(new AddBatchPeriodsTestRO("2050-01-01", "2050-01-02", "2050-03-01",
                "1-weeks"));
            // This line is reached only if no IntgRequestException was thrown, which makes the
            // test fail.
            fail("the stand-in generated periods");
        }
        catch (IntgRequestException e)
        {
            // the server's own answer reaches the suite, as the batch suites read it
            assertTrue(e.getMessage(), e.getMessage().contains("does not generate periods"));
        }
        finally
        {
            periods.afterTests();
        }
    }
}
