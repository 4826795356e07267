/*
 * Integration test that checks the security profile of the logged-in user permits or refuses
 * financial period create, edit and delete requests. Setup runs before any test login: it clears
 * every dictionary item, removes the two test users and their profiles, recreates the users and
 * stores one week-long period. The test first logs in as a user whose profile lacks the
 * FINANCIAL_PERIOD_DATES entry and expects delete, edit and create to fail. It then logs in as a
 * user holding only that entry, at DELETE, and expects create and delete to succeed. Cleanup logs
 * out both users and logs in as the admin before removing test data, users and profiles.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.financialperiods;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.FinancialPeriodsFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.FinancialPeriodsTestRO;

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

public class FinancialPeriodsSecurityIntg extends FlatDictionaryIntgResource<FinancialPeriodsTestRO> {

    private static final String DATA_PREFIX = "Intg-";
    private static final String NO_EDIT_FINPERIODS_PRIV_USER = DATA_PREFIX + "noEditFinPerDates";
    private static final String EDIT_FINPERIODS_PRIV_USER = DATA_PREFIX + "editFinPerOnly";
    private static final String USER_PASSWORD = "Welcome1";
    /**
     * Admin credentials come from JVM system properties, so both are null when the properties are
     * not set.
     */
    private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
    private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");
    private static final TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>> FP_REF =
			new TypeReference<IntgResponseWrapper<List<FinancialPeriodsTestRO>>>() {
			};
    /**
     * Created in setup and used as the target of the refused delete and edit; the edit step
     * replaces it with the copy read back from the server.
     */
    private FinancialPeriodsTestRO m_existingFinPer;

    public FinancialPeriodsSecurityIntg() {
        super(DictionaryType.FINANCIAL_PERIODS, FP_REF);
    }

    @Before
    public void securitySetUp() throws Exception {
        //1. Data Setup
        //Cleanup Profiles and Users.
        deleteItemsLike(".*");
        save();
        // Users are deleted and recreated on each run, so setup and cleanup must agree on these
        // same names.
        deleteUser(NO_EDIT_FINPERIODS_PRIV_USER);
        deleteUser(EDIT_FINPERIODS_PRIV_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");

        //Create new BRE users and set profiles.
        createBreUser(NO_EDIT_FINPERIODS_PRIV_USER, USER_PASSWORD);
        createBreUser(EDIT_FINPERIODS_PRIV_USER, USER_PASSWORD);

       	String fpName = DATA_PREFIX + StringGen.generate(10);
         // The period spans 2050-01-01 to 2050-01-07, so the periods the test creates from
         // 2050-01-08 adjoin it without a gap or overlap, and only the privilege check can reject
         // them.
         m_existingFinPer = new FinancialPeriodsTestRO(fpName,
                "2050-01-01", "2050-01-07");

        createItems(m_existingFinPer);
        save();
    }


	@Test
	public void FinancialPeriodsCRUDSecurity() throws LoginException {
        //Create none Admin Profiles
        String noFinPerProfile = NO_EDIT_FINPERIODS_PRIV_USER + StringGen.generate(5);
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        // This profile starts from the allGlobal() map and drops the single FINANCIAL_PERIOD_DATES
        // key, so only this privilege differs from a full profile.
        permissionSet1.remove(GlobalPrivileges.FINANCIAL_PERIOD_DATES);
        createProfile(noFinPerProfile, StringGen.generate(20), permissionSet1, NO_EDIT_FINPERIODS_PRIV_USER);

        String onlyFinPerProfile = EDIT_FINPERIODS_PRIV_USER + StringGen.generate(5);
        Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
        // This profile holds only this one entry, at DELETE, and the later checks expect both
        // create and delete to succeed with it.
        permissionSet2.put(GlobalPrivileges.FINANCIAL_PERIOD_DATES, PrivilegeActions.DELETE);
        createProfile(onlyFinPerProfile, StringGen.generate(20), permissionSet2, EDIT_FINPERIODS_PRIV_USER);

        //***TESTS***
        //Verify delete Financial Period Privilege: FALSE
        logger.info("*** Verify delete Financial Period Privilege: False ***");
        // The finally block runs even when Assert.fail throws, because the catch handles only
        // IntgRequestException. The period is therefore confirmed to still exist, with a count of
        // exactly 1, whichever way the delete attempt ends.
        try {
            login(NO_EDIT_FINPERIODS_PRIV_USER, USER_PASSWORD);
            deleteItems(m_existingFinPer.getUniqueName());
            save();
            Assert.fail("User " + NO_EDIT_FINPERIODS_PRIV_USER + " should NOT be able to delete Financial periods.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify Financial Periods Security: " +
                    "Actual message: " + exceptionMessage, exceptionMessage.contains("does not have delete privileges on object Financial Period."));

        } finally {
        	//Verify the Financial period was not deleted.
        	  Assert.assertEquals("Verify Financial Period still exists.",
                      1L, getItems(m_existingFinPer.getName()).size());
          }

      //Verify Update Financial Period Privilege: False
      logger.info("*** Verify Update Financial Period Privilege: False ***");
        try {
        	// The session is still the user without the privilege, so the rename request that
        	// follows is the one expected to be refused for missing edit privileges.
        	m_existingFinPer = getItem(m_existingFinPer.getUniqueName());
        	String update = DATA_PREFIX + StringGen.generate(10);
        	m_existingFinPer.setName(update);
            updateItems(m_existingFinPer);
            save();
            Assert.fail("User " + NO_EDIT_FINPERIODS_PRIV_USER + " should NOT be able to create financial periods.");
        } catch (IntgRequestException e) {
            String exceptionMessage = e.getMessage();
            Assert.assertTrue("Verify user cannot create a financial period: " +
                    "Actual message: " + exceptionMessage, exceptionMessage.contains("does not have edit privileges on object Financial Period."));
        }


        //Verify Create Financial Period Privilege: FALSE
        logger.info("*** Verify Create Financial Period Privilege: False ***");
      try {
          String fpName = DATA_PREFIX + StringGen.generate(10);
          // The new period adjoins the existing one, so the expected failure can only come from
          // the missing create privilege.
          FinancialPeriodsTestRO finPeriod1 = new FinancialPeriodsTestRO(fpName,
                  "2050-01-08", "2050-01-14");

    	  createItems(finPeriod1);
    	  save();
          Assert.fail("User " + NO_EDIT_FINPERIODS_PRIV_USER + " should NOT be able to create financial periods.");
      } catch (IntgRequestException e) {
          String exceptionMessage = e.getMessage();
          Assert.assertTrue("Verify user cannot create a financial period: " +
                  "Actual message: " + exceptionMessage, exceptionMessage.contains("You do not have create privileges on object Financial Period."));
      } finally {
    	  	// Logging out in finally ends this user's session even when an assertion fails, before
    	  	// the second user logs in.
    	  	logout(NO_EDIT_FINPERIODS_PRIV_USER);
      }

      //1. Verify Create Financial Period Privilege: TRUE
       logger.info("*** Verify Create Financial Period Privilege: True ***");
              login(EDIT_FINPERIODS_PRIV_USER, USER_PASSWORD);
              // The privileged user creates the same 2050-01-08 to 2050-01-14 range, which adjoins
              // the period from setup.
              String fpName = DATA_PREFIX + StringGen.generate(10);
              FinancialPeriodsTestRO finPer1 = new FinancialPeriodsTestRO(fpName,
                      "2050-01-08", "2050-01-14");
              createItems(finPer1);
              save();

              //TEST - Verify the financial period you created.
              List<FinancialPeriodsTestRO> fpList = readItems();
              // The created period must appear in the full read-back list, compared on every
              // FinancialPeriodsFields value.
              AssertUtils.contains(Arrays.asList(finPer1), fpList, this, FinancialPeriodsFields.values());

              //2. Verify Financial Period Delete Privilege: TRUE
              logger.info("*** Verify Delete Financial Period Privilege: True ***");
              deleteItems(finPer1.getUniqueName());
              save();
              // Success is shown by an empty lookup on the unique name after the delete is saved.
              Assert.assertTrue("Verify TimesheetPeriod Delete.", getItems(finPer1.getUniqueName()).isEmpty());

              logout(EDIT_FINPERIODS_PRIV_USER);
    }

	@After
	public void cleanUp() throws LoginException {
		  // Both users are logged out because a failure partway through can leave either session
		  // open; cleanup then switches to the admin so the deletes below run with full rights.
		  logout(NO_EDIT_FINPERIODS_PRIV_USER);
		  logout(EDIT_FINPERIODS_PRIV_USER);
		  login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
		  //cleanup Test data incase test fails mid test.
	      deleteItemsLike(DATA_PREFIX + ".*");
	      save();

	      //Cleanup Profiles and Users.
	      deleteUser(NO_EDIT_FINPERIODS_PRIV_USER);
	      deleteUser(EDIT_FINPERIODS_PRIV_USER);
	      deleteProfilesLike(DATA_PREFIX + ".*");
	}
}
