package com.wellato.adapter.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * What a query asks for: filters, selected fields, sort order and the related entities to expand.
 * A new Criteria has no filters and an expand tree whose root holds no data and no children.
 */
public class Criteria {

    private final List<IFilter> filters = new ArrayList<>();
    private List<String> selectFields;
    private List<ColumnOrder> orderByFields;
    private TreeNode<String> expandTree = new TreeNode<>(null);

    public void addFilter(IFilter filter) {
        filters.add(filter);
    }

    public List<IFilter> getFilters() {
        return filters;
    }

    public void setSelectField(List<String> selectFields) {
        this.selectFields = selectFields;
    }

    public List<String> getSelectFields() {
        return selectFields;
    }

    public void setOrderByFields(List<ColumnOrder> orderByFields) {
        this.orderByFields = orderByFields;
    }

    public List<ColumnOrder> getOrderByFields() {
        return orderByFields;
    }

    public TreeNode<String> getExpandTree() {
        return expandTree;
    }

    public void setExpandTree(TreeNode<String> expandTree) {
        this.expandTree = expandTree;
    }
}
