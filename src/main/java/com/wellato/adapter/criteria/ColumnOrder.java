package com.wellato.adapter.criteria;

/**
 * One column of a sort order, ascending or descending.
 */
public class ColumnOrder {

    private final String columnName;
    private final boolean ascending;

    public ColumnOrder(String columnName, boolean ascending) {
        this.columnName = columnName;
        this.ascending = ascending;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isAscending() {
        return ascending;
    }
}
