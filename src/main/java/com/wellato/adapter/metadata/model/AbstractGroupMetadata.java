package com.wellato.adapter.metadata.model;

import com.wellato.adapter.service.meta.ServiceMetadata;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This defines base structure for entity/service groups. It also contains common
 * methods to manage the child hierarchy.
 */
public abstract class AbstractGroupMetadata implements EntityGroupMetadata {

	/**
	 * Group name of the metadata relative to parent group metadata
	 */
	private final String groupName;
	
	/** Fully qualified group name of the metadata */
	private String fullyQualifiedGroupName;

    /**
     * The child entity metadata objects
     */
    private final Set<Metadata> childMetadata = new HashSet<>();
    
    /**
     * Descendant types of child metadata in this group
     */
    private final Set<DescendantType> descendantTypes = new LinkedHashSet<>();
    
    /**
     * Creates new instance with given {@link #groupName}
     * @param groupName the group name
     */
    protected AbstractGroupMetadata(final String groupName) {
    	this.groupName = groupName;
	}
    
    /**
     * Creates new instance with Fully Qualified Group Name and Group Name
     * @param fullyQualifiedGroupName the Fully Qualified Group Name
     * @param groupName the group name
     */
    protected AbstractGroupMetadata(final String fullyQualifiedGroupName, final String groupName) {
    	this.groupName = groupName;
    	this.fullyQualifiedGroupName = fullyQualifiedGroupName;
    }
    
	@Override
	public String getName() {
		return groupName;
	}
	
	@Override
	public String getDisplayName() {
		return groupName;
	}
	
	@Override
	public String getDescription() {
		return groupName;
	}
	
	@Override
	public List<Metadata> getChildObjects() {
		// Returns a fresh list on each call, so callers cannot change the group through it; its
		// order follows HashSet iteration, not insertion order.
		List<Metadata> metadataList = new ArrayList<>();
		metadataList.addAll(childMetadata);
		return metadataList;
	}

	@Override
	public boolean isExplored() {
		return false;
	}

	@Override
	public String getGroupType() {
		return null;
	}
	
	@Override
	public int getEntityCount() {
		return 0;
	}
	
	/**
     * Sets the Fully Qualified Group Name for the metadata.
     * @param fullyQualifiedGroupName the Fully Qualified Group Name
     */
    public void setFullyQualifiedGroupName(String fullyQualifiedGroupName) {
    	this.fullyQualifiedGroupName = fullyQualifiedGroupName;
    }    

    /**
     * Gets the Fully Qualified Group Name for the metadata.
     * @return the Fully Qualified Group Name
     */
    public String getFullyQualifiedGroupName() {
        return fullyQualifiedGroupName;
    }

    /**
     * Prepare fully qualified group name by appending the parent group name if not null
     * 
     * @param parentGroupMetadata the parent group metadata
     * @param childGroupName the simple group/entity name
     * @return fully qualified group name
     */
    public static String prepareQualifiedName(final AbstractGroupMetadata parentGroupMetadata, final String childGroupName) {
    	if (parentGroupMetadata != null) {
    		// The parent's stored qualified name is used as is, so it must be set before children
    		// are named; e.g. parent "a/b" and child "c" give "a/b/c".
    		return parentGroupMetadata.getFullyQualifiedGroupName() + "/" + childGroupName;
    	} else {
    		return childGroupName;
    	}
    }
	
	/**
	 *  Fetches the root/first group name from the given nested groups. For ex for /xyz/abc/xyz1, this method would return xyz.
	 *  @param groupName string used to represent group name
	 */
	public static String getRootGroupName(final String groupName) {
		// Only one leading separator is removed, so "/xyz/abc" becomes "xyz/abc" and the first
		// segment "xyz" is returned; an empty name returns an empty string.
		final String stripedPrefixGroupName = stripPrefixedGroupSeparator(groupName);
		return stripedPrefixGroupName.split("/")[0];
	}
	
