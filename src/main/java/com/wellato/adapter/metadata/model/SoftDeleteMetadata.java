/*
 * Field metadata for a soft-delete flag, giving the values that mark a record active or inactive.
 */
package com.wellato.adapter.metadata.model;

public interface SoftDeleteMetadata extends FieldMetadata {    
    public Object getActiveValue();

    public Object getInactiveValue();
}
