package com.wellato.adapter.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree, such as the $expand paths of a Criteria, with its data and its children in the
 * order they were added.
 *
 * @param <T> the type of the data
 */
public class TreeNode<T> {

    private final T data;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    /**
     * Appends a new child holding the data, even when a child with equal data exists, and returns
     * it.
     */
    public TreeNode<T> addChild(T childData) {
        TreeNode<T> child = new TreeNode<>(childData);
        children.add(child);
        return child;
    }
}
