/*
 * Holds one named value that can be changed after construction; as both a ServiceInput and a
 * ServiceOutput it can stand on either side of a service call, and getType always answers PARAM.
 */
package com.wellato.adapter.service.runtime;

import com.wellato.adapter.service.constants.CollectionType;

/**
 * Named value node. Reports PARAM and serves as both input and output.
 */
public abstract class AbstractServiceParam extends AbstractServiceData
		implements
			ServiceInput,
			ServiceOutput {

	/**
	 * Null unless given to the two-argument constructor or set later.
	 */
	private Object fieldValue;

	public AbstractServiceParam() {
	}

	public AbstractServiceParam(String name) {
		super(name);
	}

	public AbstractServiceParam(String name, Object fieldValue) {
		super(name);
		this.fieldValue = fieldValue;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;
	}

	@Override
	public CollectionType getType() {
		return CollectionType.PARAM;
	}
}
