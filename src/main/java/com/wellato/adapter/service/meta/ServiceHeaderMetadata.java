/*
 * Metadata for one service header, with an empty-string default value.
 */
package com.wellato.adapter.service.meta;

import com.wellato.adapter.metadata.model.Metadata;

public interface ServiceHeaderMetadata extends Metadata {

	default String getDefaultValue() {
		return "";
	}
}
