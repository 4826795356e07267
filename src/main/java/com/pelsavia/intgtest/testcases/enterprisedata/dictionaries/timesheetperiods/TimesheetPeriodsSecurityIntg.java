/*
 * Integration tests checking that the Timesheet Periods dictionary's create, update and delete
 * operations follow the rights in security profiles. Setup removes earlier 2050 periods, recreates
 * two test users, drops profiles with the data prefix and saves one existing period. The test
 * gives each user its own profile, logs in as that user and expects some changes to be rejected
 * and others to succeed. Cleanup logs out both users and logs back in as the default user from
 * system properties before deleting the periods, users and profiles it made.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.timesheetperiods;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.TimesheetPeriodsFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.TimesheetPeriodsTestRO;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TimesheetPeriodsSecurityIntg extends FlatDictionaryIntgResource<TimesheetPeriodsTestRO>
{
	private static final String DATA_PREFIX = "Intg-";
	private static final String NO_TIMESHEET_DATES_PRIV_USER  = DATA_PREFIX + "noTshtDts";
	private static final String TIMESHEETS_ONLY_PRIV_USER = DATA_PREFIX + "TshDtsOnly";
	private static final String USER_PASSWORD = "Welcome1";
	/**
	 * System.getProperty returns null when the property is not set, so cleanup then logs in with
	 * null credentials.
	 */
	private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
	private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");

	private static final TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>> TP_REF = new TypeReference<IntgResponseWrapper<List<TimesheetPeriodsTestRO>>>() {};

	/**
	 * The saved period that every test starts with. The update check reassigns it to the copy read
	 * back from the server.
	 */
	private TimesheetPeriodsTestRO m_existingTsht;

	public TimesheetPeriodsSecurityIntg()
	{
		super(DictionaryType.TIMESHEET_PERIODS, TP_REF);
	}

	/**
	 * Set up users and profiles for tests.
	 *
	 * @throws Exception
	 */
	@Before
	public void securitySetUp() throws Exception
	{
		// Every period this class creates has a 2050 start date, so this pattern clears earlier
		// leftovers that could otherwise make the fixture save at 272 fail with an overlap error.
		deleteItemsLike("2050.*");
		save();

		// Create test users
		deleteUser(NO_TIMESHEET_DATES_PRIV_USER);
		deleteUser(TIMESHEETS_ONLY_PRIV_USER);
		deleteProfilesLike(DATA_PREFIX + ".*");
		createBreUser(NO_TIMESHEET_DATES_PRIV_USER, USER_PASSWORD);
		createBreUser(TIMESHEETS_ONLY_PRIV_USER, USER_PASSWORD);

		// Create an existing Timesheet Periods.
		m_existingTsht = new TimesheetPeriodsTestRO("2050-01-01", "2050-01-07");
		createItems(m_existingTsht);
		save();
	}

	/**
	 * Tests create, update and delete of Timesheet Periods with and without privileges.
	 *
	 * @throws LoginException
	 */
	@Test
	public void timesheetPeriodsCRUDSecurity() throws LoginException
	{
		// Create a no Timesheet Period privileges profile and associate with user.
		String noTimesheetPeriodProfile = NO_TIMESHEET_DATES_PRIV_USER + StringGen.generate(5);
		// The user gets every global privilege except TIMESHEET_PERIOD_DATES, so only timesheet
		// period rights are missing.
		Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
		permissionSet1.remove(GlobalPrivileges.TIMESHEET_PERIOD_DATES);
		createProfile(noTimesheetPeriodProfile, StringGen.generate(20), permissionSet1, NO_TIMESHEET_DATES_PRIV_USER);

		// Create a delete ONLY Timesheet Period privilege profile
		String onlyTimesheetsProfile = TIMESHEETS_ONLY_PRIV_USER + StringGen.generate(5);
		// This profile has one entry, with DELETE as its action. The later steps expect this user
		// to both create and delete periods.
		Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
		permissionSet2.put(GlobalPrivileges.TIMESHEET_PERIOD_DATES, PrivilegeActions.DELETE);
		createProfile(onlyTimesheetsProfile, StringGen.generate(20), permissionSet2, TIMESHEETS_ONLY_PRIV_USER);

		// Verify delete Timesheet Period Privilege: False
		logger.info("--Verify delete Timesheet Period Privilege: False--");
		// The finally block runs on both paths, even when Assert.fail throws, and checks that
		// exactly one item with the existing period's unique name is still there.
		try
		{
			login(NO_TIMESHEET_DATES_PRIV_USER, USER_PASSWORD);
			deleteItems(m_existingTsht.getUniqueName());
			save();
			Assert.fail("User " + NO_TIMESHEET_DATES_PRIV_USER + " should NOT be able to delete Timesheet periods.");
		}
		catch(IntgRequestException e)
		{
			String exceptionMessage = e.getMessage();
			Assert.assertTrue("Verify Timesheet Periods Security: Actual message: " + exceptionMessage,
					exceptionMessage.contains("does not have delete privileges on object Timesheet Period."));
		}
		finally
		{
			// Verify delete error
			Assert.assertTrue("Verify Timesheet Period still exists.", getItems(m_existingTsht.getUniqueName()).size() == 1);
		}

		// Verify Create Timesheet Period Privilege: False
		logger.info("--Verify Create Timesheet Period Privilege: False--");
		// No logout comes before this step, so the create is still sent as the restricted user
		// logged in at 300. The assertion compares the whole message exactly.
		try
		{
			TimesheetPeriodsTestRO tsht1 = new TimesheetPeriodsTestRO("2050-01-08", "2050-01-14");
			createItems(tsht1);
			save();
			Assert.fail("User " + NO_TIMESHEET_DATES_PRIV_USER + " should NOT be able to create Timesheet periods.");
		}
		catch(IntgRequestException e)
		{
			Assert.assertEquals("Verify Timesheet Periods Security:",
					"You do not have create privileges on object Timesheet Period.", e.getMessage());
		}

		// Verify Update Timesheet Privilege: False
		logger.info("*** Verify Update Timesheet Privilege: False ***");
		// The end date moves from 2050-01-07 to 2050-01-10. The catch expects exactly the overlap
		// message key, not a privilege message.
		try
		{
			//Attempt to update timesheet.
			m_existingTsht = getItem(m_existingTsht.getUniqueName());
			m_existingTsht.setendDate("2050-01-10");
			updateItems(m_existingTsht);
			save();
			Assert.fail("User " + NO_TIMESHEET_DATES_PRIV_USER + " should NOT be able to update a Timesheet period.");
		}
		catch(IntgRequestException e)
		{
			/* User can update Timesheet periods, verify this update matches existing period. */
			String exceptionMessage = e.getMessage();
			Assert.assertEquals("Verify user cannot update an Timesheet period: Actual message: ",
					"dictionaries_timesheet_period_error_no_overlaps", exceptionMessage);
		}
		finally
		{
			// This logout must come before the next login, because the create and delete steps
			// below must run as the second user.
			logout(NO_TIMESHEET_DATES_PRIV_USER);
		}

		// Verify Create Timesheet Period Privilege: True
		logger.info("--Verify Create Timesheet Period Privilege: True--");
		// The create and the read-back both run as this user, so the contains check at 361 also
		// relies on its read rights.
		login(TIMESHEETS_ONLY_PRIV_USER, USER_PASSWORD);
		TimesheetPeriodsTestRO tsht1 = new TimesheetPeriodsTestRO("2050-01-08", "2050-01-14");
		createItems(tsht1);
		save();
		AssertUtils.contains(Arrays.asList(tsht1), readItems(), this,
				TimesheetPeriodsFields.values());

		// Verify Delete Timesheet Period Privilege: True
		logger.info("--Verify Delete Timesheet Period Privilege: True--");
		deleteItems(tsht1.getUniqueName());
		save();
		Assert.assertTrue("Verify TimesheetPeriod Delete.",
				getItems(tsht1.getUniqueName()).isEmpty());
		logout(TIMESHEETS_ONLY_PRIV_USER);
	}

	/**
	 * After each test run see if we need to reset the settings.
	 *
	 * @throws LoginException
	 */
	@After
	public void cleanUp() throws LoginException
	{
		// Both users are logged out here, because a failed assertion can end the test while either
		// one is still logged in.
		logout(NO_TIMESHEET_DATES_PRIV_USER);
		logout(TIMESHEETS_ONLY_PRIV_USER);
		// The deletions below must run as the default user, since the test may end with a
		// restricted session.
		login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

		deleteItemsLike("2050.*");
		save();

		deleteUser(NO_TIMESHEET_DATES_PRIV_USER);
		deleteUser(TIMESHEETS_ONLY_PRIV_USER);
		deleteProfilesLike(DATA_PREFIX + ".*");
	}
}
