/*
 * Mutable bean for one project-tree node: id, short and long name, parent id, node type, current
 * data date and a has-children flag. All of these are set by the full constructor or by setters,
 * with no checks.
 */
package com.pelsavia.intgtest.ro.jobservices;

public class ProjectTestRO 
{

	private String m_projId;
	private String m_shortName;
	private String m_name;
	/**
	 * Links to the parent only by id string, with no object reference, so resolving the tree is
	 * left to callers.
	 */
	private String m_parentId;
	private String m_nodeType;
	/**
	 * The current data date is kept as a String, not a Date, and is not parsed here.
	 */
	private String m_curDataDate;
	/**
	 * A stored flag, not computed from any child list; false by default.
	 */
	private boolean m_hasChildren;
	

	public ProjectTestRO() { }
	
	public ProjectTestRO(String projId, String shortName,  String name, String parentId, String nodeType, String curDataDate, boolean hasChildren)
	{
		this.m_projId = projId;
		this.m_shortName = shortName;
		this.m_name = name;
		this.m_parentId = parentId;
		this.m_nodeType = nodeType;
		this.m_curDataDate = curDataDate;
		this.m_hasChildren = hasChildren;
	}
	
	public String getProjId() {
		return m_projId;
	}
	public void setProjId(String projId) {
		this.m_projId = projId;
	}
	public String getShortName() {
		return m_shortName;
	}
	public void setShortName(String shortName) {
		this.m_shortName = shortName;
	}
	public String getName() {
		return m_name;
	}
	public void setName(String name) {
		this.m_name = name;
	}
	public String getParentId() {
		return m_parentId;
	}
	public void setParentId(String parentId) {
		this.m_parentId = parentId;
	}
	public String getNodeType() {
		return m_nodeType;
	}
	public void setNodeType(String nodeType) {
		this.m_nodeType = nodeType;
	}
	public String getCurDataDate() {
		return m_curDataDate;
	}
	public void setCurDataDate(String curDataDate) {
		this.m_curDataDate = curDataDate;
	}

	public boolean getHasChildren() {
		return m_hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.m_hasChildren = hasChildren;
	}
	
}
