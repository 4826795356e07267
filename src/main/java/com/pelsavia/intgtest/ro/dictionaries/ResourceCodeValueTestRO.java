package com.pelsavia.intgtest.ro.dictionaries;

/**
 * A resource code value: a CodeValueTestRO that is built with all its fields at once.
 */
public class ResourceCodeValueTestRO extends CodeValueTestRO
{
    public ResourceCodeValueTestRO()
    {

    }

    public ResourceCodeValueTestRO(String name, String description, String parentId, String codeTypeId)
    {
        setName(name);
        setDescription(description);
        setParentId(parentId);
        setCodeTypeId(codeTypeId);
    }
}
