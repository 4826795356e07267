/*
 * Lets test code record errors, read them back later and reset them.
 */
package com.pelsavia.intgtest.common;

import java.util.Collection;

public interface ExceptionTracker
{

    public abstract void addException(Throwable e);

    public abstract Collection<Throwable> getExceptions();

    public abstract void clearExceptions();

}
