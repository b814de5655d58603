/*
 * Input side of a service's parameter tree, adding headers and a pass-through flag.
 */
package com.wellato.adapter.service.meta;

public interface ServiceInputMetadata extends GenericMetadata {

	ServiceHeadersMetadata getServiceInputHeaders();

	boolean isPassThrough();
}
