/*
 * Runs its tests against StandIn, which is started once for the class, with a fresh Harness that
 * logs in before each test and out after it. One test hands SampleTest's testUsers method to
 * StandIn.assertPasses, then creates a profile for StandIn.USER, checks it by internal name and
 * deletes it by pattern. Another collects the engine types of the UserEngine records of a new BRE
 * user. The third builds an EPS and a project under the root WBS, loads them by short name and
 * deletes them.
 */
package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.User;
import com.pelsavia.bo.schema.client.UserEngine;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.UserEngineDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.intgtest.enums.securityprofiles.GlobalPrivileges;
import com.pelsavia.intgtest.helper.DataCreationHelper;
import com.pelsavia.intgtest.helper.IntgResource;
import com.pelsavia.intgtest.ro.securityprofiles.ProfileTestRO;
import com.pelsavia.intgtest.testcases.enterprisedata.SampleTest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 6 and 7: users, groups and privilege profiles, and business objects through the client library.
 */
public class BusinessObjectsTest
{
    /**
     * The two Projwbs fields read by every load and delete in projectsAreCreatedLoadedAndDeleted,
     * joined as one CSV string.
     */
    private static final String FIELDS = StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName);

    private Harness m_harness;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Before
    public void login() throws Exception
    {
        m_harness = new Harness();
        m_harness.beforeTests();
    }

    @After
    public void logout() throws Exception
    {
        m_harness.afterTests();
    }

    @Test
    public void usersLogInAndProfilesAreKept()
    {
        StandIn.assertPasses(SampleTest.class, "testUsers");

        ProfileTestRO profile = m_harness.createProfile("Intg-Profile", "a test profile",
            GlobalPrivileges.allGlobal(), StandIn.USER);
        assertEquals(StandIn.USER, profile.getUsers().get(0).getUserName());
        // hasProfile reads the whole profile list again, so this checks what the session reads
        // back, not the returned object.
        assertTrue(m_harness.hasProfile(profile.getInternalName()));
        m_harness.deleteProfilesLike("Intg-.*");
        assertFalse(m_harness.hasProfile(profile.getInternalName()));
    }

    @Test
    public void breUsersGetAnEngineRecordForEachModule() throws Exception
    {
        User user = m_harness.createBreUser("Intg-Engines", "Welcome1");
        // A set, so several records of one type count once; the assertion checks which types
        // exist, not how many records.
        Set<String> engineTypes = new HashSet<String>();
        // The filter is "<user id field> = <object id>", for example a user with id 42 gives
        // "<field> = 42".
        for (BusinessObject engine : m_harness.loadBreObjects(UserEngine.class,
            UserEngineDef.FLD_UserId + " = " + user.getObjectId(), UserEngineDef.FLD_DBEngineType))
        {
            engineTypes.add(engine.getValue(UserEngineDef.FLD_DBEngineType));
        }
        assertEquals(new HashSet<String>(Arrays.asList("WEB_PM", "WEB_RM")), engineTypes);
    }

    @Test
    public void projectsAreCreatedLoadedAndDeleted() throws Exception
    {
        // Set before getRootWbsId is read as the parent of the new EPS.
        m_harness.setRootEps(StandIn.ROOT_EPS);
        Projwbs eps = m_harness.createProjWbs(ProjwbsType.EPS, m_harness.getRootWbsId(), "Intg-Eps");
        Projwbs project = m_harness.createProjWbs(ProjwbsType.PROJECT, eps.getObjectId().toString(), "Intg-Proj");

        // "Intg-P%" matches "Intg-Proj" but not "Intg-Eps", so exactly one object is expected, the
        // project.
        Set<? extends BusinessObject> loaded = m_harness.loadBreObjects(Projwbs.class, "ShortName like 'Intg-P%'",
            FIELDS);
        assertEquals(1, loaded.size());
        assertEquals(project.getObjectId().toString(), loaded.iterator().next().getObjectId().toString());

        // "Intg-%" matches both the EPS and the project, and the load below must then find none.
        m_harness.deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", FIELDS);
        assertTrue(m_harness.loadBreObjects(Projwbs.class, "ShortName like 'Intg-%'", FIELDS).isEmpty());
    }

    /**
     * The harness as a suite joins it, with its session's state in view.
     */
    private static class Harness extends IntgResource
    {
        String getRootWbsId()
        {
            return m_parentWbsId;
        }

        /**
         * A linear scan comparing internal names; false when nothing matches, including an empty
         * list.
         */
        boolean hasProfile(String internalName)
        {
            for (ProfileTestRO profile : DataCreationHelper.readProfiles(m_qproxySessionProps))
            {
                if (profile.getInternalName().equals(internalName))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
