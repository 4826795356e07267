package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The DayOfWeekType represents the type for the day of the week.
 * 
 */
public enum DayOfWeekType 
{
	DOW_SUNDAY (0), // Sunday
	DOW_MONDAY (1), // Monday
	DOW_TUESDAY (2), // Tuesday
	DOW_WEDNESDAY (3), // Wednesday
	DOW_THURSDAY (4), // Thursday
	DOW_FRIDAY (5), // Friday
	DOW_SATURDAY (6), // Saturday
	NULL (-1); // default value when none set.
	
	/**
	 * This stays -1 only for NULL, so toString returns null for NULL instead of indexing
	 * DAYOFWEEKTYPE_NAMES.
	 */
	private int m_enumValue = -1;
	
	private DayOfWeekType (int type)
	{
		// The bound 6 is the last index of DAYOFWEEKTYPE_NAMES. Any value outside 0..6 is treated
		// like NULL.
		if ((type >= 0) && (type <= 6))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * The array is indexed by m_enumValue, so the printed form is one more than the value.
	 * DOW_SUNDAY (0) prints "1" and DOW_SATURDAY (6) prints "7".
	 */
	private final static String[] DAYOFWEEKTYPE_NAMES = 
	{
        "1", // Sunday
        "2", // Monday
        "3", // Tuesday
        "4", // Wednesday
        "5", // Thursday
        "6", // Friday
        "7", // Saturday
	};
	
	private static Map<String, DayOfWeekType> s_TypeMap = new HashMap<String, DayOfWeekType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// The keys are exactly the strings toString produces, so any printed day parses back to
		// the same constant.
		s_TypeMap.put ("1", DayOfWeekType.DOW_SUNDAY);
		s_TypeMap.put ("2", DayOfWeekType.DOW_MONDAY);	
		s_TypeMap.put ("3", DayOfWeekType.DOW_TUESDAY);	
		s_TypeMap.put ("4", DayOfWeekType.DOW_WEDNESDAY);	
		s_TypeMap.put ("5", DayOfWeekType.DOW_THURSDAY);	
		s_TypeMap.put ("6", DayOfWeekType.DOW_FRIDAY);	
		s_TypeMap.put ("7", DayOfWeekType.DOW_SATURDAY);	
    }    
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * The parameter can be either a string representation or the integer representation.
     * 
     * @param dayOfWeekTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return DayOfWeekType The enumeration type.
     *                 DayOfWeekType.NULL is used when the type is not known.
     */
    public static DayOfWeekType getDayOfWeekType (String dayOfWeekTypeEnumeration)
    {
        DayOfWeekType type = null;
        
        if (dayOfWeekTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.

            dayOfWeekTypeEnumeration = dayOfWeekTypeEnumeration.replace(' ', '_');
            
            // Only "1" through "7" resolve. "0", "8", an empty string or a day name all return
            // NULL.
            type = s_TypeMap.get (dayOfWeekTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }
        
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = DayOfWeekType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return DAYOFWEEKTYPE_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
