/*
 * Dictionary resource for a parent type K whose children of type V are read from a path below the
 * parent. The constructors store a second type reference and a default child path. readChildren
 * passes these, with a path from the caller, to the inherited readItems, so the children are
 * decoded as V rather than K.
 */
package com.pelsavia.intgtest.helper;

import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.ro.dictionaries.RiskScoreThresholdsTestRO;

import java.util.List;
import java.util.Properties;

import org.codehaus.jackson.type.TypeReference;

/**
 * Represents a Master Child or one-to-many relationship between dictionaries. <br/>
 * The children are read with their own TypeReference from a child path below the parent, e.g.
 *
 * <pre>
 * TypeReference<IntgResponseWrapper<List<CauseAndEffectTestRO>>> ref = new TypeReference<IntgResponseWrapper<List<CauseAndEffectTestRO>>>() {};
 * </pre>
 */
public class MasterChildDictionaryIntgResource<K,V> extends FlatDictionaryIntgResource<K>
{
    /**
     * Protected so subclasses can read it; replacing it through setChildReferenceType changes how
     * every later readChildren call decodes.
     */
    protected TypeReference<IntgResponseWrapper<List<V>>> m_childReferenceType;
    private String m_childPath;

    public MasterChildDictionaryIntgResource(DictionaryType type, TypeReference<IntgResponseWrapper<List<K>>> ref,
                                             TypeReference<IntgResponseWrapper<List<V>>> childRef, String childPath)
    {
        super(type, ref);
        setChildReferenceType(childRef);
        setChildPath(childPath);
    }

    public void setChildPath(String childPath)
    {
        m_childPath = childPath;
    }

    /**
     * Same as the first constructor, but passes custom session properties to the superclass.
     */
    public MasterChildDictionaryIntgResource(DictionaryType type, TypeReference<IntgResponseWrapper<List<K>>> items,
                                             TypeReference<IntgResponseWrapper<List<V>>> childRef, String childPath,
                                             Properties customSessionProps)
    {
        super(type, items, customSessionProps);
        setChildReferenceType(childRef);
        setChildPath(childPath);
    }

    public void setChildReferenceType(TypeReference<IntgResponseWrapper<List<V>>> ref)
    {
        m_childReferenceType = ref;
    }

    /**
     * The childPath given here replaces the one stored by the constructor; both paths and the
     * child type reference are passed to readItems unchanged.
     */
    public List<V> readChildren(String addtionalPath, String childPath)
    {
        return readItems(m_childReferenceType, addtionalPath, childPath);
    }

    /**
     * Uses the child path given at construction or by the latest setChildPath call.
     */
    public List<V> readChildren(String addtionalPath)
    {
        return readChildren(addtionalPath, m_childPath);
    }

    /**
     * Scans the list in order and returns the first threshold whose level equals the given one, or
     * null when none match or the list is empty; a null level argument matches nothing, because
     * equals(null) is false.
     */
    protected RiskScoreThresholdsTestRO getThresholdByLevel(List<RiskScoreThresholdsTestRO> thresholds, Integer level)
    {
        for (RiskScoreThresholdsTestRO threshold : thresholds)
        {
            if (threshold.getLevel().equals(level))
                return threshold;
        }
        return null;
    }

}
