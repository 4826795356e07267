package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The MonthlyWeekOrdinalType represents the type for the week ordinal type.
 * 
 */
public enum MonthlyWeekOrdinalType 
{
	WO_FIRST (0), // First
	WO_SECOND (1), // Second
	WO_THIRD (2), // Third
	WO_FOURTH (3), // Fourth
	WO_LAST (4), // Last
	NULL (-1); // default value when none set.
	
	/**
	 * This stays -1 only for NULL, so toString returns null for NULL.
	 */
	private int m_enumValue = -1;
	
	private MonthlyWeekOrdinalType (int type)
	{
		// The bound 4 is the last index of MONTHLYWEEKORDINALTYPE_NAMES.
		if ((type >= 0) && (type <= 4))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * The printed form is the value plus one: WO_FIRST (0) prints "1" and WO_LAST (4) prints "5".
	 */
	private final static String[] MONTHLYWEEKORDINALTYPE_NAMES = 
	{
        "1",
        "2",
        "3",
        "4",
        "5"
	};
	
	private static Map<String, MonthlyWeekOrdinalType> s_TypeMap = new HashMap<String, MonthlyWeekOrdinalType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// Keys "1" through "5" match the printed forms. "5" means last, the same string
		// BiWeeklyWeekOrdinalType uses for WO_LAST.
		s_TypeMap.put ("1", MonthlyWeekOrdinalType.WO_FIRST);
		s_TypeMap.put ("2", MonthlyWeekOrdinalType.WO_SECOND);	
		s_TypeMap.put ("3", MonthlyWeekOrdinalType.WO_THIRD);	
		s_TypeMap.put ("4", MonthlyWeekOrdinalType.WO_FOURTH);	
		s_TypeMap.put ("5", MonthlyWeekOrdinalType.WO_LAST);	
    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * The parameter can be either a string representation or the integer representation.
     * 
     * @param monthlyWeekOrdinalTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return MonthlyWeekOrdinalType The enumeration type.
     *                 MonthlyWeekOrdinalType.NULL is used when the type is not known.
     */
    public static MonthlyWeekOrdinalType getMonthlyWeekOrdinalType (String monthlyWeekOrdinalTypeEnumeration)
    {
        MonthlyWeekOrdinalType type = null;
        
        if (monthlyWeekOrdinalTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.
           
        	monthlyWeekOrdinalTypeEnumeration = monthlyWeekOrdinalTypeEnumeration.replace(' ', '_');
            
            // Only "1" through "5" resolve. "0", "6" or an empty string returns NULL.
            type = s_TypeMap.get (monthlyWeekOrdinalTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }
  
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = MonthlyWeekOrdinalType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return MONTHLYWEEKORDINALTYPE_NAMES[m_enumValue];
		}
		
		return null;
	}

}
