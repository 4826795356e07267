package com.pelsavia.intgtest.common;

import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

/**
 * Sends the REST requests of the tests. Every request carries the session cookies: the <code>jsessionId</code>
 * argument, which is already the pair <code>JSESSIONID=&lt;id&gt;</code>, and the pair that the session Properties
 * hold under <code>ORA_PWEB_IA_HD_CODE_1111</code>, when there is one. Request bodies are written and replies read
 * through {@link IntgUtils}. A reply whose status is not 2xx, and any I/O failure, raise an
 * {@link IntgRequestException}; for a reply its message is the reply's body.
 */
public class HttpUtils
{
    private static final String CLIENT_ID_COOKIE = "ORA_PWEB_IA_HD_CODE_1111";
    private static final TypeReference<String> STRING_REF = new TypeReference<String>()
    {
    };

    private HttpUtils()
    {
    }

    /**
     * @param uri
     *            The complete URI
     * @param jsessionId
     *            The session cookie, "JSESSIONID=&lt;id&gt;"
     * @param props
     *            The session Properties (may be empty, as at login)
     * @return A GET request for the uri carrying the session cookies; the caller executes it
     */
    public static HttpGet getGet(String uri, String jsessionId, Properties props)
    {
        return withCookies(new HttpGet(uri), jsessionId, props);
    }

    /**
     * @param uri
     *            The complete URI
     * @param jsessionId
     *            The session cookie, "JSESSIONID=&lt;id&gt;"
     * @param props
     *            The session Properties
     * @return A POST request without a body for the uri carrying the session cookies; the caller executes it
     */
    public static HttpPost getPost(String uri, String jsessionId, Properties props)
    {
        return withCookies(new HttpPost(uri), jsessionId, props);
    }

    /**
     * Sends a GET and returns the reply.
     *
     * @param uri
     *            The complete URI
     * @param jsessionId
     *            The session cookie, "JSESSIONID=&lt;id&gt;"
     * @param typeRef
     *            The type of the reply
     * @param props
     *            The session Properties
     * @return The reply, parsed by {@link IntgUtils#convertJsonToObject(String, TypeReference)}
     * @exception IntgRequestException
     *                If the status is not 2xx or the request fails
     */
    public static <T> T get(String uri, String jsessionId, TypeReference<T> typeRef, Properties props)
    {
        return execute(getGet(uri, jsessionId, props), typeRef);
    }

    /**
     * Sends a GET, reports its time to the test and returns the reply.
     *
     * @param perfDescription
     *            The description of the request in the performance report
     * @param test
     *            The running performance test, which records the time
     * @see #get(String, String, TypeReference, Properties)
     */
    public static <T> T get(String uri, String jsessionId, TypeReference<T> typeRef, String perfDescription,
            BaseRestTestCase test, Properties props)
    {
        return executeTimed(getGet(uri, jsessionId, props), typeRef, perfDescription, test);
    }

    /**
     * Sends a POST with the entity as its JSON body and returns the reply.
     *
     * @param uri
     *            The complete URI
     * @param jsessionId
     *            The session cookie, "JSESSIONID=&lt;id&gt;"
     * @param entityObject
     *            The object to send; null sends no body
     * @param typeRef
     *            The type of the reply
     * @param props
     *            The session Properties
     * @return The reply, parsed by {@link IntgUtils#convertJsonToObject(String, TypeReference)}
     * @exception IntgRequestException
     *                If the status is not 2xx or the request fails
     */
    public static <T> T post(String uri, String jsessionId, Object entityObject, TypeReference<T> typeRef,
            Properties props)
    {
        return execute(withBody(getPost(uri, jsessionId, props), entityObject), typeRef);
    }

    /**
     * Sends a POST, reports its time to the test and returns the reply.
     *
     * @param perfDescription
     *            The description of the request in the performance report
     * @param test
     *            The running performance test, which records the time
     * @see #post(String, String, Object, TypeReference, Properties)
     */
    public static <T> T post(String uri, String jsessionId, Object entityObject, TypeReference<T> typeRef,
            String perfDescription, BaseRestTestCase test, Properties props)
    {
        return executeTimed(withBody(getPost(uri, jsessionId, props), entityObject), typeRef, perfDescription, test);
    }

