/*
 * Field metadata for one service parameter, carrying its ParamPropertyType flags and an
 * empty-string default value.
 */
package com.wellato.adapter.service.meta;

import com.wellato.adapter.metadata.model.CommonFieldMetadata;
import com.wellato.adapter.service.constants.ParamPropertyType;

import java.util.List;

public interface ServiceParamMetadata extends CommonFieldMetadata {

	List<ParamPropertyType> getParameterProperties();


	default String getDefaultValue() {
		return "";
	}

}
