package com.pelsavia.intgtest.ro.securityprofiles;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Object representing all modules that can be
 * considered for permission data, all privilege modules available for this
 * given profile and all available users
 * 
 */
public class ProfileInfoROTest {
	private List<String> m_modules;
	private List<PermissionsROTest> m_privileges;
	private List<LdapUserROTest> m_users;

	public List<String> getModules() {
		return m_modules;
	}

	public void setModules(List<String> modules) {
		m_modules = modules;
	}

	/**
	 * The accessors are named for permissions even though the field is m_privileges, so the JSON
	 * property is "permissions".
	 */
	public List<PermissionsROTest> getPermissions() {
		return m_privileges;
	}

	public void setPermissions(List<PermissionsROTest> privileges) {
		m_privileges = privileges;
	}

	public List<LdapUserROTest> getUsers() {
		return m_users;
	}

	public void setUsers(List<LdapUserROTest> users) {
		m_users = users;
	}
}
