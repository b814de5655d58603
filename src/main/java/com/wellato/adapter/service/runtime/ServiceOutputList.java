/*
 * Concrete dataset node for service output; all behavior is inherited.
 */
package com.wellato.adapter.service.runtime;

public class ServiceOutputList extends AbstractServiceList {

	public ServiceOutputList() {
	}

	public ServiceOutputList(String name) {
		super(name);
	}

}
