/*
 * Concrete record node for service output; all behavior is inherited.
 */
package com.wellato.adapter.service.runtime;

public class ServiceOutputObject extends AbstractServiceObject {

	public ServiceOutputObject() {
	}

	public ServiceOutputObject(String name) {
		super(name);
	}
}
