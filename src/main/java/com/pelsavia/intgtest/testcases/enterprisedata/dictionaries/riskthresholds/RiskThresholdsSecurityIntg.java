/*
 * Integration test that checks privilege enforcement on risk-score dictionary items (the master)
 * and their threshold levels (the children, reached under the "levels" path). Before each test,
 * setup clears prefixed data, users and profiles, recreates two users, and creates one master with
 * default levels. The test logs in as the first user and expects every delete, update and create
 * attempt to raise IntgRequestException with specific message text. It then logs in as the second
 * user, runs create, level update and delete, and checks each result against what the server
 * returns. After each test, the class logs both users out, forces an admin login and removes
 * everything carrying the data prefix.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.riskthresholds;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreFields;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreThresholdsFields;
import com.pelsavia.intgtest.enums.dictionaries.RiskScoreType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreTestRO;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreThresholdsTestRO;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
* The integration test class for RiskThresholds.
* Risk Thresholds test RiskScores and their Risk Score Thresholds (Level) security privileges.
*/
public class RiskThresholdsSecurityIntg extends
		MasterChildDictionaryIntgResource<RiskScoreTestRO, RiskScoreThresholdsTestRO> {
	/**
	 * Every item, user and profile this class creates starts with this prefix, so the pattern
	 * prefix + ".*" used in setup and cleanup removes them all in one call.
	 */
	private static final String DATA_PREFIX = "Intg-";
	private static final String NO_RISK_THRESH_PROFILE_USER = DATA_PREFIX + "noEditRiskThesholds";
	private static final String ONLY_RISK_THRESHOLDS_PROFILE_USER = DATA_PREFIX + "editRiskThesholdsOnly";

	/**
	 * Path segment for the child levels; it is passed to the base class and to the two-argument
	 * readChildren calls.
	 */
	private static final String THRESHOLDS_PATH_PARAM = "levels";
	private static final String USER_PASSWORD = "Welcome1";
	/**
	 * Admin credentials come from JVM system properties; System.getProperty returns null when a
	 * property is not set.
	 */
	private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
	private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");


	/**
	 * Anonymous subclass captures the full generic type, so Jackson can deserialize a wrapped list
	 * of master items despite erasure.
	 */
	private static final TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>> RISK_THRES_REF =
		new TypeReference<IntgResponseWrapper<List<RiskScoreTestRO>>>(){};
		
		
	/**
	 * Same technique for the wrapped list of child threshold levels.
	 */
	private static final
	TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>> RISK_THRES_LEVELS_REF =
		new TypeReference<IntgResponseWrapper<List<RiskScoreThresholdsTestRO>>>(){};
	
	/**
	 * Master created in setup; the test overwrites it with server copies from getItem so that
	 * later calls carry its id.
	 */
	private RiskScoreTestRO m_riskThreshold11;
	
	/**
	 * Children of the setup master; reloaded from the server before each level edit.
	 */
	private List<RiskScoreThresholdsTestRO> m_riskScore11Thresholds;
	
	/**
	 * Binds the base resource to the risk-threshold dictionary, the two response types and the
	 * child path.
	 */
	public RiskThresholdsSecurityIntg() {
		super(DictionaryType.RISK_THRESHOLDS, RISK_THRES_REF, RISK_THRES_LEVELS_REF, THRESHOLDS_PATH_PARAM);
	}
	
	/**
	 * Runs under whatever session is current before the test logs in; it deletes before creating
	 * so leftovers from an earlier run cannot collide with new names.
	 */
	@Before
	public void securitySetUp() throws Exception {
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
		deleteUser(NO_RISK_THRESH_PROFILE_USER);
		deleteUser(ONLY_RISK_THRESHOLDS_PROFILE_USER);
		deleteProfilesLike(DATA_PREFIX + ".*");
		createBreUser(NO_RISK_THRESH_PROFILE_USER, USER_PASSWORD);
		createBreUser(ONLY_RISK_THRESHOLDS_PROFILE_USER, USER_PASSWORD);
		// Master with a 10-character random name suffix, TOLERANCE score type and impact level
		// "9".
		m_riskThreshold11 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");
		// Default levels are derived from the master's own score type and impact level and
		// attached before createItems, so master and children are created in one request.
		m_riskScore11Thresholds =
			getDefaultThresholds(RiskScoreType.get(m_riskThreshold11.getScoreType()), m_riskThreshold11.getImpactLevel());
		m_riskThreshold11.setThresholds(m_riskScore11Thresholds);
		createItems(m_riskThreshold11);
		save();
	}
	
	@Test
	@Ignore
	public void RiskThresholdsCRUDSecurity() throws LoginException {
		//Create profiles
		String noRiskThresholdProfile = NO_RISK_THRESH_PROFILE_USER + StringGen.generate(5); //unique profile
		Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal(); // grants all permissions
		// Appending 5 random characters makes the profile name unique on each run; the last
		// argument assigns the profile to the matching user.
		createProfile(noRiskThresholdProfile, StringGen.generate(20), permissionSet1, NO_RISK_THRESH_PROFILE_USER);

		String onlyRiskThreholdsProfile = ONLY_RISK_THRESHOLDS_PROFILE_USER + StringGen.generate(5); //unique profile
		// The empty EnumMap gives the second profile no global privileges at all.
		Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
		createProfile(onlyRiskThreholdsProfile, StringGen.generate(20), permissionSet2, ONLY_RISK_THRESHOLDS_PROFILE_USER);

		// Calls after this point run as the first user until logout.
		login(NO_RISK_THRESH_PROFILE_USER, USER_PASSWORD);
		
		logger.info("*** Verify delete Risk Thesholds Privilege: False ***");
		// Each negative check follows the same pattern: the action plus save sit inside try, so
		// the expected IntgRequestException may come from either call. Assert.fail throws
		// AssertionError, which this catch does not handle, so an action that succeeds fails the
		// test.
		try {
			deleteItems(m_riskThreshold11.getUniqueName());
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to delete RiskThesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();
			Assert.assertTrue("Verify RiskThesholds Security: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have delete privileges on object Risk Threshold Type"));
		}
		
		//Verify for View privilege
		Assert.assertEquals("Verify RiskThesholds still exists.", 1, getItems(m_riskThreshold11.getUniqueName()).size());
		
		logger.info("*** Verify Update Risk Thesholds Privilege: False ***");
		try {
			String riskThresholdNameUpdate = DATA_PREFIX + StringGen.generate(8);
			// Reloads the master so the update carries the server's id and current state rather
			// than the local object from setup.
			m_riskThreshold11 = getItem(m_riskThreshold11.getUniqueName());
			m_riskThreshold11.setName(riskThresholdNameUpdate);
			// Rebuilds default levels so the update sends a complete child list along with the
			// renamed master.
			m_riskThreshold11.setThresholds(
				getDefaultThresholds(RiskScoreType.get(m_riskThreshold11.getScoreType()), m_riskThreshold11.getImpactLevel()));
			updateItems(m_riskThreshold11);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to update a Risk Thesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();			
			Assert.assertTrue("Verify user cannot create a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have delete privileges on object Risk Threshold")); // expected behavior
		}
		
		logger.info("*** Verify Can't Update Risk Theshold Levels Short Name (Code) Privilege: False ***");
		try {
			// Each level check starts by rereading the children, so an edit that a previous block
			// made locally is not sent again.
			m_riskScore11Thresholds = readChildren(m_riskThreshold11.getId());
			// Changes only the level-0 short name; the whole list is still attached to the master,
			// so the update goes through the master.
			RiskScoreThresholdsTestRO riskScore1Thresholds0 = getThresholdByLevel(m_riskScore11Thresholds, 0); // level 0
			riskScore1Thresholds0.setShortName(DATA_PREFIX + StringGen.generate(5));
			m_riskThreshold11.setThresholds(m_riskScore11Thresholds);
			updateItems(m_riskThreshold11);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to update a Risk Thesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();			
			Assert.assertTrue(
				"Verify user cannot update a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have edit privileges on object Risk Threshold Type")); // expected behavior
		}

		logger.info("*** Verify Can't Update Risk Theshold Levels Full Name (Name) Privilege: False ***");
		try {
			m_riskScore11Thresholds = readChildren(m_riskThreshold11.getId());
			RiskScoreThresholdsTestRO riskScore1Thresholds1 = getThresholdByLevel(m_riskScore11Thresholds, 1); // level 1
			riskScore1Thresholds1.setFullName(DATA_PREFIX + StringGen.generate(5));
			m_riskThreshold11.setThresholds(m_riskScore11Thresholds);
			updateItems(m_riskThreshold11);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to update a Risk Thesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();			
			Assert.assertTrue(
				"Verify user cannot update a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have edit privileges on object Risk Threshold Type")); // expected behavior
		}
		
		logger.info("*** Verify Can't Update Risk Theshold Levels Value (Range) Privilege: False ***");
		try {
			m_riskScore11Thresholds = readChildren(m_riskThreshold11.getId());
			RiskScoreThresholdsTestRO riskScore1Thresholds1 = getThresholdByLevel(m_riskScore11Thresholds, 1); // level 1
			// Changes only the level-1 value, leaving the other fields and levels as read.
			riskScore1Thresholds1.setValue("2100");
			m_riskThreshold11.setThresholds(m_riskScore11Thresholds);
			updateItems(m_riskThreshold11);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to update a Risk Thesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();			
			Assert.assertTrue(
				"Verify user cannot update a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have edit privileges on object Risk Threshold Type")); // expected behavior
		}
		
		logger.info("*** Verify Can't Update Risk Theshold Levels Color Privilege: False ***");
		try {
			m_riskScore11Thresholds = readChildren(m_riskThreshold11.getId());
			RiskScoreThresholdsTestRO riskScore1Thresholds2 = getThresholdByLevel(m_riskScore11Thresholds, 2); // level 2
			// Changes only the level-2 color.
			riskScore1Thresholds2.setColor("000000");
			m_riskThreshold11.setThresholds(m_riskScore11Thresholds);
			updateItems(m_riskThreshold11);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to update a Risk Thesholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();			
			Assert.assertTrue(
				"Verify user cannot update a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("does not have edit privileges on object Risk Threshold Type")); // expected behavior
		}
		
		
		logger.info("*** Verify Create RiskThesholds Privilege: False ***");
		try {
			// Local second master, built like the setup one; m_riskThreshold11 is left untouched
			// by this check.
			RiskScoreTestRO riskThreshold22 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");
			List<RiskScoreThresholdsTestRO> riskScore1Thresholds =
				getDefaultThresholds(RiskScoreType.get(riskThreshold22.getScoreType()), riskThreshold22.getImpactLevel());
			riskThreshold22.setThresholds(riskScore1Thresholds);
			createItems(riskThreshold22);
			save();
			Assert.fail("User " + NO_RISK_THRESH_PROFILE_USER + " should NOT be able to create a Risk Thresholds.");
		} catch (IntgRequestException e) {
			String exceptionMessage = e.getMessage();
			Assert.assertTrue(
				"Verify user cannot create a Risk Threshold: Actual message: " + exceptionMessage,
				exceptionMessage.contains("You do not have create privileges on object Risk Threshold Type")); // expected behavior
		}
		
		// Ends the first user's session before the second user logs in.
		logout(NO_RISK_THRESH_PROFILE_USER); //Done verifying role changes for different roles
		///////////////////////////////////////////////////////////////////
		login(ONLY_RISK_THRESHOLDS_PROFILE_USER, USER_PASSWORD);
		logger.info("*** Verify Create an Risk Thresholds, Privilege: True ***");
		// Same construction as in setup: default levels are attached before a single createItems.
		RiskScoreTestRO riskThreshold12 = new RiskScoreTestRO(DATA_PREFIX + StringGen.generate(10), RiskScoreType.TOLERANCE, "9");
		List<RiskScoreThresholdsTestRO> riskScore12Thresholds =
			getDefaultThresholds(RiskScoreType.get(riskThreshold12.getScoreType()), riskThreshold12.getImpactLevel());
		riskThreshold12.setThresholds(riskScore12Thresholds);
		createItems(riskThreshold12);
		save();
		//Verify master and all children are created
		AssertUtils.contains(Arrays.asList(riskThreshold12), readItems(), this, RiskScoreFields.values());
		// The created item is fetched by unique name because readChildren needs its
		// server-assigned id.
		riskThreshold12 = getItem(riskThreshold12.getUniqueName());
		// Compares the locally built levels with the stored ones on every threshold field,
		// confirming the children were created with the master.
		AssertUtils.contains(riskScore12Thresholds, readChildren(riskThreshold12.getId(), THRESHOLDS_PATH_PARAM), this,
			RiskScoreThresholdsFields.values());
	
		logger.info("--Verify Updating Risk Threshold All Levels Codes, Privilege: True --");
		// Reloads the master and its levels so the edits below start from the stored state.
		riskThreshold12 = getItem(riskThreshold12.getUniqueName());
		riskScore12Thresholds = readChildren(riskThreshold12.getId());
		//Modify all the levels codes with random values.  Use Risk Threshold object id as the parent id.
		RiskScoreThresholdsTestRO riskScore1Thresholds0 = getThresholdByLevel(riskScore12Thresholds, 0); // level 0
		// Each of levels 0 to 5 gets a new random short name, so all six stored codes must change
		// for the assertions below to pass.
		riskScore1Thresholds0.setShortName(DATA_PREFIX + StringGen.generate(5));
		RiskScoreThresholdsTestRO riskScore1Thresholds1 = getThresholdByLevel(riskScore12Thresholds, 1); // level 1
		riskScore1Thresholds1.setShortName(DATA_PREFIX + StringGen.generate(5));
		RiskScoreThresholdsTestRO riskScore1Thresholds2 = getThresholdByLevel(riskScore12Thresholds, 2); // level 2
		riskScore1Thresholds2.setShortName(DATA_PREFIX + StringGen.generate(5));
		RiskScoreThresholdsTestRO riskScore1Thresholds3 = getThresholdByLevel(riskScore12Thresholds, 3); // level 3
		riskScore1Thresholds3.setShortName(DATA_PREFIX + StringGen.generate(5));
		RiskScoreThresholdsTestRO riskScore1Thresholds4 = getThresholdByLevel(riskScore12Thresholds, 4); // level 4
		riskScore1Thresholds4.setShortName(DATA_PREFIX + StringGen.generate(5));		
		RiskScoreThresholdsTestRO riskScore1Thresholds5 = getThresholdByLevel(riskScore12Thresholds, 5); // level 5
		riskScore1Thresholds5.setShortName(DATA_PREFIX + StringGen.generate(5));
		// The entire modified list goes back on the master, and one updateItems call sends all six
		// level changes together.
		riskThreshold12.setThresholds(riskScore12Thresholds);
		updateItems(riskThreshold12);
		save();
		// The master is checked first, then reloaded so the child comparison uses its current id.
		AssertUtils.contains(Arrays.asList(riskThreshold12), readItems(), this, RiskScoreFields.values());	
		riskThreshold12 = getItem(riskThreshold12.getUniqueName());
		AssertUtils.contains(riskScore12Thresholds, readChildren(riskThreshold12.getId(), THRESHOLDS_PATH_PARAM),
			this, RiskScoreThresholdsFields.values());
		
		logger.info("*** Verify Delete Risk Thresholds Privilege: True ***");
		// Deletes by unique name; the empty lookup afterwards confirms the master is gone.
		deleteItems(riskThreshold12.getUniqueName());
		save();
		Assert.assertTrue("Verify Risk Thresholds Delete.", getItems(riskThreshold12.getUniqueName()).isEmpty());
		
		logout(ONLY_RISK_THRESHOLDS_PROFILE_USER);
	}

	/**
	 * Runs after each test that is executed, whether it passed or failed; logging out both users
	 * covers a failure partway through either session.
	 */
	@After
	public void cleanUp () throws LoginException {
		logout(NO_RISK_THRESH_PROFILE_USER);
		logout(ONLY_RISK_THRESHOLDS_PROFILE_USER);
		// The third argument forces the admin login, so cleanup runs with admin rights whatever
		// session was left behind.
		login(ADMIN_USER, ADMIN_USER_PASSWORD, true); // force login
		// Items are deleted and saved first; users are deleted next and prefixed profiles last, in
		// the same order as setup.
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
		deleteUser(NO_RISK_THRESH_PROFILE_USER);
		deleteUser(ONLY_RISK_THRESHOLDS_PROFILE_USER);
		deleteProfilesLike(DATA_PREFIX + ".*");
	}
}
