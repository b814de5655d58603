/*
 * Builds the flat list of input definitions for the adapter's configuration and publish page from
 * three sources on the adapter: connection inputs, login inputs and runtime-reconfiguration
 * inputs, in that order. Each source passes through copy, which rebuilds groups as new objects and
 * sends simple properties through wrapIfRequired. Every simple property gets its
 * reconfigurable-at-runtime flag set from its source: true only for the reconfiguration handler's
 * inputs.
 */
package com.wellato.adapter.util;

import com.wellato.adapter.DataAdapter;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.model.ConnectionInput;
import com.wellato.adapter.metadata.model.ConnectionInputGroupMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputPropertyMetadata;
import com.wellato.adapter.metadata.model.GenericInputPropertyMetadata;
import com.wellato.adapter.reconfigure.RuntimeReconfigurationHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class ConsoleHelper {

	private final DataAdapter adapter;

	private ConsoleHelper(DataAdapter dataAdapter) {
		adapter = dataAdapter;
	}

	public static ConsoleHelper create(DataAdapter adapter) {
		return new ConsoleHelper(adapter);
	}

	/**
	 * The result keeps the source order of connection inputs, then login inputs, then
	 * reconfiguration inputs; a source that yields nothing contributes no entries.
	 */
	public List<ConnectionInput> listPropsForConfigAndPublishPage() throws DataAdapterException {
		List<ConnectionInput> allProps = new ArrayList<>();
		addConnectionInputProperties(allProps);
		addLoginInputProperties(allProps);
		addRuntimeReconfigurationProperties(allProps);
		return allProps;
	}

	private void addRuntimeReconfigurationProperties(List<ConnectionInput> destination)
			throws DataAdapterException {
		RuntimeReconfigurationHandler handler = adapter.getRuntimeReconfigurationHandler();
		// Checking first means an adapter with the no-op handler never reaches
		// getRuntimeReconfigurationInputMetadata, which would throw.
		if (handler.supportsRuntimeReconfiguration()) {
			destination.addAll(copy(handler.getRuntimeReconfigurationInputMetadata(), true));
		}

	}

	private void addLoginInputProperties(List<ConnectionInput> destination)
			throws DataAdapterException {
		ConnectionInputMetadata loginInputMeta = adapter.getMetaDataExplorer()
				.getLoginInputMetadata();
		// A null login metadata adds nothing rather than failing.
		if (loginInputMeta != null) {
			destination.addAll(copy(loginInputMeta.getConnectionInputList(), false));
		}

	}

	private void addConnectionInputProperties(List<ConnectionInput> destination)
			throws DataAdapterException {
		ConnectionInputMetadata connInputMeta = adapter.getMetaDataExplorer()
				.getConnectionInputMetadata();
		// A null connection metadata adds nothing rather than failing.
		if (connInputMeta != null) {
			destination.addAll(copy(connInputMeta.getConnectionInputList(), false));
		}
	}

	/**
	 * Returns a new list; null or empty src gives an empty list. Groups go through deepCopyGroup,
	 * which calls back here, so nesting of any depth is copied and every nested simple property
	 * gets the same flag. For a login group G holding p, the result is a new G' holding p marked
	 * false.
	 */
	private List<ConnectionInput> copy(List<ConnectionInput> src, boolean runtimeReconfig) {
		List<ConnectionInput> copy = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(src)) {
			for (ConnectionInput ci : src) {
				if (isGroup(ci)) {
					ConnectionInputGroupMetadata group = (ConnectionInputGroupMetadata) ci;
					ConnectionInputGroupMetadata clonedGroup = deepCopyGroup(group, runtimeReconfig);
					copy.add(clonedGroup);
				}
				if (isSimpleProperty(ci)) {
					GenericInputPropertyMetadata simpleProp = GenericInputPropertyMetadata
							.wrapIfRequired((ConnectionInputPropertyMetadata) ci);
					// The flag is overwritten whatever its prior value, so it records only which
					// source the property came from.
					simpleProp.setReconfigurableAtRuntime(runtimeReconfig);
					copy.add(simpleProp);
				}
			}
		}
		return copy;
	}

	private boolean isSimpleProperty(ConnectionInput ci) {
		return ci instanceof ConnectionInputPropertyMetadata;
	}

	private boolean isGroup(ConnectionInput ci) {
		return ci instanceof ConnectionInputGroupMetadata;
	}

	private ConnectionInputGroupMetadata deepCopyGroup(ConnectionInputGroupMetadata oldGroup,
			boolean runtimeReconfig) {
		// Only name, description, fully qualified name, display name and order carry over; any
		// other group attributes keep the new object's defaults.
		ConnectionInputGroupMetadata newGroup = new ConnectionInputGroupMetadata();
		newGroup.setName(oldGroup.getName());
		newGroup.setDescription(oldGroup.getDescription());
		newGroup.setFullyQualifiedGroupName(oldGroup.getFullyQualifiedGroupName());
		newGroup.setDisplayName(oldGroup.getDisplayName());
		newGroup.setOrder(oldGroup.getOrder());
		List<ConnectionInput> copy = copy(oldGroup.getConnectionInputList(), runtimeReconfig);
		// Children are added one by one in source order, so the copied group lists them in the
		// same order.
		copy.forEach(newGroup::addConnectionInput);
		return newGroup;
	}

}
