package com.pelsavia.intgtest.common;

import com.pelsavia.guisupport.common.GenericDataSaver;

/**
 * The data saver the tests use to save the business objects they create, update and delete. It saves through the
 * client library's {@link GenericDataSaver}: one save request for the store's added, changed and deleted objects.
 */
public class IntgDataSaver extends GenericDataSaver
{
    public IntgDataSaver()
    {
    }
}
