package com.wellato.adapter.metadata.model;

/**
 * Separates the technical name from the human-facing display name and description.
 */
public interface Metadata {
	
	/**
	 * Returns the technical name of the metadata.
	 * @return Technical name of the Metadata.
	 */
    String getName();
    
    /**
     * Returns the Display name of the metadata.
     * @return Display name of the Metadata.
     */
    String getDisplayName();
    
    /**
     * Returns the Short description about the metadata.
     * @return Short Description of the Metadata.
     */
    String getDescription();
}
