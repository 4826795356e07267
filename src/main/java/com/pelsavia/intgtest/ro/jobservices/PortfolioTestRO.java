/*
 * Mutable bean with a portfolio name and a has-children flag; callers set the flag rather than it
 * being derived from a child list, and it defaults to false.
 */
package com.pelsavia.intgtest.ro.jobservices;

public class PortfolioTestRO 
{

	private String m_name;
	private boolean m_hasChildren;
	
	public PortfolioTestRO() { }	
	
	public PortfolioTestRO(String name, boolean hasChildren)
	{
		this.m_name = name;
		this.m_hasChildren = hasChildren;
	}
	
	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		this.m_name = name;
	}
	
	public boolean getHasChildren() {
		return m_hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.m_hasChildren = hasChildren;
	}
	
}
