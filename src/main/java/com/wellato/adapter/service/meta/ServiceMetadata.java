package com.wellato.adapter.service.meta;

import com.wellato.adapter.metadata.model.Metadata;

/**
 * If either side is null, ServiceMetadataUtil lookups throw DataAdapterException.
 */
public interface ServiceMetadata extends Metadata {

	public ServiceInputMetadata getInputParamMetadata();

	public ServiceOutputMetadata getOutputParamMetadata();

	/**
	 * Uniquely Identifies the service in a application.
	 */
	public String getQualifiedName();

}
