/*
 * Describes a link between two entities: both ends, cascade-delete behaviour, the cardinality and
 * the field pairs that join them.
 */
package com.wellato.adapter.metadata.model;

import java.util.List;

public interface RelationshipMetadata extends Metadata {
    public EntityMetadata getCurrentEntityMetaData();
    
    public EntityMetadata getRelatedEntityMetaData();
    
    public boolean isCascadeDelete();
    
    public List<RelatedFieldMetadata> getRelatedFieldMetadata();
    
    /**
     * A boxed Boolean, unlike isCascadeDelete, so the value may be null.
     */
    Boolean isMandatory();
    
    RelationType getRelationType();
}
