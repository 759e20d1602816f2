/*
 * Holds one sort rule as a field name and an Integer type, both null until set through the
 * setters.
 */
package com.android.cargo.rank;

public class SortCondition
{
    private String sortField ;
    private Integer type;

    public String getSortField()
    {
        return sortField;
    }

    public void setSortField(String sortField)
    {
        this.sortField = sortField;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }
}