	/**
	 * Fetches the parent name of group for fully qualifiedGroupName for Metadata
	 * @param groupQualifiedName the fully qualified name for Metadata
	 * @param groupName the group name of the Metadata without separators
	 * @return the parent groupname for the Metadata
	 */
	public static String getParentGroupName(final String groupQualifiedName, final String groupName) {
		final String stripedPrefixGroupName = stripPrefixedGroupSeparator(groupName);
		// Only the last segment goes: qualified name "a/b/c" with group name "c" leaves "a/b/", and
		// stripping the trailing separator gives "a/b".
		return stripSufixedGroupSeparator(StringUtils.removeEnd(groupQualifiedName, stripedPrefixGroupName));
	}
	
	/**
     * Strips the group separator suffix from the given group name.
     *
     * @param groupName string used to represent group name
     * @return the direct group/entity name
     */
	public static String stripSufixedGroupSeparator(final String groupName) {
        // Removes at most one trailing separator: "a/b//" becomes "a/b/".
        return groupName.endsWith("/") ? groupName.substring(0, groupName.length() - 1) : groupName;
    }
    
    /**
     * Strips the group separator prefix from the given group name.
     *
     * @param groupName string used to represent group name
     * @return the direct group/entity name
     */
	public static String stripPrefixedGroupSeparator(final String groupName) {
        return groupName.startsWith("/") ? groupName.substring(1) : groupName;
    }
	
	/**
	 *  Fetches the boolean value for presence of nested structure in group. For ex for /xyz/abc/xyz1,this method will return true.
	 *  @param groupName string used to represent group name
	 */
	public static boolean hasNestedGroups(final String groupName) {
		// "a/b" splits into two parts and counts as nested. A leading "/" also yields two parts,
		// which is why callers strip the prefix first. A trailing "/" alone does not, because
		// split drops trailing empty strings.
		return groupName.split("/").length > 1;
	}
	
	/**
     * Adds child metadata to parent metadata
     *
     * @param parentGroupMetadata the parent group metadata
     * @param childGroupMetadata the child group metadata
     */
    public static void addChildToParent(final AbstractGroupMetadata parentGroupMetadata,
    		final AbstractGroupMetadata childGroupMetadata) {

        if (parentGroupMetadata != null) {
            parentGroupMetadata.addChildMetadata(childGroupMetadata);
        }
    }
    
    /**
     * Adds given child {@code metadata} to this group. It no-opts if param
     * is {@code null}.
     * @param metadata the child metadata
     */
    public void addChildMetadata(final Metadata metadata) {
    	if(metadata != null) {
    		// The set drops children equal to one already present; for group children, equality is
    		// the fully qualified name.
    		this.childMetadata.add(metadata);
    		// Types are recorded once each, in first-seen order, and never removed.
    		DescendantType descendantType = getDescendatType(metadata);
    		if (descendantType != null) {
    			descendantTypes.add(descendantType);
    		}
    	}
    }
    
	@Override
	public Set<DescendantType> getDescendantTypes() {
		// Returns the live set, so changes made through it show up in this group.
		return descendantTypes;
	}

	/**
	 * Returns the descendant type for given metadata
	 * @param metadata given metadata
	 * @return descendant type for given metadata
	 */
	public static DescendantType getDescendatType(final Metadata metadata) {
		// Checks run in this order, so an object implementing several of these interfaces gets the
		// first match; null or unmatched metadata gives null.
		if (metadata instanceof EntityMetadata) {
    		return DescendantType.ENTITY;
    	} else if (metadata instanceof ServiceMetadata) {
    		return DescendantType.SERVICE;
    	} else if (metadata instanceof EntityGroupMetadata) {
    		return DescendantType.GROUP;
    	}
		return null;
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Two groups are equal only when they have the same runtime class and the same fully
		// qualified name. The group name and the children play no part.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		
		if (this == obj) {
			return true;
		}
		
		final AbstractGroupMetadata other = (AbstractGroupMetadata)obj;
		return  Objects.equals(getFullyQualifiedGroupName(), other.getFullyQualifiedGroupName());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name and an empty name both hash to 31, and equal names give equal hashes.
		result = prime * result + ((StringUtils.isEmpty(getFullyQualifiedGroupName())) ? 0 : getFullyQualifiedGroupName().hashCode());
		return result;
	}
    
    
}
