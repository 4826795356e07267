package com.pelsavia.intgtest.ro.jobservices;

/**
 * A section of a job service log, as the job service logs read by the tests hold it. JobServiceLogToTestRO extends
 * it and keeps its entries as a list of SectionItems. No test reads a member of a section, so it declares none: the
 * properties of a log are those of JobServiceLogToTestRO and its subclasses.
 */
public class SectionItems
{
    /**
     * A section holds no state, so this constructor has nothing to set.
     */
    public SectionItems()
    {
    }
}
