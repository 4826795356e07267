/*
 * Integration test that checks the expense categories dictionary enforces global security
 * privileges for each create, update and delete action. Setup clears prefixed leftovers, recreates
 * two test users and saves one category to act on. The test gives each user a profile, then checks
 * that the user lacking the expense category privilege is refused all three actions. It then
 * checks that the user holding only that privilege can create and delete a category. Teardown logs
 * both users out, logs in as the admin and removes every prefixed category, user and profile.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.expensecategories;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ExpenseCategoriesFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ExpenseCategoriesTestRO;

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

public class ExpenseCategoriesSecurityIntg extends FlatDictionaryIntgResource<ExpenseCategoriesTestRO>
{
   /**
    * Every category, user and profile name made here starts with this prefix, so the regex
    * DATA_PREFIX + ".*" in setup and teardown finds them all; changing it changes what those steps
    * delete.
    */
   private static final String DATA_PREFIX = "Intg-";
   private static final String NO_EDIT_EXPCAT_PRIV_USER = DATA_PREFIX + "noEditExpCat";
   private static final String EDIT_EXPCAT_PRIV_USER = DATA_PREFIX + "editExpCatOnly";
   private static final String USER_PASSWORD = "Welcome1";
   /**
    * Admin credentials come from JVM system properties; if a property is unset, cleanUp passes
    * null to login.
    */
   private static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");
   private static final String ADMIN_USER_PASSWORD = System.getProperty("INTG_DEFAULT_PASS");
   /**
    * The anonymous TypeReference subclass keeps the full generic type at runtime, so Jackson can
    * turn responses into a wrapper holding a list of ExpenseCategoriesTestRO; it is handed to the
    * superclass constructor.
    */
   private static final TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>> EC_REF =
         new TypeReference<IntgResponseWrapper<List<ExpenseCategoriesTestRO>>>()
         {/*do nothing.*/};
   /**
    * Set in securitySetUp and used as the target of the refused delete and update attempts.
    */
   private ExpenseCategoriesTestRO m_existingExpCat;

   public ExpenseCategoriesSecurityIntg()
   {
      super(DictionaryType.EXPENSE_CATEGORIES, EC_REF);
   }

   @Before
   public void securitySetUp() throws Exception
   {
      // Clean up for any leftovers
      this.deleteItemsLike(DATA_PREFIX + ".*");
      // Every create, update or delete in this class is followed by save(), so save() is needed
      // here too for the deletions to take effect.
      this.save();

      // Removes users left over from an earlier run so that createBreUser can create them again.
      this.deleteUser(NO_EDIT_EXPCAT_PRIV_USER);
      this.deleteUser(EDIT_EXPCAT_PRIV_USER);
      this.deleteProfilesLike(DATA_PREFIX + ".*");

      // Create our users
      createBreUser(NO_EDIT_EXPCAT_PRIV_USER, USER_PASSWORD);
      createBreUser(EDIT_EXPCAT_PRIV_USER, USER_PASSWORD);

      // Create an expense category to test the update
      final String ecName = DATA_PREFIX + StringGen.generate(10);
      this.m_existingExpCat = new ExpenseCategoriesTestRO(ecName);
      this.createItems(this.m_existingExpCat);
      this.save();
   }

   @Test
   public void ExpenseCategoriesCRUDSecurity() throws LoginException
   {
      //**************************************************************************************************
      // The first user will be a regular user with all global privileges except
      // for EXPENSE_CATEGORIES
      //**************************************************************************************************
      final String noExpCatProfile = NO_EDIT_EXPCAT_PRIV_USER + StringGen.generate(5);
      // allGlobal gives a map of every global privilege; removing EXPENSE_CATEGORIES leaves the
      // user with all of them except that one.
      final Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
      permissionSet1.remove(GlobalPrivileges.EXPENSE_CATEGORIES);
      this.createProfile(noExpCatProfile, StringGen.generate(20), permissionSet1, NO_EDIT_EXPCAT_PRIV_USER);

      //**************************************************************************************************
      // The second user will only have the EXPENSE_CATEGORIES privilege, up to delete
      //**************************************************************************************************
      final String onlyExpCatProfile = EDIT_EXPCAT_PRIV_USER + StringGen.generate(5);
      // An empty EnumMap with a single entry, so this profile grants no other global privilege.
      final Map<GlobalPrivileges, PrivilegeActions> permissionSet2 = new EnumMap<GlobalPrivileges, PrivilegeActions>(GlobalPrivileges.class);
      permissionSet2.put(GlobalPrivileges.EXPENSE_CATEGORIES, PrivilegeActions.DELETE);
      this.createProfile(onlyExpCatProfile, StringGen.generate(20), permissionSet2, EDIT_EXPCAT_PRIV_USER);

      //**************************************************************************************************
      // Verify Delete Expense Categories Privileges
      //**************************************************************************************************
      logger.info("*** Verify delete Expense Categories Privilege: False ***");
      try
      {
         this.login(NO_EDIT_EXPCAT_PRIV_USER, USER_PASSWORD);
         this.deleteItems(this.m_existingExpCat.getUniqueName());
         this.save();
         // Assert.fail throws AssertionError, not IntgRequestException, so it is not caught here
         // and fails the test; the finally block still runs.
         Assert.fail("User " + NO_EDIT_EXPCAT_PRIV_USER + " should NOT be able to delete expense categories.");
      }
      catch (final IntgRequestException e)
      {
         final String exceptionMessage = e.getMessage();
         Assert.assertTrue("Verify Expense Categories Security: Actual message: " + exceptionMessage,
               exceptionMessage.contains("does not have delete privileges on object Expense Category."));
      }
      finally
      {
         // Runs whether or not the delete was refused, and requires exactly one item under the
         // original name.
         Assert.assertEquals("Verify Expense Categories still exists.", 1,
               this.getItems(this.m_existingExpCat.getUniqueName()).size());
      }

      //**************************************************************************************************
      // Verify Update Expense Categories Privileges
      //**************************************************************************************************
      logger.info("*** Verify Update Expense Category Privilege: False ***");
      try
      {
         final String ecUpdate = DATA_PREFIX + StringGen.generate(10);
         // Renames a fetched copy of the existing category, so the update changes the uniqueName
         // of an item that already exists.
         final ExpenseCategoriesTestRO actualDS = this.getItem(this.m_existingExpCat.getUniqueName());
         actualDS.setUniqueName(ecUpdate);
         this.updateItems(actualDS);
         this.save();
         Assert.fail("User " + NO_EDIT_EXPCAT_PRIV_USER + " should NOT be able to update an Expense Category.");
      }
      catch (final IntgRequestException e)
      {
         final String exceptionMessage = e.getMessage();
         Assert.assertTrue("Verify user cannot update a Expense Category: Actual message: " + exceptionMessage,
               exceptionMessage.contains("does not have edit privileges on object Expense Category"));
      }

      //**************************************************************************************************
      // Verify Create Expense Categories Privileges
      //**************************************************************************************************
      logger.info("*** Verify Create Expense Categories Privilege: False ***");
      try
      {
         // Try to create an expense category, which must be refused
         final String ecName = DATA_PREFIX + StringGen.generate(10);
         final ExpenseCategoriesTestRO expCat1 = new ExpenseCategoriesTestRO(ecName);
         this.createItems(expCat1);
         this.save();
         Assert.fail("User " + NO_EDIT_EXPCAT_PRIV_USER + " should NOT be able to create an expense category.");
      }
      catch (final IntgRequestException e)
      {
         final String exceptionMessage = e.getMessage();
         // This check needs the full sentence beginning with "You do not have", while the edit
         // check above matches a shorter phrase with no closing period.
         Assert.assertTrue("Verify user cannot create an expense category: Actual message: " + exceptionMessage,
               exceptionMessage.contains("You do not have create privileges on object Expense Category."));
      }
      finally
      {
         // Placed in finally so the restricted session ends even if the create check fails, before
         // the other user logs in.
         this.logout(NO_EDIT_EXPCAT_PRIV_USER);
      }

      logger.info("*** Verify Create an expense category Privilege: True ***");
      this.login(EDIT_EXPCAT_PRIV_USER, USER_PASSWORD);
      final String ecName = DATA_PREFIX + StringGen.generate(10);
      final ExpenseCategoriesTestRO expCat1 = new ExpenseCategoriesTestRO(ecName);
      this.createItems(expCat1);
      this.save();
      // Verify Expense category created
      AssertUtils.contains(Arrays.asList(expCat1), this.readItems(), this,
            ExpenseCategoriesFields.values());

      //**************************************************************************************************
      // Verify Delete Expense Categories Privileges
      //**************************************************************************************************
      logger.info("*** Verify Delete expense category Privilege: True ***");
      this.deleteItems(expCat1.getUniqueName());
      this.save();
      // Verify Expense category deleted
      Assert.assertTrue("Verify Expense Category Delete.", this.getItems(expCat1.getUniqueName()).isEmpty());
      this.logout(EDIT_EXPCAT_PRIV_USER);
   }

   @After
   public void cleanUp() throws LoginException
   {
      // cleanUp runs after the test even when it fails, so both sessions are closed here whatever
      // point the test reached.
      this.logout(NO_EDIT_EXPCAT_PRIV_USER);
      this.logout(EDIT_EXPCAT_PRIV_USER);
      this.login(ADMIN_USER, ADMIN_USER_PASSWORD, true);

      // Clean up for any leftovers
      this.deleteItemsLike(DATA_PREFIX + ".*");
      this.save();

      this.deleteUser(NO_EDIT_EXPCAT_PRIV_USER);
      this.deleteUser(EDIT_EXPCAT_PRIV_USER);
      // Profile names begin with the user names, which carry the prefix, so this regex also
      // matches the profiles made in the test.
      this.deleteProfilesLike(DATA_PREFIX + ".*");
   }
}
