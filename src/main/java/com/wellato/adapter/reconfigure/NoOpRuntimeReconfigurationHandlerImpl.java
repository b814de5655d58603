/*
 * Implements the reconfiguration handler contract for an adapter that cannot be reconfigured at
 * runtime. The capability check answers false, and each of the other four operations throws
 * DataAdapterException with the same message. ConsoleHelper checks supportsRuntimeReconfiguration
 * before asking for input metadata, so with this handler that path adds no properties and does not
 * throw.
 */
package com.wellato.adapter.reconfigure;

import com.wellato.adapter.connection.ConnectionProperties;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.model.ConnectionInput;

import java.util.List;

public class NoOpRuntimeReconfigurationHandlerImpl
		implements
			RuntimeReconfigurationHandler {

	@Override
	public RuntimeReconfigurationPropertiesHolder build(ConnectionProperties runtimeProperties)
			throws DataAdapterException {
		throw new DataAdapterException("Current Adapter doesn't support runtime reconfiguration");
	}

	@Override
	public String toJSON(RuntimeReconfigurationPropertiesHolder runtimePropetiesInfo)
			throws DataAdapterException {
		throw new DataAdapterException("Current Adapter doesn't support runtime reconfiguration");
	}

	@Override
	public RuntimeReconfigurationPropertiesHolder fromJSON(String runtimePropetiesInfoJSON)
			throws DataAdapterException {
		throw new DataAdapterException("Current Adapter doesn't support runtime reconfiguration");
	}

	@Override
	public boolean supportsRuntimeReconfiguration() throws DataAdapterException {
		// Returning false keeps callers that check first, such as ConsoleHelper, away from the
		// throwing methods.
		return false;
	}

	@Override
	public List<ConnectionInput> getRuntimeReconfigurationInputMetadata()
			throws DataAdapterException {
		throw new DataAdapterException("Current Adapter doesn't support runtime reconfiguration");
	}

}
