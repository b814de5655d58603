/*
 * Holds the metadata of one connection input property: names, description, field type, picklist
 * values, required flag, order, default and example values, UI field type, parent and child
 * dependencies and possible values. An instance is filled either through the constructors and
 * setters or in one call by withConnectionInputPropertyBean. That method copies every field from a
 * ConnectionPropertyDescriptor and turns its string-array picklist into PicklistValue objects
 * through toPickList and the inner StringPicklistValue class. Lists and the map are kept by
 * reference, since the setters and the descriptor copy assign them directly. getOrder serves the
 * Ordered interface.
 */
package com.wellato.adapter.metadata.model;

import com.wellato.adapter.annotations.connection.ConnectionInputProperty;
import com.wellato.adapter.util.Ordered;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describes an input property of a connection. It provides the information
 * about the property like FieldType, whether it is required, order,
 * description and so on.
 * 
 * It can be filled from a {@link ConnectionPropertyDescriptor}.
 */
public class ConnectionInputPropertyMetadata implements ConnectionInput, Ordered {

    private String name;
    private String							displayName;
    private String							description;
    private FieldType						type;
    /**
     * Null when no picklist was given; toPickList returns null rather than an empty list for a
     * null or empty array.
     */
    private List<PicklistValue>				picklistValues;
    private boolean							isRequired;
    /**
     * Stays 0 unless setOrder or withConnectionInputPropertyBean sets it; getOrder reports it for
     * Ordered.
     */
    private int								order;

    private String defaultValue;

    private String example;

    private ConnectionInputProperty.UIFieldType uiFieldType;
    private List<ParentDependency>       parent;
    private List<ChildDependency>        children;
    private Map<String, String>           possibleValues;

    public ConnectionInputProperty.UIFieldType getUiFieldType() {
        return uiFieldType;
    }

    public void setUiFieldType(ConnectionInputProperty.UIFieldType uiFieldType) {
        this.uiFieldType = uiFieldType;
    }

    /**
     * Leaves every field at its default (null, false or 0), so values must come from setters or
     * withConnectionInputPropertyBean.
     */
    public ConnectionInputPropertyMetadata() {
    }

    /**
     * Constructs a {@link ConnectionInputPropertyMetadata}
     * 
     * @param name
     * @param displayName
     */
    public ConnectionInputPropertyMetadata(String name, String displayName) {
        // Passes a null description; type, picklist, required flag and order keep their defaults.
        this(name, displayName, null);
    }

    /**
     * Constructs a {@link ConnectionInputPropertyMetadata}
     * 
     * @param name
     * @param displayName
     * @param description
     */
    public ConnectionInputPropertyMetadata(String name, String displayName, String description) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    /**
     * Constructs a {@link ConnectionInputPropertyMetadata}
     * 
     * @param name
     * @param displayName
     * @param description
     * @param type
     * @param picklistValues
     * @param isRequired
     */
    public ConnectionInputPropertyMetadata(String name, String displayName, String description, FieldType type,
            List<PicklistValue> picklistValues, boolean isRequired) {
        // Order, default value, example, UI field type, dependencies and possible values are not
        // set here and keep their defaults.
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.type = type;
        this.picklistValues = picklistValues;
        this.isRequired = isRequired;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return the type
     */
    public FieldType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(FieldType type) {
        this.type = type;
    }

    /**
     * @return the value
     */
    public List<PicklistValue> getPicklistValues() {
        return picklistValues;
    }

    /**
     * @param picklistValues the value to set
     */
    public void setPicklistValues(List<PicklistValue> picklistValues) {
        this.picklistValues = picklistValues;
    }

    /**
     * @return the isRequired
     */
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * @param isRequiredInput the isRequired to set
     */
    public void setRequired(boolean isRequiredInput) {
        this.isRequired = isRequiredInput;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @inheritDoc
     */
    @Override
    public int getOrder() {
        return order;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getExample() {
        return example;
    }

    public Map<String, String> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(Map<String, String> possibleValues) {
        this.possibleValues = possibleValues;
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

    /**
     * Overwrites every field, including any set earlier, with the descriptor's values and returns
     * this so it can be chained after the no-argument constructor. A null descriptor throws
     * NullPointerException at the first getter call.
     */
    public ConnectionInputPropertyMetadata withConnectionInputPropertyBean(
            ConnectionPropertyDescriptor connectionInputPropertyBean) {
        this.name = connectionInputPropertyBean.getName();
        this.displayName = connectionInputPropertyBean.getDisplayName();
        this.description = connectionInputPropertyBean.getDescription();
        this.type = connectionInputPropertyBean.getFieldType();
        // The descriptor's picklist is a String array, so it is converted here rather than
        // assigned by reference, and each call builds a new list.
        this.picklistValues = toPickList(connectionInputPropertyBean.getPicklist());
        this.isRequired = connectionInputPropertyBean.getIsRequired();
        this.order = connectionInputPropertyBean.getOrder();
        this.defaultValue = connectionInputPropertyBean.getDefaultValue();
        this.example = connectionInputPropertyBean.getExample();
        this.uiFieldType = connectionInputPropertyBean.getUiFieldType();
        this.parent = connectionInputPropertyBean.getParent();
        this.children = connectionInputPropertyBean.getChildren();
        this.possibleValues=connectionInputPropertyBean.getPossileValues();
        return this;
    }

    /**
     * Wraps each string in a StringPicklistValue, keeping array order. Example: {"LOW", "HIGH"}
     * gives a two-element list whose names and display names are "LOW" and "HIGH", while both null
     * and {} give null.
     */
    private List<PicklistValue> toPickList(String[] picklist) {
        if ((picklist == null) || (picklist.length == 0)) {
            return null;
        }
        List<PicklistValue> values = new ArrayList<>();
        for (String picklistValue : picklist) {
            values.add(new StringPicklistValue(picklistValue));
        }
        return values;
    }

    /**
     * Adapts a bare picklist string to PicklistValue: the string serves as both name and display
     * name, there is no description and no entry is marked default. Being a non-static inner
     * class, each instance also holds a reference to the enclosing metadata object.
     */
    private class StringPicklistValue implements PicklistValue {
        private final String value;

        StringPicklistValue(String value) {
            this.value = value;
        }

        @Override
        public String getName() {
            return value;
        }

        @Override
        public String getDisplayName() {
            return value;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public boolean isDefault() {
            return false;
        }

    }

}
