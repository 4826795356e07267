/*
 * Contract for dictionary test objects: a string id and a unique name, which @JsonIgnore keeps out
 * of JSON.
 */
package com.pelsavia.intgtest.ro.dictionaries;

import org.codehaus.jackson.annotate.JsonIgnore;

public interface DictionariesTestRO
{
    public String getId();

    @JsonIgnore
    public String getUniqueName();

    public void setId(String id);

    public void setUniqueName(String uniqueName);

}
