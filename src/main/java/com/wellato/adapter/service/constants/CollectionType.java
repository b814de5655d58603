package com.wellato.adapter.service.constants;

/**
 * Determines whether the parameter is a simple type, record type or a list type
 * 
 */
public enum CollectionType {
	/**
	 * RECORD is reported by object nodes and DATASET by list nodes.
	 */
	PARAM, RECORD, DATASET;
}
