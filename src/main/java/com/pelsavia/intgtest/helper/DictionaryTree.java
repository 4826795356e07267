/*
 * Keeps dictionary items as a parent-to-children tree, reading and writing their id, parentId and
 * uniqueName bean properties through PropertyUtils. addNode files each node under its parent id;
 * removeNode takes it out and either drops its whole subtree or, when sticky, lifts its children
 * one level up. getNodes, findNode and toString work on the flattened child lists, and property
 * access failures surface as IntgRequestException.
 */
package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.exception.IntgRequestException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class DictionaryTree<T> {

    /**
     * Maps each parent id to its direct children in insertion order; top-level nodes sit under
     * ROOT_ID, so a node is reachable only through its parent's list.
     */
    private final Map<String, List<T>> m_tree = new HashMap<String, List<T>>();
    private static final String ROOT_ID = "ROOT";
    /**
     * When true, removing a node hands its children to the node's own parent instead of dropping
     * the subtree.
     */
    private boolean m_isSticky = false;
    private static final String ID = "id";
    private static final String PARENT_ID = "parentId";
    private static final String NAME = "uniqueName";
  
    private void setChildren(List<T> children, String id) {
        m_tree.put(id, children);
    }
    
    public void setIsSticky(boolean isSticky){
        this.m_isSticky = isSticky;
    }
    
    public boolean getIsSticky() {
        return m_isSticky;
    }
    
    public List<T> getChildren(String id) {
        List<T> children = m_tree.get(id);
        // Unknown ids yield an immutable empty list, so callers that add to the result must first
        // check containsKey, as addNode does.
        return children == null ? Collections.<T>emptyList() : children;
    }
    
    public void addNode(T node) {
        String parentId = getParentId(node);
        if(m_tree.containsKey(parentId)) {
            getChildren(parentId).add(node);
        }
        else {
           List<T> newChildHome = new ArrayList<T>() ;
           newChildHome.add(node);
           setChildren(newChildHome, parentId);
        }
    }
    
    public void removeNode(T node){
        String parentId = getParentId(node);
        String nodeId = getId(node);
        // Only a node that has children has an entry keyed by its own id.
        if (m_tree.containsKey(nodeId)) {
            if (m_isSticky){
                List<T> moveList = getChildren(nodeId);
                for(T tempNode: moveList){
                    // Rewrites each child's parentId so later lookups find the new parent; e.g.
                    // removing B from ROOT->A->B->C moves C under A with parentId A.
                    setParentId(tempNode, parentId);
                }
                getChildren(parentId).addAll(moveList);
                m_tree.remove(nodeId);
            }
            else {
                removeFamily(node);
            }
        }
        // Runs in both modes and for leaf nodes too, removing the node from its parent's list by
        // equals.
        getChildren(parentId).remove(node);
    }
    
    /**
     * Drops the child lists of the node and of each descendant depth-first, which removes them
     * from getNodes.
     */
    private void removeFamily(T node){
        String nodeId = getId(node);
        List<T> children = getChildren(nodeId);
        if (children != null) {
            for (T child : children) {
                removeFamily(child);
            }
            m_tree.remove(nodeId);
        }
    }
    
    private String getParentId(T node){
        String parentId = null;
        try
        {
            Object tempId = PropertyUtils.getProperty(node, PARENT_ID);
            if (tempId != null){
                parentId = String.valueOf(tempId);
            }
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get ID from Node: " + node);
        }
        if (parentId == null) {
            parentId = ROOT_ID;
        }
        return parentId;
    }
    
    
    private void setParentId(T node, String parentId){
        try
        {
            // Reverses the ROOT mapping, so a node moved to top level gets a null parentId, as
            // getParentId expects.
            if (parentId.equals(ROOT_ID)){
                parentId = null;
            }
            PropertyUtils.setProperty(node, PARENT_ID, parentId);
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not set Parent ID on Node: " + node);
        }
    }
    
    private String getId(T node) {
        try
        {
            return String.valueOf(PropertyUtils.getProperty(node, ID));
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get ID from Node: " + node);
        }
    }
    public List<T> getNodes(){
        List<T> nodes = new ArrayList<T>();
        // Order follows HashMap iteration, so parents are not guaranteed to come before their
        // children.
        for(List<T> children : m_tree.values()){
            nodes.addAll(children);
        }
        return nodes;
    }
    
    private String getName(T node){
        try
        {
            return String.valueOf(PropertyUtils.getProperty(node, NAME));
        }
        catch (Exception e)
        {
            throw new IntgRequestException("Could not get Unique Name from Node: " + node);
        }
    }
    public String toString() {
        StringBuilder treeList = new StringBuilder(ROOT_ID);
        for(T node: getNodes()){
            treeList.append("->" + getId(node));
        }
        return treeList.toString();
    }
    /**
     * Scans by uniqueName and returns the first match in getNodes order, or null.
     */
    public T findNode(String nodeName) {
        for (T node: getNodes()) {
            if (getName(node).equals(nodeName)) {
                return node;
            }
        }
        return null;
    }
    
}
