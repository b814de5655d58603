/*
 * Concrete record node for service input; all behavior is inherited.
 */
package com.wellato.adapter.service.runtime;

public class ServiceInputObject extends AbstractServiceObject {

	public ServiceInputObject() {
	}

	public ServiceInputObject(String name) {
		super(name);
	}

}
