package com.wellato.adapter.service.util;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.service.meta.GenericMetadata;
import com.wellato.adapter.service.meta.ServiceMetadata;
import com.wellato.adapter.service.meta.ServiceParamMetadata;

/**
 * Static helpers for finding service parameters by name; cannot be instantiated.
 */
public final class ServiceMetadataUtil {

    /**
     * This Method will search the service input parameter by name and
     * returns you the ServiceParamMetadata if it finds, else null.
     * @param name (input param name needs to searched)
     * @param serviceMeta (ServiceMetadata)
     * @return ServiceParamMetadata if it finds else null
     * @throws DataAdapterException 
     */
    public static ServiceParamMetadata getServiceInputParamByName(String name, ServiceMetadata serviceMeta) throws DataAdapterException {
	// serviceMeta must not be null; only the parameter holder taken from it is checked for null.
	return getServiceParamByName(name, serviceMeta.getInputParamMetadata());
    }
    /**
     * This Method will search the service parameter by name and
     * returns you the ServiceParamMetadata if it finds, else null.
     * @param name (param name needs to searched)
     * @param serviceMeta (ServiceMetadata)
     * @return ServiceParamMetadata if it finds else null
     * @throws DataAdapterException 
     */
    public static ServiceParamMetadata getServiceOutputParamByName(String name, ServiceMetadata serviceMeta) throws DataAdapterException {
	return getServiceParamByName(name, serviceMeta.getOutputParamMetadata());
    }
    /**
     * Null name or parameter holder throws. Names match exactly and case-sensitively, the first
     * match wins, and no match returns null.
     */
    private static ServiceParamMetadata getServiceParamByName(String name, GenericMetadata genericMeta) throws DataAdapterException {
	if (genericMeta == null || name == null) {
	    throw new DataAdapterException("Serach name or Service Param list is null");
	}
	
	 for (ServiceParamMetadata aServiceParamMeta: genericMeta.getParamMetadataList()) {
	     if (name.equals(aServiceParamMeta.getName())) {
		 return aServiceParamMeta;
	     }
	 }
	 return null;
    }


    /**
     * Blocks instantiation; all members are static.
     */
    private ServiceMetadataUtil() {
	//Prohibited Constructor.
    }
}
