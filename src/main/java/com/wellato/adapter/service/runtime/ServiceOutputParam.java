/*
 * Output-side parameter node; unlike the input variant it has no no-argument constructor.
 */
package com.wellato.adapter.service.runtime;

public class ServiceOutputParam extends AbstractServiceParam {

	public ServiceOutputParam(String name) {
		super(name);
	}

	public ServiceOutputParam(String name, Object fieldValue) {
		super(name, fieldValue);
	}
}
