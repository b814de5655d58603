package com.wellato.adapter.metadata;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.model.Metadata;
import com.wellato.adapter.service.meta.ServiceInputMetadata;
import com.wellato.adapter.service.meta.ServiceOutputMetadata;

/**
 *   Objects of this interface will be able to serialize and de-serialize metadata objects.
 *
 */
public interface MetadataFormatter {

    /**
     * Converts the serialized JSON to the corresponding metadata objects
     *
     * @param metadataJson the serialized JSON
     * @return the metadata
     * @throws DataAdapterException if conversion fails
     */
    Metadata fromJSON(final String metadataJson) throws DataAdapterException;

    /**
     * Serializes the metadata objects to JSON
     *
     * @param metadata the metadata
     * @return the serialized JSON
     * @throws DataAdapterException if serialization fails
     */
    String toJSON(final Metadata metadata) throws DataAdapterException;

    /**
     * Serializes the metadata objects to JSON
     *
     * @param metadata the metadata
     * @param indentation the indentation
     * @param sortKey whether keys are sorted
     * @return the serialized JSON
     * @throws DataAdapterException if serialization fails
     */
    String toJSON(final Metadata metadata, int indentation, boolean sortKey) throws DataAdapterException;

    /**
     * Does the conversion from service metadata to primary metadata and vice versa.
     * Does nothing by default.
     *
     * @param metadata the metadata
     * @param serviceInputMetadata the service metadata
     * @param serviceOutputMetadata the service metadata
     * @param metadataJson the metadata JSON
     * @throws DataAdapterException exception
     */
    default void getParamsMeta(Metadata metadata, ServiceInputMetadata serviceInputMetadata,
                                          ServiceOutputMetadata serviceOutputMetadata, String metadataJson)
            throws DataAdapterException {}
}
