/*
 * Base for runtime service values, where each node has a name and an ordered list of child
 * ServiceData, so params, records and datasets nest into a tree. Subclasses supply only getType.
 */
package com.wellato.adapter.service.runtime;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractServiceData implements ServiceData {

	private List<ServiceData> resultList = new ArrayList<>();
	private String name;

	public AbstractServiceData() {
	}

	public AbstractServiceData(String name) {
		this.name = name;
	}

	/**
	 * Keeps the given list itself, so children added later also appear in the caller's list.
	 */
	public AbstractServiceData(List<ServiceData> resultList, String name) {
		this.resultList = resultList;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void addParamRecordDataset(ServiceData aResultType) {
		resultList.add(aResultType);
	}

	@Override
	public List<ServiceData> getParamRecordDataset() {
		return resultList;
	}
}
