package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.ratetypes;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RateTypesTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Test to verify the integration web services for Rate Types.
 */
public class RateTypesIntg extends FlatDictionaryIntgResource<RateTypesTestRO>
{
    // Constants
    private static TypeReference<IntgResponseWrapper<List<RateTypesTestRO>>> m_rtRef = new TypeReference<IntgResponseWrapper<List<RateTypesTestRO>>>()
    {
    };
    public static final String RATE_TYPE_PREFIX = "RateType";
    /**
     * Must equal the server's limit. Both the over-length input and the expected error text are
     * built from this value.
     */
    public static final Integer MAX_FIELD_LENGTH = 40;
    /**
     * Built from MAX_FIELD_LENGTH + 1, which requests 41 characters for a limit of 40, one past
     * the boundary.
     */
    public static final String OVER_MAX_CHARACTERS = StringGen.generate(MAX_FIELD_LENGTH + 1);

    // Data
    String rateTypeDefaultTitle = "cost_per_qty";
    String rateTypeUserDefinedTitle = "Standard Rate";
    String rateTypeDefaultTitle2 = "cost_per_qty2";
    String rateTypeUserDefinedTitle2 = "Internal Rate";

    public RateTypesIntg()
    {
        super(DictionaryType.RATE_TYPES, m_rtRef);
    }

    /**
     * Puts both rate types back to known labels before the test, so a label left by an earlier run
     * does not affect the duplicate-name check.
     */
    @Before
    public void beforeTest()
    {
        // set default rate type to known title
        RateTypesTestRO rt = getItem(rateTypeDefaultTitle);
        rt.setLabel(rateTypeUserDefinedTitle);
        updateItems(rt);
        save();
        // set rate type 2 default rate type to known title
        RateTypesTestRO rt2 = getItem(rateTypeDefaultTitle2);
        rt2.setLabel(rateTypeUserDefinedTitle2);
        updateItems(rt2);
        save();
    }

    /////////////////////////////////////////////////////
    // T E S T   M E T H O D S
    ////////////////////////////////////////////////////

    /**
     * Test Rate Type integration end points for Update.
     */
    @Test
    public void rateTypeUpdate()
    {
        // Update User defined title and verify written value
        String rateTypeUserDefinedTitleUpdate = RATE_TYPE_PREFIX + StringGen.generate(7);
        logger.info("*** Updating/verify Rate Type user defined title ***");
        RateTypesTestRO actualRT = getItem(rateTypeDefaultTitle);
        actualRT.setLabel(rateTypeUserDefinedTitleUpdate);
        updateItems(actualRT);
        save();
        RateTypesTestRO actualUpdatedRT = getItem(rateTypeDefaultTitle);
        // Compares the label re-read after the save, so it checks the stored value rather than the
        // local object.
        Assert.assertEquals("Rate Type User Defined Title is incorrect", actualUpdatedRT.getlabel(), actualRT.getlabel());

        // Set one rate type to an already defined name and verify cannot save change
        logger.info("*** Edit a User Defined Title to a duplicate name ***");
        // The second rate type takes the label just saved on the first, so the save has to break
        // the uniqueness rule.
        actualRT = getItem(rateTypeDefaultTitle2);
        actualRT.setLabel(rateTypeUserDefinedTitleUpdate);
        updateItems(actualRT);
        try
        {
            save();
            Assert.fail("Should not be able to edit an User Defined Title to a duplicate name");
        }
        catch (IntgRequestException e)
        {
            String exceptionExpected = "User Defined Title must be unique.";
            // Exact match: any change to the server's wording fails this check, unlike the
            // contains checks below.
            Assert.assertEquals("Update to a name that is not unique-Actual Error: " + e.getMessage(), e.getMessage().toString(), exceptionExpected);
        }

        // set rate type to over max characters
        logger.info("*** Edit a User Defined Title to over max characters ***");
        actualRT = getItem(rateTypeDefaultTitle);
        actualRT.setLabel(OVER_MAX_CHARACTERS);
        updateItems(actualRT);
        try
        {
            save();
            Assert.fail("Should not be able to edit a User Defined Title to over max characters");
        }
        catch (IntgRequestException e)
        {
            // Expected text follows MAX_FIELD_LENGTH, so "40" appears in the message.
            String exceptionExpected = "User Defined Title cannot be greater than " + MAX_FIELD_LENGTH + " characters.";
            Assert.assertTrue("Update user defined title to over max characters-Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }

        // set rate type to an empty string
        logger.info("*** Edit a User Defined Title to empty string ***");
        actualRT = getItem(rateTypeDefaultTitle);
        actualRT.setLabel("");
        updateItems(actualRT);
        try
        {
            save();
            Assert.fail("Should not be able to edit a User Defined Title to an empty string");
        }
        catch (IntgRequestException e)
        {
            // An empty label is reported as shorter than 1 character, not as a missing value.
            String exceptionExpected = "User Defined Title cannot be less than 1 characters";
            Assert.assertTrue("Update user defined title to an empty string-Actual Error: " + e.getMessage(), e.getMessage().contains(exceptionExpected));
        }

    }

    /**
     * JUnit runs this even when the test fails, so both labels return to their known values for
     * later tests.
     */
    @After
    public void afterTest()
    {
        // set default rate type back to known title
        RateTypesTestRO rt = getItem(rateTypeDefaultTitle);
        rt.setLabel(rateTypeUserDefinedTitle);
        updateItems(rt);
        save();
        // set rate type 2 default rate type back to known title
        RateTypesTestRO rt2 = getItem(rateTypeDefaultTitle2);
        rt2.setLabel(rateTypeUserDefinedTitle2);
        updateItems(rt2);
        save();
    }

}
