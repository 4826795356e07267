/*
 * Holds a location for the tests: its name, address lines, city, state, country code, postal code
 * and coordinates, plus an id. The name is the unique name, so getLocationName and getUniqueName
 * read one field. Only the name and coordinates can be set through a constructor; the address
 * fields start null and are filled in by setters.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class LocationsTestRO implements DictionariesTestRO
{
    private String m_locationName;
    private String m_addressLine1;
    private String m_addressLine2;
    private String m_cityName;
    private String m_stateName;
    private String m_countryCode;
    private String m_postalCode;
    /**
     * Latitude and longitude are kept as Strings exactly as passed in; no range or number check is
     * made here, so any text, e.g. "abc", is stored.
     */
    private String m_latitude;
    private String m_longitude;
    /**
     * Stays null until setId; neither constructor sets it.
     */
    private String m_id;

    public LocationsTestRO(String locationName, String latitude, String longitude)
    {
        m_locationName = locationName;
        m_latitude = latitude;
        m_longitude = longitude;
    }

    public LocationsTestRO()
    {

    }

    public String getLocationName()
    {
        return m_locationName;
    }

    public void setLocationName(String locationName)
    {
        m_locationName = locationName;
    }

    public String getAddressLine1()
    {
        return m_addressLine1;
    }

    public void setAddressLine1(String addressLine1)
    {
        m_addressLine1 = addressLine1;
    }

    public String getAddressLine2()
    {
        return m_addressLine2;
    }

    public void setAddressLine2(String addressLine2)
    {
        m_addressLine2 = addressLine2;
    }

    public String getCityName()
    {
        return m_cityName;
    }

    public void setCityName(String cityName)
    {
        m_cityName = cityName;
    }

    public String getStateName()
    {
        return m_stateName;
    }

    public void setStateName(String stateName)
    {
        m_stateName = stateName;
    }

    public String getCountryCode()
    {
        return m_countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        m_countryCode = countryCode;
    }

    public String getPostalCode()
    {
        return m_postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        m_postalCode = postalCode;
    }

    public String getLatitude()
    {
        return m_latitude;
    }

    public void setLatitude(String latitude)
    {
        m_latitude = latitude;
    }

    public String getLongitude()
    {
        return m_longitude;
    }

    public void setLongitude(String longitude)
    {
        m_longitude = longitude;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    @Override
    public String getUniqueName()
    {
        return m_locationName;
    }

    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    /**
     * Renames the location, since the unique name and the location name are one field.
     */
    @Override
    public void setUniqueName(String uniqueName)
    {
        m_locationName = uniqueName;
    }
}
