/*
 * Mutable bean describing one connection input property. Each setter stores its argument as given
 * and each getter returns it, with no checks and no copies, so arrays, lists and maps stay shared
 * with whoever passed them in. Unset fields keep Java defaults: null for objects, false for
 * isRequired and 0 for order.
 */
package com.wellato.adapter.metadata.model;

import com.wellato.adapter.annotations.connection.ConnectionInputProperty;

import java.util.List;
import java.util.Map;

/**
 * Bean describing one connection input property, read by
 * {@link ConnectionInputPropertyMetadata#withConnectionInputPropertyBean(ConnectionPropertyDescriptor)}.
 */
public class ConnectionPropertyDescriptor {

    private String name;
    private String displayName;
    private String description;
    /**
     * The data type of the value, kept apart from uiFieldType, which picks the console widget.
     */
    private FieldType fieldType;
    /**
     * Held by reference: changes the caller makes to the array after setPicklist show through
     * getPicklist.
     */
    private String[] picklist;
    /**
     * Its getter is getIsRequired, so bean introspection sees a property named isRequired rather
     * than required.
     */
    private boolean isRequired;
    /**
     * Stays 0 until set, so unordered descriptors all share the same place.
     */
    private int order;
    private String defaultValue;
    private String example;
    private ConnectionInputProperty.UIFieldType uiFieldType;
    /**
     * Null until set, not an empty list; readers must check before iterating.
     */
    private List<ParentDependency> parent;
    /**
     * Like parent, null until set and stored without copying.
     */
    private List<ChildDependency> children;
    /**
     * Maps strings to strings, is null until set, and is kept as the same map the caller passed.
     */
    private Map<String, String> possileValues;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public String[] getPicklist() {
        return picklist;
    }

    public void setPicklist(String[] picklist) {
        this.picklist = picklist;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public ConnectionInputProperty.UIFieldType getUiFieldType() {
        return uiFieldType;
    }

    public void setUiFieldType(ConnectionInputProperty.UIFieldType uiFieldType) {
        this.uiFieldType = uiFieldType;
    }

    public List<ParentDependency> getParent() {
        return parent;
    }

    public void setParent(List<ParentDependency> parent) {
        this.parent = parent;
    }

    public List<ChildDependency> getChildren() {
        return children;
    }

    public void setChildren(List<ChildDependency> children) {
        this.children = children;
    }

    public Map<String, String> getPossileValues() {
        return possileValues;
    }

    public void setPossileValues(Map<String, String> possileValues) {
        this.possileValues = possileValues;
    }
}
