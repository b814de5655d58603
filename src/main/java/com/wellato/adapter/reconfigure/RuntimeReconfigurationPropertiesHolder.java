/*
 * Carries runtime reconfiguration values; by default a holder stores itself in the context under
 * RECONFIGURATION_INFO_KEY for later lookup.
 */
package com.wellato.adapter.reconfigure;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.util.DataAdapterConstants;

import java.util.Map;

public interface RuntimeReconfigurationPropertiesHolder {

	/**
	 * The assets map is not read by this default.
	 */
	default void loadIntoContext(Context context, Map<String, Object> assets)
			throws DataAdapterException {
		context.put(DataAdapterConstants.RECONFIGURATION_INFO_KEY, this);
	}
}
