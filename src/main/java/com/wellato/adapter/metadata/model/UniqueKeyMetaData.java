/*
 * Mutable holder for the single field that serves as a unique key. The no-argument constructor
 * leaves it null until setUniqueKey is called.
 */
package com.wellato.adapter.metadata.model;

public class UniqueKeyMetaData {
    private FieldMetadata uniqueKey;
    
    public UniqueKeyMetaData() {
    }
    
    public UniqueKeyMetaData(final FieldMetadata uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
    
    public FieldMetadata getUniqueKey() {
        return this.uniqueKey;
    }
    
    public void setUniqueKey(final FieldMetadata uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
