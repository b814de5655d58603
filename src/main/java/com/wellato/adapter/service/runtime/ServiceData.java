/*
 * Common view of a runtime service value tree: a named node, its children, and its collection
 * kind.
 */
package com.wellato.adapter.service.runtime;

import com.wellato.adapter.service.constants.CollectionType;

import java.util.List;

public interface ServiceData {

	String getName();

	void addParamRecordDataset(ServiceData aResultType);

	List<ServiceData> getParamRecordDataset();

	CollectionType getType();
}
