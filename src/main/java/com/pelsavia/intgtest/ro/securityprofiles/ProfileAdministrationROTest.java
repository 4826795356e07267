/*
 * Groups one call's profile changes into three lists: removed entries as plain strings, and added
 * and changed profiles as full ProfileTestRO objects. Null lists are left out of the JSON, so an
 * unused category is simply not serialized.
 */
package com.pelsavia.intgtest.ro.securityprofiles;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Represents changes made to profiles in a single call
 * 
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class ProfileAdministrationROTest {
	private List<String> m_removed;
	private List<ProfileTestRO> m_added;
	private List<ProfileTestRO> m_changed;

	public List<String> getRemoved() {
		return m_removed;
	}

	public void setRemoved(List<String> removed) {
		m_removed = removed;
	}

	public List<ProfileTestRO> getAdded() {
		return m_added;
	}

	public void setAdded(List<ProfileTestRO> added) {
		m_added = added;
	}

	public List<ProfileTestRO> getChanged() {
		return m_changed;
	}

	public void setChanged(List<ProfileTestRO> changed) {
		m_changed = changed;
	}

	
}
