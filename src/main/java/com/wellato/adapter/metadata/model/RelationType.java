/*
 * Enumerates three relation cardinalities. A constant can be looked up in two ways: by a
 * console-style name such as "OneToMany", through a static map filled when the class loads, or by
 * the constant's own name.
 */
package com.wellato.adapter.metadata.model;

import java.util.HashMap;
import java.util.Map;

public enum RelationType {

    ONE_TO_ONE, 
    ONE_TO_MANY, 
    MANY_TO_ONE;
    
    private static final Map<String, RelationType> RELATIONSHIPMAP = new HashMap<>();
    
    /**
     * Returns null for any string that is not one of the three console names, null included,
     * because the map has no null key.
     */
    public static RelationType getByConsoleType(final String consoleRelationType) {
        return RELATIONSHIPMAP.get(consoleRelationType);
    }
    
    /**
     * Compares against each constant's toString, which is its declared name, so the match is exact
     * and case-sensitive.
     */
    public static RelationType getByType(final String name) {
        if (name != null) {
            for (final RelationType aType : values()) {
                if (aType.toString().equals(name)) {
                    return aType;
                }
            }
        }
        // Null or unrecognised names fall back to ONE_TO_MANY rather than null. For example,
        // "MANY_TO_ONE" matches MANY_TO_ONE, while "ManyToOne" finds nothing here and yields
        // ONE_TO_MANY.
        return ONE_TO_MANY;
    }
    
    static {
        RELATIONSHIPMAP.put("OneToOne", ONE_TO_ONE);
        RELATIONSHIPMAP.put("OneToMany", ONE_TO_MANY);
        RELATIONSHIPMAP.put("ManyToOne", MANY_TO_ONE);
    }
}
