/*
 * Concrete dataset node for service input; all behavior is inherited.
 */
package com.wellato.adapter.service.runtime;

public class ServiceInputList extends AbstractServiceList {

	public ServiceInputList() {
	}

	public ServiceInputList(String name) {
		super(name);
	}
}
