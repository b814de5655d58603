/*
 * Walks a tree of connection inputs depth-first, calling one callback for each simple property and
 * another for each group, each time with the enclosing group, or null at the top level. Callers
 * build a walker with create, register callbacks with the fluent on methods, then call walk. A
 * group's callback fires before its children are visited. Both callbacks start as no-ops, so a
 * kind with no registered callback is simply passed over.
 */
package com.wellato.adapter.util;

import com.wellato.adapter.metadata.model.ConnectionInput;
import com.wellato.adapter.metadata.model.ConnectionInputGroupMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputPropertyMetadata;
import com.wellato.adapter.metadata.model.GenericInputPropertyMetadata;

import java.util.List;
import java.util.function.BiConsumer;

public final class ConnectionInputWalker {

	private final List<ConnectionInput> listToWalkOn;

	/**
	 * Simple properties reach this callback only after wrapIfRequired, so it always receives the
	 * GenericInputPropertyMetadata type.
	 */
	private BiConsumer<GenericInputPropertyMetadata, ConnectionInputGroupMetadata> simpleConsumer;
	private BiConsumer<ConnectionInputGroupMetadata, ConnectionInputGroupMetadata> groupConsumer;

	private ConnectionInputWalker(List<ConnectionInput> connInput) {
		this.listToWalkOn = connInput;
		this.simpleConsumer = (connInpu, group) -> {
		};
		this.groupConsumer = (connInpu, group) -> {
		};
	}

	public ConnectionInputWalker onSimpleProperty(
			BiConsumer<GenericInputPropertyMetadata, ConnectionInputGroupMetadata> consumer) {
		// Replaces any earlier callback rather than adding to it; passing null would make walk
		// throw a NullPointerException on the first simple property.
		this.simpleConsumer = consumer;
		return this;
	}

	public ConnectionInputWalker onGroupProperty(
			BiConsumer<ConnectionInputGroupMetadata, ConnectionInputGroupMetadata> consumer) {
		this.groupConsumer = consumer;
		return this;
	}

	public void walk() {
		walkInternal(listToWalkOn, null);
	}

	/**
	 * The parent is null for top-level inputs and otherwise the group whose list is being walked.
	 */
	private void walkInternal(List<ConnectionInput> connInputs, ConnectionInputGroupMetadata parent) {

		for (ConnectionInput connInput : connInputs) {
			if (connInput instanceof ConnectionInputPropertyMetadata) {
				ConnectionInputPropertyMetadata propMeta = (ConnectionInputPropertyMetadata) connInput;
				GenericInputPropertyMetadata simpleProperty = GenericInputPropertyMetadata
						.wrapIfRequired(propMeta);
				this.simpleConsumer.accept(simpleProperty, parent);
			}
			if (connInput instanceof ConnectionInputGroupMetadata) {
				ConnectionInputGroupMetadata groupMeta = (ConnectionInputGroupMetadata) connInput;
				this.groupConsumer.accept(groupMeta, parent);
				// Passing this group as parent means that for a group G holding property p, the
				// calls run group(G, null) and then simple(p, G).
				walkInternal(groupMeta.getConnectionInputList(), groupMeta);
			}
		}
	}

	public static ConnectionInputWalker create(List<ConnectionInput> connInput) {
		return new ConnectionInputWalker(connInput);
	}

	/**
	 * Walks only the metadata's input list; the metadata object itself produces no callback.
	 */
	public static ConnectionInputWalker create(ConnectionInputMetadata connectionInputMeta) {
		return ConnectionInputWalker.create(connectionInputMeta.getConnectionInputList());
	}

}
