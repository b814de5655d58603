/*
 * Holds the header metadata of a service input or output, with lookup of one header by name.
 */
package com.wellato.adapter.service.meta;

import java.util.List;

public interface ServiceHeadersMetadata {

	void addServiceHeader(ServiceHeaderMetadata serviceHeaderMetadata);

	List<ServiceHeaderMetadata> getServiceHeaders();

	ServiceHeaderMetadata getServiceHeader(String name);
}
