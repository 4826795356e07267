/*
 * Describes the actions allowed on one resource type, with a resource URI, one-way actions and
 * linked privileges, serialized to JSON without null fields. Equality, hashing and ordering all
 * key on the resource type; equals also requires the action lists to overlap through their first
 * entries. Because setActions sorts the list, the first entry is the alphabetically smallest
 * action whenever the list came through that setter.
 */
package com.pelsavia.intgtest.ro.securityprofiles;

import com.pelsavia.enm.Privilege;

import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Object representing the permissions a user or a profile
 * may have for a specific type of resources
 * 
 */
public class PermissionsROTest implements Comparable <PermissionsROTest>{

	private String m_resourceType;
	private List<String> m_actions;
	private String m_resourceURI;
	private List<String> m_oneWayActions;
	private List<Privilege> m_linkedPrivileges;

	public String getResourceType() {
		return m_resourceType;
	}

	public void setResourceType(String resourceType) {
		m_resourceType = resourceType;
	}

	public List<String> getActions() {
		return m_actions;
	}

	/**
	 * Sorts the given list in place, so the caller's own list is reordered as well.
	 */
	public void setActions(List<String> actions) {
		m_actions = actions;
		if (m_actions != null) {
			Collections.sort(m_actions);
		}

	}

	public String getResourceURI() {
		return m_resourceURI;
	}

	public void setResourceURI(String resourceURI) {
		m_resourceURI = resourceURI;
	}

	/**
	 * Example: this has actions [read, write] and the other has [write]; the other lacks read, but
	 * this contains write, so they match. A null list against an empty or non-empty one gives
	 * false, while two nulls or two empty lists match.
	 */
	public boolean equals(Object ro) {
		boolean match = true;
		if (ro instanceof PermissionsROTest) {
			PermissionsROTest castedRo = (PermissionsROTest) ro;
			match = this.m_resourceType.equals(castedRo.getResourceType());
			if (match) {
				// Actions match when the first action of either side is contained in the other side's actions
				if ((m_actions == null && castedRo.getActions() == null)
						|| (m_actions != null && m_actions.isEmpty()
								&& castedRo.getActions() != null && castedRo.getActions().isEmpty())) {
					match = true;
				} else {
					boolean actionMatch1 = false;
					if (m_actions != null && m_actions.size() > 0
							&& castedRo.getActions() != null) {
						actionMatch1 = castedRo.getActions().contains(
								m_actions.get(0));
					}
					boolean actionMatch2 = false;
					if (((PermissionsROTest) ro).getActions() != null
							&& castedRo.getActions().size() > 0
							&& m_actions != null) {
						actionMatch2 = m_actions.contains(castedRo.getActions().get(0));
					}
					match = (actionMatch1 || actionMatch2);
				}

			}
		} else {
			match = false;
		}

		return match;
	}

	/**
	 * Hashes only the resource type, which equals requires to match, so equal objects share a
	 * hash.
	 */
	public int hashCode() {
		return this.m_resourceType.hashCode();
	}

	/**
	 * Orders by resource type alone, so instances differing only in actions compare as 0.
	 */
	public int compareTo(PermissionsROTest o) {
		return this.m_resourceType.compareTo(o.getResourceType());
	}

	public List<Privilege> getLinkedPrivileges() {
		return m_linkedPrivileges;
	}

	public void setLinkedPrivileges(List<Privilege> linkedPrivileges) {
		m_linkedPrivileges = linkedPrivileges;
	}

	public List<String> getOneWayActions() {
		return m_oneWayActions;
	}

	public void setOneWayActions(List<String> actions) {
		m_oneWayActions=actions;
		
	}

	public String toString()
	{
		return (this.getResourceType() + " action: " + this.getActions());
	}
	
}
