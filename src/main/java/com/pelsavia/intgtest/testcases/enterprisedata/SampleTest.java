package com.pelsavia.intgtest.testcases.enterprisedata;

import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.helper.IntgResource;

import java.util.Set;

import javax.security.auth.login.LoginException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Sample integration test covering user create/login/logout/delete and an enterprise project round
 * trip. Every name it creates starts with DATA_PREFIX.
 */
public class SampleTest extends IntgResource
{
    /**
     * A prefix to use for all names of extraneous data that gets associated with
     * anything in this test. This makes it easier for testers to see the data whose
     * sole purpose is to support this test, which is important if you are debugging
     * problems in a test and want to see what data exists on the db.
     */
    private static final String DATA_PREFIX = "Intg-";

    /**
     * A constant to serve as username when creating a user.
     */
    private static final String USER1_NAME = DATA_PREFIX + "ABCD";

    /**
     * A constant to serve as password when creating a user.
     */
    private static final String USER1_PASSWORD = "Welcome1";

    /**
     * Fields requested whenever Projwbs rows are loaded or deleted by the ShortName filter.
     */
    private static final String PROJWBS_FIELDS = StrUtil.toCSV(new String[]{ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ProjectShortName});

    /**
     * Sets up the tests by removing any existing test data
     */
    @Before
    public void preRunCleanUp()
    {
        // The filter matches every ShortName starting with DATA_PREFIX, so leftovers from earlier
        // runs are removed. The user is deleted so createUser does not hit an existing name.
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'", PROJWBS_FIELDS);
        deleteUser(USER1_NAME);
    }

    /**
     * Creates a user, logs in and out with it, and then deletes it.
     *
     * @throws Exception Some unexpected exception while working with the user.
     */
    @Test
    public void testUsers() throws Exception
    {
        createUser(USER1_NAME, USER1_PASSWORD, "PrimaveraUsers");
        login(USER1_NAME, USER1_PASSWORD);
        logout(USER1_NAME);
        deleteUser(USER1_NAME);
    }

    /**
     * Test for Creating, Loading, Deleting an Enterprise Project
     *
     * @throws Exception if an unexpected error occurs
     */
    @Test
    public void sample() throws Exception
    {
        // The root EPS is set before the project is created under m_parentWbsId.
        setRootEps(m_rootEpsName);

        //Create one Project in root
        String ProjectShortName1 = DATA_PREFIX + StringGen.generate(6);
        Projwbs proj = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, ProjectShortName1);

        //Load previously created Project
        Set<Projwbs> loaded = (Set<Projwbs>) loadBreObjects(Projwbs.class, "ShortName like '"
                + DATA_PREFIX + "%'", PROJWBS_FIELDS);

        Assert.assertFalse(loaded.isEmpty());
        // Only the first element of the set is checked. This holds because preRunCleanUp leaves
        // this project as the only one with the prefix.
        proj = loaded.iterator().next();
        Assert.assertEquals(ProjectShortName1, proj.getValue(ProjwbsDef.FLD_ProjectShortName));

        // delete the Projwbs
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'", StrUtil.toCSV(new String[] {
                ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}));
    }

    /**
     * Repeats the pre-run cleanup so a failed test leaves no user or project behind. Logout runs
     * first, before the user is deleted.
     */
    @After
    public void tearDown() throws LoginException
    {
        logout(USER1_NAME);
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'", PROJWBS_FIELDS);
        deleteUser(USER1_NAME);
    }
}
