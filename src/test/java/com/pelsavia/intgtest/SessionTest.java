package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgUtils;
import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.util.Properties;

import javax.security.auth.login.LoginException;

import org.codehaus.jackson.type.TypeReference;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 1: logging in and out of the server.
 */
public class SessionTest
{
    /**
     * An anonymous subclass keeps the String type for Jackson, so replies are read as text.
     */
    private static final TypeReference<String> TEXT = new TypeReference<String>()
    {
    };

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Test
    public void loginOpensASessionThatLogoutEnds() throws Exception
    {
        Properties props = IntgUtils.login();
        String session = props.getProperty("JSESSIONID=");
        String sessionUri = System.getProperty("INTG_BASE_URL") + "/rest/session";
        // Login must also have filled in the user's business-object id.
        assertFalse("no business-object user", props.getProperty(IntgUtils.USER_ID).isEmpty());
        // Succeeds now, so the refusal below comes from the logout and not from a bad session.
        HttpUtils.get(sessionUri, session, TEXT, props);

        IntgUtils.logout(session, props);
        try
        {
            HttpUtils.get(sessionUri, session, TEXT, props);
            fail("the session outlived its logout");
        }
        catch (IntgRequestException expected)
        {
            // refused: the session has ended
        }
    }

    @Test
    public void wrongPasswordIsRefused()
    {
        try
        {
            // The wrong password is the right one with a prefix, so only the password differs.
            IntgUtils.login(StandIn.USER, "not-" + StandIn.PASSWORD, false);
            fail("logged in with a wrong password");
        }
        catch (LoginException e)
        {
            // the server answered, and not with the redirect of a login
            assertEquals("Login Failed", e.getCause().getMessage());
        }
    }
}
