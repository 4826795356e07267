/*
 * Helpers for integration tests that reach a server over HTTP. A shared Jackson mapper converts
 * objects to JSON and back. The login overloads end in the four-argument form. That form performs
 * a form login, reads the session resource through getSession, and hands the cookies and ids to
 * createProperties, whose Properties later requests use. logout posts to the logout resource with
 * a session id and such properties. The mapper is built once in the static initializer and shared
 * by every conversion.
 */
package com.pelsavia.intgtest.common;

import com.pelsavia.bo.common.SessionInfo;
import com.pelsavia.bo.remotable.qproxy.SessionLifetime;
import com.pelsavia.infr.q.QProxyObjectFactory;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.security.auth.login.LoginException;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.DeserializationProblemHandler;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

public class IntgUtils
{
    /**
     * Pattern for dates both read and written by the mapper; no zone is set on the formatter, so
     * it uses the JVM's default time zone.
     */
    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String TIMEZONE = "TimeZone";
    public static final String USER_ID = "UserId";
    public static final String PROJECT_ID = "ProjectId";
    public static final String LANGUAGE = "Language";
    public static final String COUNTRY = "Country";
    public static final String VARIANT = "Variant";
    public static final String BRAND = "Brand";
    public static final String SERVER_URL="ServerURL";
    public static final String PING_URL="PingURL";
    public static final String USESSION_ID="USessionId";
    public static final String REQUESTOR_LOCALE="RequestorLocale";
    public static final String USE_COMPRESSION="Compress";

    /**
     * Returning true marks a JSON field named "name" or "primaryKey" as handled and skips its
     * value. Any other unknown property returns false and falls to the mapper's default handling,
     * which fails by default. SessionRO exposes these two only as ignored getters with no setters,
     * so they would otherwise be unknown when read.
     */
    private static class DeserializationHandleUnknown extends DeserializationProblemHandler
    {
        @Override
        public boolean handleUnknownProperty(DeserializationContext ctxt, JsonDeserializer<?> deserializer,
                                             Object beanOrClass, String propertyName)
        {
            return (NAME.equals(propertyName) || PRIMARY_KEY.equals(propertyName));
        }
    }

    private final static String NAME = "name";
    private final static String PRIMARY_KEY = "primaryKey";
    private final static ObjectMapper m_mapper;

