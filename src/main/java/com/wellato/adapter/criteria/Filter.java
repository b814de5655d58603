package com.wellato.adapter.criteria;

import com.wellato.adapter.criteria.filter.FilterOperation;

/**
 * One comparison: a key, a comparison type and a value. When the key is a method call, such as
 * startswith(City,Lo), the call is kept as a FilterOperation too.
 */
public class Filter implements IFilter {

    /**
     * The comparison between key and value.
     */
    public enum FilterType {
        EQ, NE, GE, GT, LE, LT
    }

    private final String filterKey;
    private final String filterValue;
    private final FilterType filterType;
    private final FilterOperation filterOperation;

    public Filter(String filterKey, String filterValue, FilterType filterType, FilterOperation filterOperation) {
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.filterType = filterType;
        this.filterOperation = filterOperation;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * Null when the key is a plain property name.
     */
    public FilterOperation getFilterOperation() {
        return filterOperation;
    }
}
