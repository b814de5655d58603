/*
 * Describes a node in a service parameter tree: flat parameter metadata, nested child nodes, and a
 * CollectionType marking it as simple param, record or dataset.
 */
package com.wellato.adapter.service.meta;

import com.wellato.adapter.metadata.model.Metadata;
import com.wellato.adapter.service.constants.CollectionType;

import java.util.List;

public interface GenericMetadata extends Metadata {

	public void addParamMetadata(ServiceParamMetadata serviceParamMetadata);

	public void addGenericMetadata(GenericMetadata genericMetadata);

	public List<ServiceParamMetadata> getParamMetadataList();

	public List<GenericMetadata> getGenericMetadata();

	public CollectionType getType();

}
