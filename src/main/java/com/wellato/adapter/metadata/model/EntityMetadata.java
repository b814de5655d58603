package com.wellato.adapter.metadata.model;

import com.wellato.adapter.service.meta.ServiceMetadata;

import java.util.List;

/**
 * Holds information about an entity.
 *
 */
public interface EntityMetadata extends Metadata {
    /**
     * Returns the fully qualified name (which may include path
     * if parent and child groups with same names existing).<br>
     * E.g.<br>
     * /a -> Returns as a.<br>
     * /a/b -> Returns /a/b<br>
     * /a/b/c -> Returns /a/b/c.<br>
     * @return The complete name of the entity.
     */
    String getQualifiedName();
    
    /**
     * @return The permissions of this entity.
     */
    EntityPermissions getPermission();
    
    /**
     * @return True if explored i.e. the child fields have been
     * explored.
     */
    boolean isExplored(); 
    
    /**
     * Gets the primary fields of this entity. If the entity has only
     * one primary key field, the list will contain only one element.
     * @return The primary key fields, or an empty list. This does not
     * return <code>null</code>
     */
    List<FieldMetadata> getPrimaryKeyMetaData();
    
    /**
     * Gets the unique keys fields of this entity. If the entity has 
     * no unique key, then the list will be empty.
     * @return The unique key fields, or an empty list. This does not return
     * {@code null}
     */
    List<UniqueKeyMetaData> getUniqueKeyMetaData();
    
    /**
     * Gets the child fields of this object.
     *
     * @return the child fields, or an empty list. It does not return
     * <code>null</code>.
     */
    List<FieldMetadata> getFieldMetaData();
    
    /**
     * Gets relationships of this object.
     *
     * @return the list of {@link RelationshipMetadata} objects
     */
    List<RelationshipMetadata> getRelationships();
    
    /**
     * Gets the last modified time stamp field metadata
     *
     * @return listed as a separate field in metadata.
     */
    LastModifiedTimestampFieldMetadata getLastModifiedTimestampFieldMetadata();
    
    /**
     * Gets the soft delete field metadata
     *
     * @return listed as a separate field in metadata.
     */
    SoftDeleteMetadata getSoftDeleteFieldMetadata();
    
    /**
     * Gets the created user field metadata
     *
     * @return listed as a separate field in metadata.
     */
    FieldMetadata getCreatedUserField();
    
    /**
     * Gets the last modified user field metadata
     *
     * @return listed as a separate field in metadata.
     */
    FieldMetadata getLastModifiedUserField();
    
    /**
     * Gets the created timestamp field metadata
     *
     * @return listed as a separate field in metadata.
     */
    FieldMetadata getCreatedTimeStampField();
    
    /**
     * Gets the service meta data list for this entity
     * @return the list of {@link ServiceMetadata}
     */
    List<ServiceMetadata> getServiceMetadataList();
}
