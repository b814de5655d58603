/*
 * Input-side parameter node whose constructors only pass the name and value on to
 * AbstractServiceParam.
 */
package com.wellato.adapter.service.runtime;

public class ServiceInputParam extends AbstractServiceParam {

	public ServiceInputParam() {
	}

	public ServiceInputParam(String name) {
		super(name);
	}

	public ServiceInputParam(String name, Object fieldValue) {
		super(name, fieldValue);
	}

}
