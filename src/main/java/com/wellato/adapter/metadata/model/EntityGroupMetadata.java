package com.wellato.adapter.metadata.model;

import java.util.List;
import java.util.Set;

/** Holds information about a grouping of Entities. */
public interface EntityGroupMetadata extends Metadata {
    /**
     * Gets the child objects if any i.e. child entities or groups.
     * @return Child objects metadata, or an empty list. It does not return
     * <code>null</code>.
     */
    List<Metadata> getChildObjects();

    /**
     * Indicates whether this group has been explored i.e. whether 
     * its child objects have been obtained.
     * @return True if the group is explored.
     */
    boolean isExplored();

    /**
     * Gets the type of this group, e.g. STANDARD or CUSTOM.
     * @return The group type.
     */
    String getGroupType();
    
    /**
     * Gets the number of entities which belongs to this group.
     * @return number of entities in this group. It returns 0 in case
     * 			not applicable
     */
    int getEntityCount();
    
    /**
     * Returns the descendant type of child metadata in this group
     * @return descendant type of child metadata in this group which it
     * usually contains. It returns an empty set in case of no 
     * descendants or group does not support retrieving descendants.
     */
    Set<DescendantType> getDescendantTypes();

}
