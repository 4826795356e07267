/*
 * Integration tests for risk category privileges. Each test gives a prefixed test user a security
 * profile: one with all global privileges except risk categories, and one with all of them. It
 * then runs a series of checks in which that user reads, adds, edits and deletes nodes. Before
 * most checks, freshenData logs the user out and builds a new root with one child, which it stores
 * in shared fields. Each check then logs in as the test user, works on those fields and logs out.
 * In the checks for missing privileges, save() must throw an IntgRequestException whose message
 * names the missing privilege.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.riskcategories;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.RiskCategoriesFields;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.enums.securityprofiles.PrivilegeActions;
import com.pelsavia.intgtest.helper.SimpleTreeDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.RiskCategoryTestRO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class RiskCategoriesSecurityIntg extends SimpleTreeDictionaryIntgResource<RiskCategoryTestRO>
{
    private static final TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>>
            RISK_CATEGORY_REF = new TypeReference<IntgResponseWrapper<List<RiskCategoryTestRO>>>(){};

    public static final String DATA_PREFIX = "Intg-";

    /**
     * The user name carries the same prefix as the test data; setUp deletes it by exact name
     * before creating it again.
     */
    private static final String TEST_USER = DATA_PREFIX + "testUser";
    private static final String USER_PASSWORD = "Welcome1";
    private static final String APP_USERS_GROUP = "PrimaveraUsers";

    /**
     * Set by freshenData and read by the check methods that follow it: a root node and its one
     * child, both reloaded from the server so they carry server ids.
     */
    private RiskCategoryTestRO m_nonSecureCode;
    private RiskCategoryTestRO m_child;

    public RiskCategoriesSecurityIntg()
    {
        super(DictionaryType.RISK_CATEGORIES, RISK_CATEGORY_REF);
    }

    @Before
    public void setUp() throws Exception
    {
        // Leftover nodes, the user and prefixed profiles are removed first, so creating the user
        // and then the profile cannot clash with an earlier run.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
        deleteUser(TEST_USER);
        deleteProfilesLike(DATA_PREFIX + ".*");
        createUser(TEST_USER, USER_PASSWORD, APP_USERS_GROUP);
    }

    /**
     * Runs after the profile is assigned, so it shows that risk categories stay readable both with
     * and without the risk category privilege.
     */
    private void readTest() throws LoginException {

        freshenData();

        login(TEST_USER, USER_PASSWORD);
        logger.info("--Verify reading Category---");
        AssertUtils.contains(Arrays.asList(m_nonSecureCode),
                readServerNodes(), this, RiskCategoriesFields.values());
        AssertUtils.contains(Arrays.asList(m_child),
                getChildren(m_nonSecureCode.getUniqueName()), this, RiskCategoriesFields.values());
        logout(TEST_USER);
    }

    /**
     * No freshenData here: the test user creates its own root, reloads it to get its id, and
     * attaches a child by setting parentId directly rather than through createChildNode.
     */
    private void addTest() throws LoginException
    {
        login(TEST_USER, USER_PASSWORD);
        logger.info("--Verify Creating Category---");
        RiskCategoryTestRO cat1 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
        createNode(cat1);
        save();
        AssertUtils.contains(Arrays.asList(cat1),
                readServerNodes(), this, RiskCategoriesFields.values());
        cat1 = getNode(cat1.getUniqueName());

        RiskCategoryTestRO cat1child1 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
        cat1child1.setParentId(cat1.getId());
        createNode(cat1child1);
        save();
        AssertUtils.contains(Arrays.asList(cat1child1),
                getChildren(cat1.getUniqueName()), this, RiskCategoriesFields.values());
        logout(TEST_USER);
    }

    /**
     * Renames the fresh root to its unique name plus "upd" and checks the server copy, then adds a
     * child through the root's id, which freshenData set by reloading it.
     */
    private void editTest() throws LoginException
    {
        freshenData();

        login(TEST_USER, USER_PASSWORD);
        m_nonSecureCode.setName(m_nonSecureCode.getUniqueName() + "upd");
        updateNode(m_nonSecureCode);
        save();
        AssertUtils.contains(Arrays.asList(m_nonSecureCode),
                readServerNodes(), this, RiskCategoriesFields.values());

        RiskCategoryTestRO childOne= new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
        childOne.setParentId(m_nonSecureCode.getId());
        createNode(childOne);
        save();
        AssertUtils.contains(Arrays.asList(childOne),
                getChildren(m_nonSecureCode.getUniqueName()), this, RiskCategoriesFields.values());
        logout(TEST_USER);
    }

    /**
     * Success here means only that the delete and save raise no exception.
     */
    private void deleteTest() throws LoginException
    {
        freshenData();

        login(TEST_USER, USER_PASSWORD);
        deleteNode(m_nonSecureCode.getUniqueName());
        save();
        logout(TEST_USER);
    }

    /**
     * A new fixture is needed because cannotEdit changed m_nonSecureCode's name locally before
     * this runs.
     */
    private void cannotDelete() throws LoginException
    {
        freshenData();

        login(TEST_USER, USER_PASSWORD);
        try
        {
            deleteNode(m_nonSecureCode.getUniqueName());
            save();
            Assert.fail("Should not be able to delete category");
        }
        catch (IntgRequestException e)
        {
            // Only a substring is matched, since the message text before it varies; the create
            // check in cannotAdd compares the full message instead.
            Assert.assertTrue("Should not be able to delete category.",
                    e.getMessage().contains("does not have delete privileges on object Risk Type."));
        }

        try
        {
            deleteNode(m_child.toString());
            save();
            Assert.fail("Should not be able to delete child.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to delete child.", "Could not get ID from Node: null",  e.getMessage());
        }
        logout(TEST_USER);
    }

    /**
     * Checks three kinds of edit without the privilege: a rename of the root, a new child under
     * it, and a rename of the existing child.
     */
    private void cannotEdit() throws LoginException {
        freshenData();

        login(TEST_USER, USER_PASSWORD);
        try
        {
            m_nonSecureCode.setName(m_nonSecureCode.getUniqueName() + "upd");
            updateNode(m_nonSecureCode);
            save();
            Assert.fail("Should not be able to edit category");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to edit category.",
                    e.getMessage().contains("does not have edit privileges on object Risk Type."));
        }

        try
        {
            RiskCategoryTestRO type1Code1 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
            // Reloaded because the rename attempt above changed the local object's name.
            m_nonSecureCode = getNode(m_nonSecureCode.getUniqueName());
            createChildNode(type1Code1, m_nonSecureCode);
            save();
            Assert.fail("Should not be able to edit category");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to edit category",
                    "You do not have create privileges on object Risk Type.", e.getMessage());
        }

        try
        {
            m_child.setName(m_child.getUniqueName() + "upd");
            updateNode(m_child);
            save();
            Assert.fail("Should not be able to edit category");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to edit category.",
                    e.getMessage().contains("does not have edit privileges on object Risk Type."));
        }
        logout(TEST_USER);
    }

    /**
     * Without the risk category privilege, creating a new root must fail with exactly this
     * message.
     */
    private void cannotAdd() throws LoginException {
        freshenData();

        login(TEST_USER, USER_PASSWORD);
        try
        {
            RiskCategoryTestRO type1 = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
            createNode(type1);
            save();
            Assert.fail("Should not be able to add category.");
        }
        catch (IntgRequestException e)
        {
            Assert.assertEquals("Should not be able to add category.",
                    "You do not have create privileges on object Risk Type.", e.getMessage());
        }
        logout(TEST_USER);
    }

    /**
     * Logging out first means the fixture nodes are created outside the test user's session, so
     * they exist even when that user cannot create them. The root is saved and reloaded before the
     * child is attached, then both are reloaded so later checks hold server copies.
     */
    private void freshenData() throws LoginException {
        logout(TEST_USER);

        m_nonSecureCode = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
        createNode(m_nonSecureCode);
        save();
        m_nonSecureCode = getNode(m_nonSecureCode.getUniqueName());

        m_child = new RiskCategoryTestRO(DATA_PREFIX + StringGen.generate(7));
        createChildNode(m_child, m_nonSecureCode);
        save();
        m_nonSecureCode = getNode(m_nonSecureCode.getUniqueName());
        m_child  = getNode(m_child.getUniqueName());
    }

    @Test
    public void verifyViewOnlyPrivilege() throws LoginException {
        logger.info("---Verify View Only---");
        String codesPrivilege = DATA_PREFIX + StringGen.generate(9);
        // Starts from every global privilege and removes only RISK_CATEGORIES, so the user keeps
        // other access but should get read-only behaviour here.
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        permissionSet1.remove(GlobalPrivileges.RISK_CATEGORIES);
        createProfile(
                codesPrivilege, StringGen.generate(20), permissionSet1, TEST_USER);

        // Order matters: cannotEdit changes m_nonSecureCode locally, and cannotDelete depends on
        // its own freshenData to replace it.
        readTest();
        cannotAdd();
        cannotEdit();
        cannotDelete();
    }

    @Test
    public void verifyAddEditDeletePrivilege() throws LoginException {
        logger.info("---Verify View, Add, Edit, Delete Risk Category---");
        String codesPrivilege = DATA_PREFIX + StringGen.generate(9);
        Map<GlobalPrivileges, PrivilegeActions> permissionSet1 = GlobalPrivileges.allGlobal();
        // The full privilege set is assigned unchanged, so every operation from read through
        // delete is expected to succeed.
        createProfile(
                codesPrivilege, StringGen.generate(20), permissionSet1, TEST_USER);

        readTest();
        addTest();
        editTest();
        deleteTest();
    }
}
