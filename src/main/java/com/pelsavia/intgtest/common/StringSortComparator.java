/*
 * Orders beans by the string form of one property, read through its bean getter, for checking sort
 * results in tests.
 */
package com.pelsavia.intgtest.common;

import java.lang.reflect.Method;
import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.WordUtils;
import org.junit.Assert;

public class StringSortComparator implements Comparator<Object>
{
    private final String m_sortField;

    public StringSortComparator(String sortField)
    {
        m_sortField = sortField;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        int compare = 0;

        try
        {
            // Bean property names start with a lower-case letter
            Method method = PropertyUtils.getReadMethod(PropertyUtils.getPropertyDescriptor(o1, WordUtils.uncapitalize(m_sortField)));
            // The getter is looked up on o1 and invoked on both; toString values compare
            // lexicographically, so "10" sorts before "9".
            compare = method.invoke(o1).toString().compareTo(method.invoke(o2).toString());
        }
        catch (Exception e)
        {
            // A missing property or null value fails the test with an AssertionError instead of
            // returning.
            Assert.fail("Field [" + m_sortField
                    + "] either does not exist, or has a null value on one or both of the objects.");
        }

        return compare;
    }
}
