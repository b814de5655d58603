package com.wellato.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the reference for Factory which helps in creating the
 * Adapter instance. Each type of connecter should register the class name and
 * an instance of the same would be created with this request.
 *
 */
public final class DataAdapterFactory {
	private static final DataAdapterFactory INSTANCE = new DataAdapterFactory();

	public enum DataAdapterType {
		KONY_SKYREST, KONY_SIEBEL, KONY_SALESFORCE, KONY_DATABASE, KONY_MULE, KONY_INTEGRATION_SERVICE,
		KONY_AWSAPI_GATEWAY, CUSTOM;

		/**
		 * Compares against the constant's exact name, so a different letter case or a null name
		 * gives false.
		 */
		public boolean nameEquals(String name) {
			return this.name().equals(name);
		}
	}

	/**
	 * Keyed by the raw type string. A key does not have to match any DataAdapterType name.
	 */
	private final Map<String, Class<? extends DataAdapter>> dataAdapters;

	private DataAdapterFactory() {
		dataAdapters = new HashMap<>();
	}

	public static DataAdapterFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * This method can be used to register connectors to this factory, the marking
	 * name would be used for instantiating the data adapter
	 * 
	 * @param adapterType        the type of the data adapter
	 * @param dataAdapterlClass  the class of the data adapter
	 */
	public void registerDataAdapter(String adapterType, Class<? extends DataAdapter> dataAdapterlClass) {
		// Registering the same type string again replaces the class stored earlier.
		dataAdapters.put(adapterType, dataAdapterlClass);
	}

	/**
	 * This method returns an instance of the data adapter.
	 * 
	 * @param adapterType the type of the data adapter
	 * @throws Exception if the type is not registered or the Adapter cannot be instantiated
	 */
	public DataAdapter getDataAdapterInstance(String adapterType) throws Exception {
		Class<? extends DataAdapter> dataAdapterClass = dataAdapters.get(adapterType);
		if (dataAdapterClass == null) {
			throw new IllegalAccessException(adapterType + "\t Not registered");
		}
		// Each call builds a new adapter, so the class needs a no-argument constructor. Instances
		// are never cached or shared.
		return dataAdapterClass.getDeclaredConstructor().newInstance();
	}

}
