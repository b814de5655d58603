package com.wellato.adapter.metadata.model;

/** Represents type of a metadata object */
public enum DescendantType {
	
	/**
	 * Metadata of type {@link EntityMetadata}
	 */
	ENTITY, 
	
	/**
	 * Metadata of type {@link com.wellato.adapter.service.meta.ServiceMetadata}
	 */
	SERVICE, 
	
	/**
	 * Metadata of type {@link EntityGroupMetadata}
	 */
	GROUP
}
