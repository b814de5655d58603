/*
 * Pairs a field on the current entity with the field it links to on the related entity. Both
 * references are fixed at construction. RelationshipMetadata hands out a list of these pairs for a
 * relationship.
 */
package com.wellato.adapter.metadata.model;

public class RelatedFieldMetadata {
    private final FieldMetadata currentFieldMetadata;
    private final FieldMetadata relatedFieldMetadata;
    
    public RelatedFieldMetadata(final FieldMetadata currentFieldMetadata, final FieldMetadata relatedFieldMetadata) {
        this.currentFieldMetadata = currentFieldMetadata;
        this.relatedFieldMetadata = relatedFieldMetadata;
    }
    
    public FieldMetadata getCurrentFieldMetadata() {
        return this.currentFieldMetadata;
    }
    
    public FieldMetadata getRelatedFieldMetadata() {
        return this.relatedFieldMetadata;
    }
}
