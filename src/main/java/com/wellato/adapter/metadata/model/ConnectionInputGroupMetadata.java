package com.wellato.adapter.metadata.model;

import com.wellato.adapter.util.Ordered;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection Input group metadata would be basic container class which would be used to built nested groups
 */
public class ConnectionInputGroupMetadata extends AbstractGroupMetadata implements ConnectionInput, Ordered {

	private String name;
	private String fullyQualifiedGroupName;
	private String displayName;
	private String description;
	/**
	 * Integer.MAX_VALUE places the group after every explicitly ordered input.
	 */
	private int order = Integer.MAX_VALUE;

	/**
	 * Stores metadata just like list of child metadata which can be either
	 * entity or group
	 */
	private final List<ConnectionInput> connectionInputList = new ArrayList<>();

	public ConnectionInputGroupMetadata() {
		super("");
	}

	/**
	 * Creates new instance with the given group name
	 * 
	 * @param groupName
	 *            simple group name without any prefixed "/"
	 */
	private ConnectionInputGroupMetadata(String groupName) {
		this(groupName, groupName, Integer.MAX_VALUE);
	}

	/**
	 * Creates new instance with the parent groups metadata unpacking
	 * 
	 * @param fullyQualifiedGroupName
	 *            fully qualfied group name considering nested grouping
	 * @param groupName
	 *            simple group name without any prefixed "/"
	 * @param order
	 *            the order or the metadata
	 */
	private ConnectionInputGroupMetadata(String fullyQualifiedGroupName, String groupName, int order) {
		super(fullyQualifiedGroupName, groupName);
		this.displayName = groupName;
		this.name = groupName;
		this.order = order;
		// The superclass constructor fills only its own private field. This call dispatches to the
		// override below and fills the field that this class's getter returns.
		setFullyQualifiedGroupName(fullyQualifiedGroupName);
	}

	public List<ConnectionInput> getConnectionInputList() {
		return connectionInputList;
	}

	public void addConnectionInput(ConnectionInput connectionInput) {
		connectionInputList.add(connectionInput);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public String getFullyQualifiedGroupName() {
		return fullyQualifiedGroupName;
	}

	@Override
	public void setFullyQualifiedGroupName(final String fullyQualifiedGroupName) {
		this.fullyQualifiedGroupName = fullyQualifiedGroupName;
	}

	/**
	 * Creates Connection Group Metadata.
	 * 
	 * @param groupName given group name
	 * @return Created Connection Input Group Metadata
	 */
	public static ConnectionInputGroupMetadata createConnectionGroupMetadataInstance(String groupName) {
		// The leading separator must go first; otherwise "/a" would count as nested because of its
		// empty first segment.
		groupName = stripPrefixedGroupSeparator(groupName);
		if (!hasNestedGroups(groupName)) {
			return new ConnectionInputGroupMetadata(groupName);
		}
		final Map<String, ConnectionInputGroupMetadata> groupMetadataLookUp = new HashMap<>();
		parseNestedGroups(groupName, groupMetadataLookUp, null);
		// Map keys are qualified names built from the root, e.g. "a", "a/b", "a/b/c". The root
		// group is returned, with its descendants linked below it.
		return groupMetadataLookUp.get(getRootGroupName(groupName));
	}

	/**
	 * Parse nested plural group and add to groupMetadataLookUp map.
	 * 
	 * @param groupName given group name
	 * @param groupMetadataLookUp a Map for Connection Input Group Metadata
	 */
	public static void parseNestedPluralGroups(String groupName,
			final Map<String, ConnectionInputGroupMetadata> groupMetadataLookUp) {
		groupName = stripPrefixedGroupSeparator(groupName);
		// Callers can reuse one map across several paths, so "a/b" and "a/c" share a single group
		// "a".
		parseNestedGroups(groupName, groupMetadataLookUp, null);
	}

	/**
	 * Parse nested groups.
	 * 
	 * @param groupName given group name
	 * @param groupMetadataLookUp a Map for Connection Input Group Metadata
	 * @param prevGroupMetadata the parent group metadata
	 */
	private static void parseNestedGroups(final String groupName,
			final Map<String, ConnectionInputGroupMetadata> groupMetadataLookUp,
			final ConnectionInputGroupMetadata prevGroupMetadata) {
		final String groupSimpleName = getRootGroupName(groupName);
		final String groupQualifiedName = prepareQualifiedName(prevGroupMetadata, groupSimpleName);
		// An existing group is reused, so each qualified name maps to exactly one instance.
		if (groupMetadataLookUp.containsKey(groupQualifiedName) == false) {
			groupMetadataLookUp.put(groupQualifiedName,
					new ConnectionInputGroupMetadata(groupQualifiedName, groupSimpleName, Integer.MAX_VALUE));
		}
		final ConnectionInputGroupMetadata groupMetadata = groupMetadataLookUp.get(groupQualifiedName);
		// Both arguments have this class's static type, so the overload below is chosen. It fills
		// connectionInputList, not the superclass child set or its descendant types.
		addChildToParent(prevGroupMetadata, groupMetadata);
		if (hasNestedGroups(groupName)) {
			// Drops the first segment: "a/b/c" recurses with "b/c" under group "a".
			final String childGroupName = groupName.substring(groupName.indexOf("/") + 1);
			parseNestedGroups(childGroupName, groupMetadataLookUp, groupMetadata);
		}
	}

	/**
	 * Adds child metadata to parent metadata
	 * 
	 * @param parentGroupMetadata the parent group metadata
	 * @param childGroupMetadata the child group metadata
	 */
	public static void addChildToParent(final ConnectionInputGroupMetadata parentGroupMetadata,
			final ConnectionInputGroupMetadata childGroupMetadata) {
		if (parentGroupMetadata != null) {
			parentGroupMetadata.addChildMetadata(childGroupMetadata);
		}
	}

	/**
	 * Adds given child {@code metadata} to this group. It no-opts if param is
	 * {@code null} or already present.
	 * @param metadata the child group metadata
	 */
	public void addChildMetadata(final ConnectionInputGroupMetadata metadata) {
		// contains relies on equals, so a group with the same class and qualified name is not
		// added twice.
		if (metadata != null && !connectionInputList.contains(metadata)) {
			connectionInputList.add(metadata);
		}
	}

	@Override
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
