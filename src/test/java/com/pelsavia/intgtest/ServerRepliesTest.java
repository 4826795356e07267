package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgUtils;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.RiskCategoryTestRO;
import com.pelsavia.intgtest.ro.securityprofiles.LdapUserROTest;
import com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.notebooktopics.NotebookTopicsIntg;
import com.pelsavia.intgtest.testcases.enterprisedata.riskcategories.RiskCategoriesIntg;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.codehaus.jackson.type.TypeReference;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the harness makes of the server's replies: ids mapped after a save, and errors reaching the caller.
 */
public class ServerRepliesTest
{
    @BeforeClass
    public static void startStandIn() throws Exception
    {
        StandIn.start();
    }

    @Test
    public void temporaryIdsAreMappedAfterASave() throws Exception
    {
        RiskCategoriesIntg categories = new RiskCategoriesIntg();
        categories.beforeTests();
        try
        {
            RiskCategoryTestRO parent = new RiskCategoryTestRO("Intg-Parent");
            // The parent is created but not yet saved, so it still holds a temporary id when the
            // child is attached to it.
            categories.createNode(parent);
            categories.createChildNode(new RiskCategoryTestRO("Intg-Child"), parent);
            categories.save();

            // the child named its parent by the temporary id; it comes back under the parent's new id
            RiskCategoryTestRO savedParent = categories.getNode("Intg-Parent");
            RiskCategoryTestRO savedChild = categories.getNode("Intg-Child");
            assertNull(savedParent.getParentId());
            assertEquals(savedParent.getId(), savedChild.getParentId());
            // The object passed to createNode keeps the id it was made with, which differs from
            // the id the saved node carries.
            assertNotEquals(parent.getId(), savedParent.getId());

            categories.deleteNode("Intg-Parent");
            categories.save();
            // Deleting the parent takes the child with it.
            assertNull(categories.getItem("Intg-Child"));
        }
        finally
        {
            categories.afterTests();
        }
    }

    @Test
    public void serverErrorsReachTheCallerWithTheServersMessage() throws Exception
    {
        Properties props = IntgUtils.login();
        try
        {
            HttpUtils.get(System.getProperty("INTG_BASE_URL") + "/rest/ldap/user/Intg-Nobody",
                props.getProperty("JSESSIONID="), new TypeReference<LdapUserROTest>()
                {
                }, props);
            // Reached only if the GET for an unknown user succeeds.
            fail("an unknown user was found");
        }
        catch (IntgRequestException e)
        {
            // The exception carries the server's own text, not a status line.
            assertEquals("No user Intg-Nobody", e.getMessage());
        }
        finally
        {
            IntgUtils.logout(props.getProperty("JSESSIONID="), props);
        }
    }

    @Test
    public void refusedDictionarySaveGivesTheErrorKey() throws Exception
    {
        // a server that refuses every save with the error object of the real server
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 400 reply with a JSON error object, whatever was sent.
        refusing.createContext("/", exchange ->
        {
            byte[] body = "{\"key\":\"Intg.error.key\",\"items\":[\"x\"],\"error\":true}"
                .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        NotebookTopicsIntg topics = new NotebookTopicsIntg();
        topics.beforeTests();
        try
        {
            topics.setBaseDictionaryPath("http://127.0.0.1:" + refusing.getAddress().getPort() + "/topics");
            topics.createItems(new NotebookTopicsTestRO("Intg-Refused"));
            topics.save();
            fail("the refused save passed");
        }
        catch (IntgRequestException e)
        {
            // The message is the error object's key, not the whole body.
            assertEquals("Intg.error.key", e.getMessage());
        }
        finally
        {
            topics.afterTests();
            // Stopped last, after the suite's teardown, with no delay.
            refusing.stop(0);
        }
    }
}
