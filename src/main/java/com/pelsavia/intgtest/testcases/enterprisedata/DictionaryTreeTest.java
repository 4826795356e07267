/*
 * Exercises DictionaryTree with a node type that holds only an id and a parent id. Both tests
 * build the same seven-node tree: 1 is the root, 2, 3 and 4 sit under 1, 5 and 6 sit under 3, and
 * 7 sits under 6. They then check what removal does in each mode. In sticky mode a removed node's
 * children move up to its parent, or to null when the root goes. In normal mode the whole subtree
 * is removed with it.
 */
package com.pelsavia.intgtest.testcases.enterprisedata;

import com.pelsavia.intgtest.helper.DictionaryTree;

import org.junit.Assert;
import org.junit.Test;

public class DictionaryTreeTest
{
    @Test
    public void testStickyTree()
    {
        DictionaryTree<NodeRO> testTree = new DictionaryTree<>();
        // Sticky mode makes removal reparent children instead of dropping them, and every later
        // assert in this test depends on it.
        testTree.setIsSticky(true);

        NodeRO node1 = new NodeRO("1", null);
        NodeRO node2 = new NodeRO("2", "1");
        NodeRO node3 = new NodeRO("3", "1");
        NodeRO node4 = new NodeRO("4", "1");
        NodeRO node5 = new NodeRO("5", "3");
        NodeRO node6 = new NodeRO("6", "3");
        NodeRO node7 = new NodeRO("7", "6");
        
        // Each parent is added before its children; adding a child first is not covered by these
        // tests.
        testTree.addNode(node1);
        testTree.addNode(node2);
        testTree.addNode(node3);
        testTree.addNode(node4);
        testTree.addNode(node5);
        testTree.addNode(node6);
        testTree.addNode(node7);
        
        // These only confirm the constructor values before any removal, as a baseline for the
        // checks below.
        Assert.assertEquals(node1.getId(), node2.getParentId());
        Assert.assertEquals(node1.getId(), node3.getParentId());
        Assert.assertEquals(node1.getId(), node4.getParentId());
        Assert.assertEquals(node3.getId(), node5.getParentId());
        Assert.assertEquals(node3.getId(), node6.getParentId());
        Assert.assertEquals(node6.getId(), node7.getParentId());

        System.out.println(testTree);
        
        // Removing 3 moves 5 and 6 up to 1 while 7 keeps parent 6, so only direct children change;
        // the count drops from 7 to 6.
        testTree.removeNode(node3);
        Assert.assertFalse(testTree.getNodes().contains(node3));
        Assert.assertEquals(6, testTree.getNodes().size());
        Assert.assertEquals(node1.getId(), node2.getParentId());
        Assert.assertEquals(node1.getId(), node5.getParentId());
        Assert.assertEquals(node1.getId(), node6.getParentId());
        Assert.assertEquals(node1.getId(), node4.getParentId());
        Assert.assertEquals(node6.getId(), node7.getParentId());
        
        // With the root gone, its children 2, 4, 5 and 6 get a null parent, 7 still points at 6,
        // and 5 nodes remain.
        testTree.removeNode(node1);
        Assert.assertEquals(5, testTree.getNodes().size());
        Assert.assertFalse(testTree.getNodes().contains(node1));
        Assert.assertEquals(null, node2.getParentId());
        Assert.assertNull(node5.getParentId());
        Assert.assertNull(node4.getParentId());
        Assert.assertNull(node6.getParentId());
        Assert.assertEquals(node6.getId(), node7.getParentId());
    }
    
    @Test
    public void testNormalTree()
    {
        // No setIsSticky call here, so the tree keeps its default mode, which the asserts below
        // show removes whole subtrees.
        DictionaryTree<NodeRO> testTree = new DictionaryTree<>();

        NodeRO node1 = new NodeRO("1", null);
        NodeRO node2 = new NodeRO("2", "1");
        NodeRO node3 = new NodeRO("3", "1");
        NodeRO node4 = new NodeRO("4", "1");
        NodeRO node5 = new NodeRO("5", "3");
        NodeRO node6 = new NodeRO("6", "3");
        NodeRO node7 = new NodeRO("7", "6");
        
        testTree.addNode(node1);
        testTree.addNode(node2);
        testTree.addNode(node3);
        testTree.addNode(node4);
        testTree.addNode(node5);
        testTree.addNode(node6);
        testTree.addNode(node7);
        
        // Removing 6 also drops its child 7, leaving 7 - 2 = 5 nodes.
        testTree.removeNode(node6);
        Assert.assertFalse(testTree.getNodes().contains(node6)); //6 is removed
        Assert.assertFalse(testTree.getNodes().contains(node7)); //7 is removed (collateral damage)
        Assert.assertEquals(5, testTree.getNodes().size());
        Assert.assertEquals(node1.getId(), node2.getParentId());
        Assert.assertEquals(node1.getId(), node3.getParentId());
        Assert.assertEquals(node1.getId(), node4.getParentId());
        Assert.assertEquals(node3.getId(), node5.getParentId());
        
        // Removing root 1 takes every remaining node with it, leaving zero.
        testTree.removeNode(node1);
        Assert.assertFalse(testTree.getNodes().contains(node1));
        Assert.assertEquals(0, testTree.getNodes().size());
    }
    
    /**
     * The asserts read parent ids back from these same instances, so removal's effect on parents
     * is observed through them.
     */
    public static class NodeRO
    {
        private String m_id;
        private String m_parentId;
        
        public NodeRO(String id, String parentId)
        {
            m_id = id;
            m_parentId = parentId;
        }
        public String getParentId()
        {
            return m_parentId;
        }
        public void setParentId(String parentId)
        {
            this.m_parentId = parentId;
        }
        public String getId()
        {
            return m_id;
        }
        public void setId(String id)
        {
            this.m_id = id;
        }
    }
}