    /**
     * Sends a POST whose reply is not needed.
     *
     * @see #post(String, String, Object, TypeReference, Properties)
     */
    public static void post(String uri, String jsessionId, Object entityObject, Properties props)
    {
        post(uri, jsessionId, entityObject, STRING_REF, props);
    }

    /**
     * Sends a PUT with the entity as its JSON body and returns the reply.
     *
     * @param uri
     *            The complete URI
     * @param jsessionId
     *            The session cookie, "JSESSIONID=&lt;id&gt;"
     * @param entityObject
     *            The object to send
     * @param typeRef
     *            The type of the reply
     * @param props
     *            The session Properties
     * @return The reply, parsed by {@link IntgUtils#convertJsonToObject(String, TypeReference)}
     * @exception IntgRequestException
     *                If the status is not 2xx or the request fails
     */
    public static <T> T put(String uri, String jsessionId, Object entityObject, TypeReference<T> typeRef,
            Properties props)
    {
        return execute(withBody(withCookies(new HttpPut(uri), jsessionId, props), entityObject), typeRef);
    }

    /**
     * Sends a PUT whose reply is not needed.
     *
     * @see #put(String, String, Object, TypeReference, Properties)
     */
    public static void put(String uri, String jsessionId, Object entityObject, Properties props)
    {
        put(uri, jsessionId, entityObject, STRING_REF, props);
    }

    private static <R extends HttpRequestBase> R withCookies(R request, String jsessionId, Properties props)
    {
        StringBuilder cookies = new StringBuilder(jsessionId);
        String clientId = (props == null) ? null : props.getProperty(CLIENT_ID_COOKIE);
        if (clientId != null)
        {
            cookies.append("; ").append(clientId);
        }
        request.setHeader("Cookie", cookies.toString());
        return request;
    }

    private static <R extends HttpEntityEnclosingRequestBase> R withBody(R request, Object entityObject)
    {
        if (entityObject != null)
        {
            request.setEntity(new StringEntity(IntgUtils.convertObjectToJson(entityObject),
                    ContentType.APPLICATION_JSON));
        }
        return request;
    }

    private static <T> T execute(HttpUriRequest request, TypeReference<T> typeRef)
    {
        return IntgUtils.convertJsonToObject(send(request), typeRef);
    }

    /**
     * Times the request up to the end of its reply and reports the time under the name of the running @Test method.
     * A request that fails is not reported.
     */
    private static <T> T executeTimed(HttpUriRequest request, TypeReference<T> typeRef, String perfDescription,
            BaseRestTestCase test)
    {
        String testName = getRunningTestName(test);
        long start = System.nanoTime();
        String body = send(request);
        long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        test.addTime(request, elapsed, testName, perfDescription);
        return IntgUtils.convertJsonToObject(body, typeRef);
    }

    /**
     * Executes the request and returns the body of its reply as a String ("" when there is none).
     */
    private static String send(HttpUriRequest request)
    {
        HttpClient client = new DefaultHttpClient();
        try
        {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            String body = (entity == null) ? "" : EntityUtils.toString(entity, Consts.UTF_8);
            int status = response.getStatusLine().getStatusCode();
            if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES)
            {
                throw new IntgRequestException(body);
            }
            return body;
        }
        catch (IOException e)
        {
            throw new IntgRequestException(request.getMethod() + " " + request.getURI() + " failed: "
                    + e.getMessage(), e);
        }
        finally
        {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The bare name of the @Test method of the test that is running on this thread: the innermost frame of the
     * current stack that belongs to the test's class or one of its superclasses and is a no-argument method annotated
     * with @Test. ContiPerf runs the test method itself on each of its threads, so the frame is there.
     */
    private static String getRunningTestName(BaseRestTestCase test)
    {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace())
        {
            for (Class<?> type = test.getClass(); type != null; type = type.getSuperclass())
            {
                if (type.getName().equals(frame.getClassName()) && isTestMethod(type, frame.getMethodName()))
                {
                    return frame.getMethodName();
                }
            }
        }
        throw new IllegalStateException("No @Test method of " + test.getClass().getName()
                + " is running on this thread");
    }

    private static boolean isTestMethod(Class<?> type, String methodName)
    {
        try
        {
            return type.getDeclaredMethod(methodName).isAnnotationPresent(Test.class);
        }
        catch (NoSuchMethodException e)
        {
            // the frame is a method with parameters, so not a test method
            return false;
        }
    }
}
