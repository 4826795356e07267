package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The JobStatus represents the status of the scheduled service job being run. 
 * 
 */
public enum JobStatus 
{
	PENDING (0), // Pending
	RUNNING (1), // Running
	COMPLETE (2), // Complete
	FAILED (3), // Failed
	CANCELLED (4), // Canceled
	DELEGATED (5), // Delegated.
	COMPLETEDWITHERRORS (6), // Completed with errors
	NULL (-1); // default value when none set.
	
	/**
	 * Values outside 0..6 leave m_enumValue at -1, so NULL prints as null.
	 */
	private JobStatus (int type)
	{
		if ((type >= 0) && (type <= 6))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * This is declared after the constructor, but Java runs field initializers before the
	 * constructor body. The constructor's assignment therefore wins, and only NULL keeps -1.
	 */
	private int m_enumValue = -1;
	
	/**
	 * The array is indexed by m_enumValue. CANCELLED (4) prints "JS_Cancelled" and
	 * COMPLETEDWITHERRORS (6) prints "JS_CompError".
	 */
	private final static String[] JOBSTATUS_NAMES = 
	{
        "JS_Pending",
        "JS_Running",
        "JS_Complete",
        "JS_Failed",
        "JS_Cancelled",
        "JS_Delegated",
        "JS_CompError",
	};
	
	private static Map<String, JobStatus> s_TypeMap = new HashMap<String, JobStatus>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// Keys are the array names in lower case, so toString output parses back to the same
		// constant.
		s_TypeMap.put ("js_pending", JobStatus.PENDING);
		s_TypeMap.put ("js_running", JobStatus.RUNNING);
		s_TypeMap.put ("js_complete", JobStatus.COMPLETE);
		s_TypeMap.put ("js_failed", JobStatus.FAILED);
		s_TypeMap.put ("js_cancelled", JobStatus.CANCELLED);
		s_TypeMap.put ("js_delegated", JobStatus.DELEGATED);
		s_TypeMap.put ("js_comperror", JobStatus.COMPLETEDWITHERRORS);
    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * 
     * @param jobStatusEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return JobStatus The enumeration type.
     *                 JobStatus.NULL is used when the type is not known.
     */
    public static JobStatus getJobStatus (String jobStatusEnumeration)
    {
        JobStatus type = null;
        
        if (jobStatusEnumeration != null)
        {
            // Replace spaces with underscores in the type.
        	
        	jobStatusEnumeration = jobStatusEnumeration.replace(' ', '_');
            
            // Input "JS Failed" becomes "js_failed" and resolves to FAILED. Anything unmapped
            // returns NULL.
            type = s_TypeMap.get (jobStatusEnumeration.toLowerCase (Locale.ENGLISH));
        }
  
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = JobStatus.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return JOBSTATUS_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
