/*
 * Maps location field constants to property names for address parts and coordinates; toString
 * returns the name, so ADDRESS_LINE1 gives addressLine1 and LATITUDE gives latitude.
 */
package com.pelsavia.intgtest.enums.dictionaries;

public enum LocationFields {
    LOCATION_NAME("locationName"),
    ADDRESS_LINE1("addressLine1"),
    ADDRESS_LINE2("addressLine2"),
    CITY_NAME("cityName"),
    STATE_NAME("stateName"),
    COUNTRY_CODE("countryCode"),
    POSTAL_CODE("postalCode"),
    LATITUDE("latitude"),
    LONGITUDE("longitude");

    private final String m_propertyName;

    LocationFields(String propertyName) {
        this.m_propertyName = propertyName;
    }

    @Override
    public String toString() {
        return this.m_propertyName;
    }
}