    static
    {
        m_mapper = new ObjectMapper();
        m_mapper.getDeserializationConfig().addHandler(new DeserializationHandleUnknown());

        SimpleDateFormat format = new SimpleDateFormat(JSON_DATE_FORMAT);
        m_mapper.setDateFormat(format);
        // Dates are written as text in JSON_DATE_FORMAT instead of epoch-millisecond numbers, so
        // written and parsed dates share one format.
        m_mapper.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, false);
    }

    /**
     * Any checked Jackson or I/O error is rethrown unchecked, so callers need no try block.
     */
    public static String convertObjectToJson(Object obj)
    {
        try
        {
            StringWriter writer = new StringWriter();
            m_mapper.writeValue(writer, obj);
            return writer.toString();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception writing to JSON: ", e);
        }
    }

    /**
     * @param json - Object used for deserialization - Expected format is {"field_name":"field_value"}
     * @return Object - Of the target type - single object or list object - Defaults to "null" if object is empty
     */
    public static <T> T convertJsonToObject(String json, TypeReference<T> ref)
    {
        try
        {
            // A String target returns the raw reply untouched, even when it is empty or not JSON.
            if (ref.getType() == String.class)
            {
                return (T)json;
            }
            else if (json.isEmpty())
            {
                // An empty body gives null for any other target; a null body instead fails on
                // isEmpty, and the catch turns that into a RuntimeException.
                return null;
            }
            else if ("Method Not Allowed".equals(json))
            {
                // The catch below wraps this too, so callers see it as the cause of the parsing
                // exception.
                throw new RuntimeException("Method Not Allowed - confirm URL, Http Request Type, Path Params and Resource are correct");
            }

            return m_mapper.readValue(json, ref);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception parsing JSON. Server replied with:" + json, e);
        }
    }

    /**
     * @return Properties - A Property Object populated with the session's standard properties
     */
    public static Properties login() throws LoginException
    {
        // The chained overload takes the base URL from INTG_BASE_URL and sets up the QProxy side,
        // so the user and session ids get filled.
        String user = System.getProperty("INTG_DEFAULT_USER");
        String pass = System.getProperty("INTG_DEFAULT_PASS");

        return login(user, pass, true);
    }

    /**
     * Logs in with the given credentials against the given base URL.
     *
     * @see #login()
     */
    public static Properties login(String user,
                                   String password,
                                   String baseUrl,
                                   boolean instantiateQProxy)
            throws LoginException
    {
        // Create an instance of HttpClient.
        HttpClient client = new DefaultHttpClient();
        StringBuilder url = new StringBuilder(baseUrl)
                .append("/j_security_check?j_username=");
        url.append(user)
                .append("&j_password=")
                .append(password);
        String sessionString;
        try
        {
            // Create a method instance
            HttpPost post = new HttpPost(url.toString());

            // Execute login
            HttpResponse response = client.execute(post);

            // A successful form login answers with a 302 redirect; any other status, including
            // 200, is a failure, rewrapped below with the URL and user.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_MOVED_TEMPORARILY)
            {
                throw new LoginException("Login Failed");
            }

            Header[] headers = response.getHeaders("Set-Cookie");
            // The first element of the first Set-Cookie header must carry the session id;
            // sessionString then reads, for example, JSESSIONID=abc.
            sessionString = "JSESSIONID=" + headers[0].getElements()[0].getValue();
            // Need a GET on the session resource to retrieve the clientIdentifier value
            HttpGet get = HttpUtils.getGet(baseUrl + "/rest/session", sessionString, new Properties());
            client = new DefaultHttpClient();
            // An empty body makes getSession return null, so the next line throws and the catch
            // reports a login failure.
            SessionRO session = getSession(client.execute(get));
            String clientId = session.getClientIdentifier();
            String clientIdentifier = "ORA_PWEB_IA_HD_CODE_1111=" + clientId;
            String userId = "";
            String uSessionId = "";

            // BO server URL carrying the session cookies
            String boServerUrl = new StringBuilder().append(baseUrl)
                    .append("/bre/BO")
                    .append("?")
                    .append(sessionString)
                    .append("&")
                    .append(clientIdentifier).toString();

            // The BO URL is the base URL plus /bre/BO with both cookie pairs as query parameters.
            // For example, session abc and client id xyz give
            // base/bre/BO?JSESSIONID=abc&<client-id cookie>=xyz. The factory must be initialized
            // with that URL before authenticateUser runs. Without this branch, userId and
            // uSessionId stay empty strings.
            if (instantiateQProxy)
            {
                QProxyObjectFactory.initalizeClientSideQProxy(boServerUrl);

                SessionInfo info = SessionLifetime.authenticateUser(user, InetAddress.getLocalHost().getHostAddress());
                userId = Integer.toString(info.getUserId());
                uSessionId = Integer.toString(info.getSessionId());
            }

            return createProperties(sessionString, userId, uSessionId, boServerUrl, clientIdentifier);
        }
        catch (Exception e)
        {
            // Every failure in the try ends here, including the status check. The message names
            // the URL and user but masks the password, and the cause is kept.
            LoginException le = new LoginException("Login Failed to " + baseUrl + "/j_security_check with credentials: " + user + "/****");
            le.initCause(e);

            throw le;
        }
        finally
        {
            // Release the connection
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Reads the whole body with commons-io, using the platform default charset, and maps it onto
     * SessionRO; the anonymous TypeReference carries the target type.
     */
    private static SessionRO getSession(HttpResponse response) throws IOException
    {
        HttpEntity sessionEntity = response.getEntity();
        StringWriter writer = new StringWriter();
        IOUtils.copy(sessionEntity.getContent(), writer);
        String jsonString = writer.toString();
        SessionRO session = convertJsonToObject(jsonString, new TypeReference<SessionRO>()
        {
        });

        return session;
    }

    /**
     * A missing INTG_BASE_URL leaves baseUrl null. The StringBuilder in the four-argument login
     * then throws a NullPointerException before its try, so it is not wrapped in a LoginException.
     */
    public static Properties login(String user, String password, boolean instantiateQProxy) throws LoginException
    {
        return login(user, password, System.getProperty("INTG_BASE_URL"), instantiateQProxy);
    }

    /**
     * The locale, brand, time zone and compression values are fixed for every session. The ids and
     * URLs come from login.
     */
    private static Properties createProperties(String sessionString,
                                               String userId,
                                               String usessionId,
                                               String serverUrl,
                                               String clientIdentifier)
    {
        Properties properties = new Properties();
        properties.setProperty(IntgUtils.USER_ID, userId);
        properties.setProperty(IntgUtils.LANGUAGE, "en");
        properties.setProperty(IntgUtils.COUNTRY, "");
        properties.setProperty(IntgUtils.BRAND, "it");
        properties.setProperty(IntgUtils.USESSION_ID, usessionId);
        properties.setProperty(IntgUtils.USE_COMPRESSION, "false");
        properties.setProperty(IntgUtils.VARIANT, "");
        properties.setProperty(IntgUtils.REQUESTOR_LOCALE, "en_US");
        properties.setProperty(IntgUtils.TIMEZONE, "America/New_York");
        properties.setProperty(IntgUtils.SERVER_URL, serverUrl);
        // Add cookie names to cookies
        properties.put("JSESSIONID=", sessionString);
        // Like the JSESSIONID= entry above, whose key keeps its trailing equals sign, this value
        // is the full name=value cookie pair rather than the bare id.
        properties.setProperty("ORA_PWEB_IA_HD_CODE_1111", clientIdentifier);
        return properties;
    }

    /**
     * The base URL comes from INTG_BASE_URL, and HttpUtils.getPost builds the request from the
     * session id and properties. Only a 200 reply succeeds. Any failure, including another status,
     * surfaces as a LoginException with its cause attached.
     */
    public static void logout(String sessionId, Properties props) throws LoginException
    {
        // Create an instance of HttpClient.
        HttpClient client = new DefaultHttpClient();
        String url = System.getProperty("INTG_BASE_URL");
        try
        {
            String logout = new StringBuilder().append(url)
                    .append("/rest")
                    .append("/logout")
                    .toString();

            // Create a method instance
            HttpPost post = HttpUtils.getPost(logout, sessionId, props);

            // Execute logout
            HttpResponse response = client.execute(post);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
            {
                throw new LoginException("Logout Failed");
            }
        }
        catch (Exception e)
        {
            LoginException le = new LoginException("Logout Failed");
            le.initCause(e);

            throw le;
        }
        finally
        {

            // Release the connection.
            client.getConnectionManager().shutdown();
        }
    }
    /**
     * Login reads the session resource's body into this bean to get the client identifier.
     * NON_NULL leaves null fields out when writing. getPrimaryKey, getName and isOverlay are
     * ignored by Jackson, so they are never written.
     */
    @XmlRootElement(name = "Session")
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    static class SessionRO implements Serializable {
        
        private static final long serialVersionUID = 518914322808335323L;
        private String m_userName;
        private String m_ldapGuid;
        private Long m_sessionId;
        private Long m_userId;
        private String m_clientId;
        private String m_emailAddress;
        private String m_actualName;

        public SessionRO() {
        }

        public Long getUserId() {
            return m_userId;
        }

        public void setUserId(Long userId) {
            m_userId = userId;
        }

        @JsonIgnore
        public Long getPrimaryKey() {
            return m_sessionId;
        }

        @JsonIgnore
        public String getName() {
            return m_userName;
        }
        
        public String getUserName() {
            return m_userName;
        }

        public void setUserName(String userName) {
            m_userName = userName;
        }

        public String getLdapGuid() {
            return m_ldapGuid;
        }

        public void setLdapGuid(String ldapGuid) {
            m_ldapGuid = ldapGuid;
        }

        public Long getSessionId() {
            return m_sessionId;
        }

        public void setSessionId(Long sessionId) {
            m_sessionId = sessionId;
        }

        /**
         * The JSON property is clientIdentifier, named after this getter and setter pair rather
         * than the field.
         */
        public String getClientIdentifier() {
            return m_clientId;
        }

        public void setClientIdentifier(String clientIdentifier) {
            m_clientId = clientIdentifier;
        }

        public String getEmailAddress() {
            return m_emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            m_emailAddress = emailAddress;
        }

        public void setActualName(String actualName) {
            this.m_actualName = actualName;
        }

        public String getActualName() {
            return m_actualName;
        }

        @JsonIgnore
        public boolean isOverlay() {
            return false;
        }
        
    }
}
