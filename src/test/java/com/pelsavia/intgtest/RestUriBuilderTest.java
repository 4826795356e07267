/*
 * Checks how RestUriBuilder joins a base URL, a path, requests, path parameters and query
 * parameters into one URI.
 */
package com.pelsavia.intgtest;

import static org.junit.Assert.assertEquals;

import com.pelsavia.intgtest.common.RestUriBuilder;

import org.junit.Test;

/**
 * The paths and query strings that every request of the harness is built with.
 */
public class RestUriBuilderTest
{
    private static final String BASE = "http://127.0.0.1:8181/rest";

    @Test
    public void pathParamsFollowTheRequestsInOrder()
    {
        RestUriBuilder builder = new RestUriBuilder(BASE, "/bre/dictionaries/steptemplates");
        builder.addRequests("/jobs");
        builder.addPathParams("12", "steps");
        assertEquals(BASE + "/bre/dictionaries/steptemplates/jobs/12/steps", builder.buildUri());

        // an empty path parameter gives the trailing slash of the list requests
        builder.addPathParams("");
        // The expected URI no longer has /jobs/12/steps, so the earlier buildUri must have cleared
        // the requests and path parameters while keeping the base and the path.
        assertEquals(BASE + "/bre/dictionaries/steptemplates/", builder.buildUri());
    }

    @Test
    public void queryParamsAreEncodedAndJoined()
    {
        RestUriBuilder builder = new RestUriBuilder(BASE, "/bre/dictionaries/notebooktopics");
        builder.addPathParams("canuncheck", "7");
        builder.addQueryParam("type", "available For&Wbs");
        // Query values are form-encoded: the space becomes + and the & becomes %26.
        assertEquals(BASE + "/bre/dictionaries/notebooktopics/canuncheck/7?type=available+For%26Wbs",
            builder.buildUri());

        builder.addQueryParam("a", "1");
        builder.addQueryParam("b", "2");
        String uri = builder.buildUri();
        assertEquals(BASE + "/bre/dictionaries/notebooktopics?", uri.substring(0, uri.indexOf('?') + 1));
        // Only the number of pairs is checked, not their order. Two pairs, with no leftover
        // type=..., means the previous build cleared the query as well.
        assertEquals(2, uri.substring(uri.indexOf('?') + 1).split("&").length);
    }
}
