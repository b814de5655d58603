package com.wellato.adapter.metadata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This holds informations about connection input.
 * 
 */
public class ConnectionInputMetadata {

	private final List<ConnectionInput> connectionInputMetadataList;

	/** whether testing connection is allowed */
	private boolean isTestAllowed;

	/**
	 * Creates an instance of ConnectionInputMetadata
	 */
	public ConnectionInputMetadata() {
		this.connectionInputMetadataList = new ArrayList<>();
		// Testing the connection is allowed unless a caller turns it off.
		this.isTestAllowed = true;
	}

	/**
	 * Gets list of connections input metadata
	 * 
	 * @return List of ConnectionInput
	 */
	public List<ConnectionInput> getConnectionInputList() {
		// Returns the live list; adding to it changes this metadata.
		return connectionInputMetadataList;
	}

	public void addConnectionInput(ConnectionInput connectionInput) {
		connectionInputMetadataList.add(connectionInput);
	}

	public boolean isTestAllowed() {
		return isTestAllowed;
	}

	public void setTestAllowed(boolean isTestAllowedInput) {
		isTestAllowed = isTestAllowedInput;
	}

	/**
	 * Clones ConnectionInputMetadata
	 * @return new cloned object
	 */
	public ConnectionInputMetadata clone() {
		// The copy gets its own list, so adding or removing inputs on it leaves this instance's
		// list unchanged.
		ConnectionInputMetadata newconnectionInputMetadata = new ConnectionInputMetadata();
		newconnectionInputMetadata.setTestAllowed(this.isTestAllowed());
		// The ConnectionInput objects themselves are shared, not cloned.
		for (ConnectionInput connectionInput : this.getConnectionInputList()) {
			newconnectionInputMetadata.addConnectionInput(connectionInput);
		}
		return newconnectionInputMetadata;
	}
}
