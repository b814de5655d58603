package com.wellato.adapter.service.constants;

/**
 * Determines the properties of the parameter.
 * 
 */
public enum ParamPropertyType {
	/**
	 * A parameter returns these as a list, so it may carry several.
	 */
	XML, JSON, TEMPLATE;
}
