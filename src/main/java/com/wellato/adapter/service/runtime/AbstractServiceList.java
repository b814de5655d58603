/*
 * Base for dataset nodes that serve as either service input or output; getType always reports
 * DATASET, and children sit in the inherited list.
 */
package com.wellato.adapter.service.runtime;

import com.wellato.adapter.service.constants.CollectionType;

public abstract class AbstractServiceList extends AbstractServiceData
		implements
			ServiceInput,
			ServiceOutput {

	public AbstractServiceList() {
	}

	public AbstractServiceList(String name) {
		super(name);
	}

	@Override
	public CollectionType getType() {
		return CollectionType.DATASET;
	}
}
