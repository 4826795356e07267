package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;

import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.codehaus.jackson.type.TypeReference;

/**
 * Represents and manages a list of dictionaries that have a root, parentId structure. <br/>
 */
public class SimpleTreeDictionaryIntgResource<T> extends FlatDictionaryIntgResource<T>
{
    /**
     * Bean property written by setParentId, so T needs a writable parentId property.
     */
    private static final String PARENT_ID = "parentId";

    private DictionaryTree<T> m_tree = new DictionaryTree<T>();

    public SimpleTreeDictionaryIntgResource(DictionaryType path, TypeReference<IntgResponseWrapper<List<T>>> ref)
    {
        super(path, ref);

        /*
         * Funding sources are kept in a sticky tree: children follow their parent.
         */
        if (path.equals(DictionaryType.FUNDING_SOURCES))
        {
            m_tree.setIsSticky(true);
        }
    }

    /**
     * This will set the node in the tree as well as save the node to the database.
     *
     * @param node the node to create
     */
    public void createNode(T node)
    {
        // The node is saved to the server before it is added to the local tree, so a failed create
        // leaves the tree unchanged.
        createItems(node);
        m_tree.addNode(node);

    }

    public void createChildNode(T node, T parentNode)
    {
        // The parent id has to be set before createNode, because the node is sent to the server as
        // it stands.
        setParentId(node, getId(parentNode));
        createNode(node);

    }

    public void deleteNode(String id)
    {
        // The node is removed locally first, so a sticky update sends only the remaining nodes.
        // The server delete comes last.
        m_tree.removeNode(getNode(id));
        if(m_tree.getIsSticky()){
            /*
             * In a sticky tree the remaining nodes are sent back to the server before the delete.
             */
            updateItems((T[])m_tree.getNodes().toArray());
        }
        deleteItems(id);
    }

    public void updateNode(T node)
    {
        updateItems(node);

    }

    public List<T> readServerNodes()
    {
        // The fresh tree keeps the sticky setting. It replaces the local tree only when the server
        // returns at least one node, so an empty read keeps the old tree.
        DictionaryTree<T> tempTree = new DictionaryTree<T>();
        tempTree.setIsSticky(m_tree.getIsSticky());

        List<T> serverNodes = readItems();
        if (serverNodes.size() > 0)
        {
            for (T dict : serverNodes)
            {
                tempTree.addNode(dict);
            }
            m_tree = tempTree;
        }
        return serverNodes;


    }

    /**
     * Will return the node from the tree matching the given value.
     *
     * @param idValue the value to look for
     * @return the matching node, or null
     */
    public T getNode(String idValue)
    {
        // Searches only the local tree; it makes no server call.
        return getRO(idValue, m_tree.getNodes());
    }

    public List<T> getChildren(String uniqueName)
    {
        // The node is found by the given name in the local tree, and its id is passed on as a
        // string.
        return m_tree.getChildren(getId(getNode(uniqueName)).toString());

    }

    @Override
    public void save()
    {
        super.save();
        // Rebuilds the local tree from the server after saving.
        readServerNodes();
    }


    private void setParentId(T node, Object parentId)
    {
        try
        {
            PropertyUtils.setProperty(node, PARENT_ID, parentId);
        } catch (Exception e)
        {
            throw new IntgRequestException("Could not set Parent ID on: " + node);
        }

    }
}
