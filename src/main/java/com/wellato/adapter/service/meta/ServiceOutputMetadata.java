/*
 * Output side of a service's parameter tree, adding headers and a pass-through flag.
 */
package com.wellato.adapter.service.meta;

public interface ServiceOutputMetadata extends GenericMetadata {

	ServiceHeadersMetadata getServiceOutputHeaders();

	boolean isPassThrough();

}
