package com.wellato.adapter.metadata.model;

import java.util.HashMap;
import java.util.Map;

public enum RelationType {

    ONE_TO_ONE, 
    ONE_TO_MANY, 
    MANY_TO_ONE;
    
    /**
     * Keyed by the console spellings "OneToOne", "OneToMany" and "ManyToOne"; lookups are
     * case-sensitive.
     */
    private static final Map<String, RelationType> RELATIONSHIPMAP;
    
    /**
     * Returns null for an unknown or null name, unlike getByType.
     */
    public static RelationType getByConsoleType(final String consoleRelationType) {
        return RelationType.RELATIONSHIPMAP.get(consoleRelationType);
    }
    
    /**
     * Matches the constant name exactly, e.g. "MANY_TO_ONE"; null or any other text falls back to
     * ONE_TO_MANY.
     */
    public static RelationType getByType(final String name) {
        if (name != null) {
            for (final RelationType aType : values()) {
                if (aType.toString().equals(name)) {
                    return aType;
                }
            }
        }
        return RelationType.ONE_TO_MANY;
    }
    
    static {
        (RELATIONSHIPMAP = new HashMap<String, RelationType>()).put("OneToOne", RelationType.ONE_TO_ONE);
        RelationType.RELATIONSHIPMAP.put("OneToMany", RelationType.ONE_TO_MANY);
        RelationType.RELATIONSHIPMAP.put("ManyToOne", RelationType.MANY_TO_ONE);
    }
}
