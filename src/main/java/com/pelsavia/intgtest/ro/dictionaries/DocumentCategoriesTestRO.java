/*
 * Document category dictionary entry whose category name is also its unique name.
 */
package com.pelsavia.intgtest.ro.dictionaries;

public class DocumentCategoriesTestRO implements DictionariesTestRO
{
    private String m_documentCategoryName;
    private String m_sequenceNumber;
    private String m_id;

    /**
     * Leaves id and sequence number null; the sequence number is kept as a string.
     */
    public DocumentCategoriesTestRO(String documentCategoryName)
    {
        m_documentCategoryName = documentCategoryName;
    }

    public DocumentCategoriesTestRO()
    {

    }


    public String getSequenceNumber()
    {
        return m_sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber)
    {
        m_sequenceNumber = sequenceNumber;
    }

    public String getDocumentCategoryName()
    {
        return m_documentCategoryName;
    }

    public void setDocumentCategoryName(String documentCategoryName)
    {
        m_documentCategoryName = documentCategoryName;
    }

    @Override
    public String getId()
    {
        return m_id;
    }

    /**
     * Reads the same field as getDocumentCategoryName, so setUniqueName and
     * setDocumentCategoryName overwrite each other.
     */
    @Override
    public String getUniqueName()
    {
        return m_documentCategoryName;
    }


    @Override
    public void setId(String id)
    {
        m_id = id;
    }

    @Override
    public void setUniqueName(String uniqueName)
    {
        m_documentCategoryName = uniqueName;
    }
}
