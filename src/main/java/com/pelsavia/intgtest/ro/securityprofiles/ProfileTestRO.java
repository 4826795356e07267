/*
 * Carries a profile's display name, internal name, description, default flag, permissions and
 * users for JSON binding, skipping unknown incoming properties. Identity combines internal name,
 * display name and description: equals compares all three and hashCode sums their hashes, so all
 * three must be non-null first.
 */
package com.pelsavia.intgtest.ro.securityprofiles;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Remote Object that represents a profile
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileTestRO {

	private String m_permissionSetName;
	/**
	 * Package-private, unlike the other fields, so code in this package can read it without
	 * calling getPrivileges.
	 */
	List<PermissionsROTest> m_privileges;
	private String m_internalPermissionSetName;
	private String m_description;
	private boolean m_isDefault;
	private List<LdapUserROTest> m_users;

	public ProfileTestRO() {
		super();
	}

	/**
	 * Named isDefault and setDefault, so bean introspection exposes the flag as the property
	 * default.
	 */
	public boolean isDefault() {
		return m_isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.m_isDefault = isDefault;
	}

	public String getInternalName() {
		return m_internalPermissionSetName;
	}

	public void setInternalName(String internalPermissionSetName) {
		m_internalPermissionSetName = internalPermissionSetName;
	}

	public List<PermissionsROTest> getPrivileges() {
		return m_privileges;
	}

	public void setPrivileges(List<PermissionsROTest> privileges) {
		m_privileges = privileges;
	}

	public String getDisplayName() {
		return m_permissionSetName;
	}

	public void setDisplayName(String permissionSetName) {
		m_permissionSetName = permissionSetName;
	}

	public int hashCode() {
		return this.m_internalPermissionSetName.hashCode()
				+ this.m_permissionSetName.hashCode()
				+ this.m_description.hashCode();
	}

	public void setDescription(String description) {
		this.m_description = description;
	}

	public String getDescription() {
		return this.m_description;
	}

	public void setUsers(List<LdapUserROTest> userList) {
		m_users = userList;
	}

	public List<LdapUserROTest> getUsers() {
		return m_users;
	}

	/**
	 * Users, privileges and the default flag play no part in equality.
	 */
	public boolean equals(Object o) {
		if (o instanceof ProfileTestRO) {
			ProfileTestRO temp = (ProfileTestRO) o;
			return (this.m_internalPermissionSetName.equals(temp
					.getInternalName())
					&& this.m_permissionSetName.equals(temp.getDisplayName()) && this.m_description
						.equals(temp.getDescription()));
		} else {
			return false;
		}
	}

}
