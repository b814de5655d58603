package com.wellato.adapter.criteria;

/**
 * Filters joined by one logical operator.
 */
public class CompositeFilter implements IFilter {

    /**
     * The logical operator that joins the filters.
     */
    public enum OPERATOR {
        AND, OR
    }

    private final OPERATOR operator;
    private final IFilter[] filters;

    public CompositeFilter(OPERATOR operator, IFilter[] filters) {
        this.operator = operator;
        this.filters = filters;
    }

    public OPERATOR getOperator() {
        return operator;
    }

    public IFilter[] getFilters() {
        return filters;
    }
}
