/*
 * Extends the connection input property metadata with a flag telling whether the property may be
 * reconfigured at runtime, and converts plain ConnectionInputPropertyMetadata objects into this
 * subclass through wrapIfRequired.
 */
package com.wellato.adapter.metadata.model;

public class GenericInputPropertyMetadata extends ConnectionInputPropertyMetadata {

    private boolean reconfigurableAtRuntime;

    public GenericInputPropertyMetadata(String name, String displayName) {
	super(name, displayName);
    }

    public boolean isReconfigurableAtRuntime() {
        return reconfigurableAtRuntime;
    }

    public void setReconfigurableAtRuntime(boolean reconfigurableAtRuntime) {
        this.reconfigurableAtRuntime = reconfigurableAtRuntime;
    }
    
    /**
     * Returns the same object when it is already generic. Otherwise it builds a new one and copies
     * the fields set below.
     */
    public static GenericInputPropertyMetadata wrapIfRequired (ConnectionInputPropertyMetadata oldProperty) {
	// An existing generic instance is returned as is, so its reconfigurable flag and identity are
	// kept.
	if (oldProperty instanceof GenericInputPropertyMetadata) {
	    return (GenericInputPropertyMetadata) oldProperty;
	} else {
	    // The copy starts with reconfigurableAtRuntime false, and the picklist, dependency lists
	    // and possible-values map are shared with the old object, not duplicated. A null argument
	    // fails here with NullPointerException.
	    GenericInputPropertyMetadata newProperty = new GenericInputPropertyMetadata(oldProperty.getName(), oldProperty.getDisplayName());
	    newProperty.setDefaultValue(oldProperty.getDefaultValue());
	    newProperty.setDescription(oldProperty.getDescription());
	    newProperty.setExample(oldProperty.getExample());
	    newProperty.setRequired(oldProperty.isRequired());
	    newProperty.setOrder(oldProperty.getOrder());
	    newProperty.setPicklistValues(oldProperty.getPicklistValues());
	    newProperty.setType(oldProperty.getType());
	    newProperty.setUiFieldType(oldProperty.getUiFieldType());
	    newProperty.setPossibleValues(oldProperty.getPossibleValues());
	    newProperty.setParent(oldProperty.getParent());
	    newProperty.setChildren(oldProperty.getChildren());
	    return newProperty;
	}
    }
    
    

}
