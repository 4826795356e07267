package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The JobDataDateUpdateType represents the type to update the data date to.
 * 
 */
public enum JobDataDateUpdateType 
{

	CURRENT (0), // Current
	CURRENT_PLUS (1), // Current Plus
	SERVICE_TIME (2), // Service Time
	NULL (-1); // default value when none set.

	/**
	 * This stays -1 only for NULL, so toString returns null for NULL.
	 */
	private int m_enumValue = -1;
	
	private JobDataDateUpdateType (int type)
	{
		// The bound 2 is the last index of JOBDATADATEUPDATETYPE_NAMES. Raise it together with the
		// array when adding a type.
		if ((type >= 0) && (type <= 2))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * The array is indexed by m_enumValue in value order, so CURRENT_PLUS (1) prints "UT_Plus".
	 */
	private final static String[] JOBDATADATEUPDATETYPE_NAMES = 
	{
        "UT_Current",
        "UT_Plus",
        "UT_Service"
	};
	
	private static Map<String, JobDataDateUpdateType> s_TypeMap = new HashMap<String, JobDataDateUpdateType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// Each key is a name from the array in lower case, because the lookup lowercases its
		// input. For example, "UT_Plus" becomes "ut_plus".
		s_TypeMap.put ("ut_current", JobDataDateUpdateType.CURRENT);
		s_TypeMap.put ("ut_plus", JobDataDateUpdateType.CURRENT_PLUS);	
		s_TypeMap.put ("ut_service", JobDataDateUpdateType.SERVICE_TIME);			
    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * 
     * @param jobDataDateUpdateTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return JobDataDateUpdateType The enumeration type.
     *                 JobDataDateUpdateType.NULL is used when the type is not known.
     */
    public static JobDataDateUpdateType getJobDataDateUpdateType (String jobDataDateUpdateTypeEnumeration)
    {
        JobDataDateUpdateType type = null;
        
        if (jobDataDateUpdateTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.

        	jobDataDateUpdateTypeEnumeration = jobDataDateUpdateTypeEnumeration.replace(' ', '_');
            
            // Input "UT Current" becomes "UT_Current" and then "ut_current", so it resolves to
            // CURRENT.
            type = s_TypeMap.get (jobDataDateUpdateTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }
  
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = JobDataDateUpdateType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return JOBDATADATEUPDATETYPE_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
