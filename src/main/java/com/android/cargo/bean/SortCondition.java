/*
 * Pairs a sort field name with an integer type as one sort criterion.
 */
package com.android.cargo.bean;

/**
 * 排序
 */
public class SortCondition {

    private String sortField; // 排序字段
    private Integer type; // 状态

    /**
     * The int argument is boxed, so type is non-null until setType(null).
     */
    public SortCondition(String sortField, int type) {
        this.sortField = sortField;
        this.type = type;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
