package com.wellato.adapter.metadata.model;

import java.util.Map;

/**
 * Field metadata with some additional information about a BINARY field
 * 
 */
public interface BinaryFieldMetadata extends FieldMetadata {

    /**
     * Get additional attributes related to the Binary field
     * 
     * @return the map containing key-value pair of binary field attributes
     */
    public Map<String, String> getBinaryFieldAttributes();
}
