/*
 * Declares how an adapter turns runtime connection properties into a properties holder, converts
 * that holder to and from JSON, lists the inputs it accepts, and reports whether it supports any
 * of this.
 */
package com.wellato.adapter.reconfigure;

import com.wellato.adapter.connection.ConnectionProperties;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.model.ConnectionInput;

import java.util.List;

public interface RuntimeReconfigurationHandler {

	RuntimeReconfigurationPropertiesHolder build(ConnectionProperties runtimeProperties)
			throws DataAdapterException;

	String toJSON(RuntimeReconfigurationPropertiesHolder runtimePropetiesInfo)
			throws DataAdapterException;

	RuntimeReconfigurationPropertiesHolder fromJSON(String runtimePropetiesInfoJSON)
			throws DataAdapterException;

	List<ConnectionInput> getRuntimeReconfigurationInputMetadata() throws DataAdapterException;

	/**
	 * ConsoleHelper calls this before getRuntimeReconfigurationInputMetadata.
	 */
	boolean supportsRuntimeReconfiguration() throws DataAdapterException;

}
