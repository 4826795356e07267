package com.pelsavia.intgtest.common;

import com.pelsavia.bo.remoting.RemoteDataSaver;
import com.pelsavia.guisupport.common.GenericDataSaver;

/**
 * The {@link RemoteDataSaver} with which BaseRestTestCase saves the User objects it creates and deletes for the LDAP
 * users of the tests. It saves through the client library's {@link GenericDataSaver}.
 */
public class IntgUsersDataSaver extends GenericDataSaver
{
    public IntgUsersDataSaver()
    {
    }
}
