package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The RecurrenceScheduleType represents the type for the recurrence of the scheduled service job.
 * 
 */
public enum RecurrenceScheduleType 
{
	ASAP (0), // As Soon As Possible	
	MINUTELY (1), // Minutely	
	XMINUTELY (2), // XMinutely	
	XHOURLY (3), // XHourly	
	XDAILY (4), // XDaily	
	HOURLY (5), // Hourly	
	THREEHOUR (6), // 3-Hour
	SIXHOUR (7), // 6-Hour	
	TWELVEHOUR (8), // 12-Hour	
	DAILY (9), // Daily	
	WEEKLY (10), // Weekly	
	BIWEEKLY (11), // 2-Week
	MONTHLY (12), // Monthly	
	IMMEDIATELY (13), // Run Immediately
	NONE (14), // None
	/**
	 * NULL is distinct from NONE. NONE (14) has a printed name and a map key, while NULL marks
	 * absent or unrecognised input and prints as null.
	 */
	NULL (-1); // default value when none set.
	
	private int m_enumValue = -1;
	
	/**
	 * Values outside 0..14 leave m_enumValue at -1.
	 */
	private RecurrenceScheduleType (int type)
	{
		// The bound 14 is the last index of RECURRENCESCHEDULETYPE_NAMES. Raise it together with
		// the array and the map when adding a type.
		if ((type >= 0) && (type <= 14))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * The array is indexed by m_enumValue. ASAP (0) prints "rst_ASAP", IMMEDIATELY (13) prints
	 * "rst_dependent", and NONE (14) prints "rst_none".
	 */
	private final static String[] RECURRENCESCHEDULETYPE_NAMES = 
	{
        "rst_ASAP",
        "rst_minute",
        "rst_minute",
        "rst_xhour",
        "rst_xday",
        "rst_hour",
        "rst_threehour",
        "rst_sixhour",
        "rst_twelvehour",
        "rst_day",
        "rst_weekly",
        "rst_twoweek",
        "rst_month",
        "rst_dependent",
        "rst_none",
	};
	
	private static Map<String, RecurrenceScheduleType> s_TypeMap = new HashMap<String, RecurrenceScheduleType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// toString gives "rst_ASAP", and the lookup lowercases it to "rst_asap", so this key lets
		// it parse back.
		s_TypeMap.put ("rst_asap", RecurrenceScheduleType.ASAP);
		s_TypeMap.put ("rst_minute", RecurrenceScheduleType.MINUTELY);	
		s_TypeMap.put ("rst_minute", RecurrenceScheduleType.XMINUTELY);	
		s_TypeMap.put ("rst_xhour", RecurrenceScheduleType.XHOURLY);	
		s_TypeMap.put ("rst_xday", RecurrenceScheduleType.XDAILY);	
		s_TypeMap.put ("rst_hour", RecurrenceScheduleType.HOURLY);		
		s_TypeMap.put ("rst_threehour", RecurrenceScheduleType.THREEHOUR);
		s_TypeMap.put ("rst_sixhour", RecurrenceScheduleType.SIXHOUR);
		s_TypeMap.put ("rst_twelvehour", RecurrenceScheduleType.TWELVEHOUR);
		s_TypeMap.put ("rst_day", RecurrenceScheduleType.DAILY);
		s_TypeMap.put ("rst_weekly", RecurrenceScheduleType.WEEKLY);
		s_TypeMap.put ("rst_twoweek", RecurrenceScheduleType.BIWEEKLY);
		s_TypeMap.put ("rst_month", RecurrenceScheduleType.MONTHLY);
		// The string "rst_dependent" resolves to IMMEDIATELY, matching its entry at index 13 of
		// the names array.
		s_TypeMap.put ("rst_dependent", RecurrenceScheduleType.IMMEDIATELY);
		s_TypeMap.put ("rst_none", RecurrenceScheduleType.NONE);
    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * 
     * @param recurrenceScheduleTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return RecurrenceScheduleType The enumeration type.
     *                 RecurrenceScheduleType.NULL is used when the type is not known.
     */
    public static RecurrenceScheduleType getRecurrenceScheduleType (String recurrenceScheduleTypeEnumeration)
    {
        RecurrenceScheduleType type = null;
        
        if (recurrenceScheduleTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.

			recurrenceScheduleTypeEnumeration = recurrenceScheduleTypeEnumeration.replace(' ', '_');
            
            // Input "RST Day" becomes "rst_day" and resolves to DAILY. Null, empty or unmapped
            // input returns NULL.
            type = s_TypeMap.get (recurrenceScheduleTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }
  
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = RecurrenceScheduleType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return RECURRENCESCHEDULETYPE_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
