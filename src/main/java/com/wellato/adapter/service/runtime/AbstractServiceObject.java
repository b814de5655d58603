/*
 * Base for record nodes that serve as either service input or output; getType always reports
 * RECORD, and fields sit in the inherited child list.
 */
package com.wellato.adapter.service.runtime;

import com.wellato.adapter.service.constants.CollectionType;

public abstract class AbstractServiceObject extends AbstractServiceData
		implements
			ServiceInput,
			ServiceOutput {

	public AbstractServiceObject() {
	}

	public AbstractServiceObject(String name) {
		super(name);
	}

	@Override
	public CollectionType getType() {
		return CollectionType.RECORD;
	}
}
