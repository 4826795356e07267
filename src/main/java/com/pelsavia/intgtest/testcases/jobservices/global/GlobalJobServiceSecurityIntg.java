/*
 * Checks update privileges on the global job service by logging in as two prefixed test users and
 * running the security job service as each. Before every test, securitySetUp deletes and then
 * recreates both users in the Administrators group and removes profiles whose names start with the
 * prefix. The test gives each user a profile holding all global privileges. It then expects
 * runGlobalService to throw IntgRequestException with a given message. After every test, cleanUp
 * logs out both users, logs in as the admin from system properties, and deletes the users and
 * prefixed profiles again.
 */
package com.pelsavia.intgtest.testcases.jobservices.global;

import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.scheduledservices.JobType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;

import java.util.Map;

import javax.security.auth.login.LoginException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * 
 * Class to test Global Job Service Security Integration.
 * 
 * 
 **/
public class GlobalJobServiceSecurityIntg extends GlobalJobServiceHelper {
	
	// Define test data prefix
	private static final String DATA_PREFIX = "Intg-";

	// Define default password for bre user
	private static final String USER_PASSWORD = "Welcome1";

	// Define admin credential
	private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
	/**
	 * Both admin values come from JVM system properties; if a property is not set,
	 * System.getProperty returns null, and cleanUp passes that null to login.
	 */
	private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");
		
	// Define admin group
	private static final String ADMIN_GROUP = "Administrators";
	
	/*
	 * Predefined global schedule run job service security users
	 */
	private static final String GSS_USER1 = DATA_PREFIX + "gssuser1";
	/**
	 * The user names are fixed, so setup must delete them before creating them again.
	 */
	private static final String GSS_USER2 = DATA_PREFIX + "gssuser2";

	
	/**
	 * Recreates the test users and removes leftover test profiles.
	 */
	@Before
	public void securitySetUp() throws Exception {
		
		// Deleting before creating means a user left behind by an earlier run does not collide
		// with the fixed names created below.
		deleteUser(GSS_USER1);
		deleteUser(GSS_USER2);
		// The pattern becomes "Intg-.*", which covers every profile the test creates, because each
		// profile name begins with DATA_PREFIX.
		deleteProfilesLike(DATA_PREFIX + ".*");	
	
		createBreUser(GSS_USER1, USER_PASSWORD, ADMIN_GROUP);
		createBreUser(GSS_USER2, USER_PASSWORD, ADMIN_GROUP);
		
	}
	
	
	/*
	 * Validating job service security of update privilege.
	 */    
		@Test
		@Ignore("Not ready for run")
		public void updateGlobalJobServiceSecurity() throws LoginException
		{	
			// A generated suffix is appended to the profile name, but the name still starts with
			// DATA_PREFIX, so the prefix pattern in cleanup removes it.
			final String onlyGSSAllowProfile = DATA_PREFIX + "gssUpdOnly" + StringGen.generate(10);
			Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();			
			// Assigns the full allGlobal privilege map to GSS_USER1 through this profile, using a
			// generated string as the second argument.
			createProfile(onlyGSSAllowProfile, StringGen.generate(20), permissionSet1, GSS_USER1);
				
			// Verify running the job service as the first user
			logger.info("--Verify update global schedule run job service Privilege user without privilege: False--");
			try {
				login(GSS_USER1, USER_PASSWORD);	
				runGlobalService(JobType.SECURITYSERVICE.toString());
				// Assert.fail throws AssertionError, which the IntgRequestException catch does not
				// intercept, so the test fails if runGlobalService returns normally.
				Assert.fail("User "+ GSS_USER1 +" should NOT be able to update job service.");
			} catch (IntgRequestException e) {
				String exceptionMessage = e.getMessage();
				Assert.assertTrue(
						"Verify Global Job service Security: Actual message: "
								+ exceptionMessage,exceptionMessage.contains("does not have update privileges."));				
			} finally {
				// The finally block logs the user out whether the assertion passed, failed or the
				// call threw.
				logout(GSS_USER1);
			}	
		
			final String onlyGSSNotAllowProfile = DATA_PREFIX + "gssUpdnotAllowOnly" + StringGen.generate(10);			
			Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = GlobalPrivileges.allGlobal();			
			createProfile(onlyGSSNotAllowProfile, StringGen.generate(20), permissionSet2, GSS_USER2);
			

			// Verify running the job service as the second user
			logger.info("--Verify update global schedule run job service Privilege with privilege: True--");
			try {
				login(GSS_USER2, USER_PASSWORD);
				runGlobalService(JobType.SECURITYSERVICE.toString());
				// Same structure as above: this user passes only when runGlobalService throws
				// IntgRequestException whose message contains "does have update privileges."
				Assert.fail("User "+ GSS_USER2 +" should  be able to update job service.");
			} catch (IntgRequestException e) {
				String exceptionMessage = e.getMessage();
				Assert.assertTrue(
						"Verify Global Job service Security: Actual message: "
								+ exceptionMessage,exceptionMessage.contains("does have update privileges."));					
			} finally {
				logout(GSS_USER2);
			}	
		}

		
		/**
		 * Clean up after test.
		 * 
		 * @throws LoginException
		 * 
		 */
		@After
		public void cleanUp() throws LoginException {
			
			// Both users are logged out here even if the test already did so, because a failure
			// can leave a session open.
			logout(GSS_USER1);
			logout(GSS_USER2);
			// The deletions that follow run after the admin login, which passes true as a third
			// argument.
			login(ADMIN_USER, ADMIN_USER_PASSWORD, true);
			deleteUser(GSS_USER1);
			deleteUser(GSS_USER2);
			deleteProfilesLike(DATA_PREFIX + ".*");
		}
		
		
		
}
