/*
 * Holds a user's name, email, phone, guid and actual name as a bean serialized to JSON with null
 * properties left out. Identity rests on the user name plus the guid: equals and hashCode both
 * combine these two, and toString shows only the user name.
 */
package com.pelsavia.intgtest.ro.securityprofiles;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Remote Object defining a user
 * 
 */
public class LdapUserROTest {

	private String m_userName;
	private String m_emailAddress;
	private String m_phoneNumber;
	private String m_guid;
	private String m_actualName;

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String userName) {
		m_userName = userName;
	}

	public String getEmailAddress() {
		return m_emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		m_emailAddress = emailAddress;
	}

	public String getPhoneNumber() {
		return m_phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		m_phoneNumber = phoneNumber;
	}

	/**
	 * Returns the same field as getUserName, so the user name appears under both properties when
	 * serialized.
	 */
	public String getName() {
		return this.m_userName;
	}

	public void setGuid(String guid) {
		this.m_guid = guid;
	}

	public String getGuid() {
		return this.m_guid;
	}

	/**
	 * Reports the fixed type "user" whatever the object's state.
	 */
	public String getType() {
		return "user";
	}

	protected void setType(String type) {

	}

	public String getActualName() {
		return m_actualName;
	}

	public void setActualName(String actualName) {
		m_actualName = actualName;
	}
	
	/**
	 * Both m_userName and m_guid must be non-null before this or hashCode runs, since each is
	 * dereferenced directly.
	 */
	public boolean equals(Object o) 
	{
		if(o instanceof LdapUserROTest)
		{
			LdapUserROTest temp = (LdapUserROTest) o;
			return (this.m_userName.equals(temp.getUserName()) && this.m_guid.equals(temp.getGuid()));
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return this.m_userName.hashCode() + this.m_guid.hashCode();
	}
	
	@Override
	public String toString()
	{
		return this.m_userName;
	}

}
