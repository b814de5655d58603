/*
 * Metadata for one picklist choice, which also says whether it is the default choice.
 */
package com.wellato.adapter.metadata.model;

public interface PicklistValue extends Metadata {
    public boolean isDefault();
}
