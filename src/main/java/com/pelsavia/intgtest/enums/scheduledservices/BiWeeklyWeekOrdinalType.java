package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The BiWeeklyWeekOrdinalType represents the type for the week ordinal type.
 * 
 */
public enum BiWeeklyWeekOrdinalType 
{
	/**
	 * The value in parentheses indexes BIWEEKLYWEEKORDINALTYPE_NAMES, so each value must match its
	 * name's position in that array.
	 */
	WO_FIRST (0), // First
	WO_LAST (1), // Last
	NULL (-1); // default value when none set.
	
	/**
	 * This stays -1 only for NULL, so toString returns null for NULL and never indexes the names
	 * array with it.
	 */
	private int m_enumValue = -1;
	
	private BiWeeklyWeekOrdinalType (int type)
	{
		// Values outside 0..1 leave m_enumValue at -1. The upper bound must equal the last index
		// of the names array.
		if ((type >= 0) && (type <= 1))
		{
			m_enumValue = type;
		}
	}	
	
	/**
	 * WO_FIRST (0) prints "1" and WO_LAST (1) prints "5". These are the same strings
	 * MonthlyWeekOrdinalType uses for its first and last.
	 */
	private final static String[] BIWEEKLYWEEKORDINALTYPE_NAMES = 
	{
        "1",
        "5",
	};
	
	private static Map<String, BiWeeklyWeekOrdinalType> s_TypeMap = new HashMap<String, BiWeeklyWeekOrdinalType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		s_TypeMap.put ("1", BiWeeklyWeekOrdinalType.WO_FIRST);
		s_TypeMap.put ("5", BiWeeklyWeekOrdinalType.WO_LAST);	

    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * The parameter can be either a string representation or the integer representation.
     * 
     * @param biWeeklyWeekOrdinalTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return BiWeeklyWeekOrdinalType The enumeration type.
     *                 BiWeeklyWeekOrdinalType.NULL is used when the type is not known.
     */
    public static BiWeeklyWeekOrdinalType getBiWeeklyWeekOrdinalType (String biWeeklyWeekOrdinalTypeEnumeration)
    {
        BiWeeklyWeekOrdinalType type = null;
        
        if (biWeeklyWeekOrdinalTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.

            biWeeklyWeekOrdinalTypeEnumeration = biWeeklyWeekOrdinalTypeEnumeration.replace(' ', '_');
            
            // Lowercasing with Locale.ENGLISH keeps the lookup independent of the default locale.
            // Null, empty or unmapped input ends as NULL.
            type = s_TypeMap.get (biWeeklyWeekOrdinalTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }

        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = BiWeeklyWeekOrdinalType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			return BIWEEKLYWEEKORDINALTYPE_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
