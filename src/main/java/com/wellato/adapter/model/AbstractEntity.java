/*
 * Skeleton Entity that stores only the entity name. Every other getter returns null and every
 * setter discards its input, so a subclass must override whatever it actually keeps. getOpCode and
 * setOpCode are not implemented here and are left to subclasses.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.metadata.model.EntityMetadata;

import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractEntity implements Entity {
    private final String entityName;

    protected AbstractEntity(final String entityName) {
        this.entityName = entityName;
    }

    @Override
    public Object getFieldValue(final String name) {
        return null;
    }

    /**
     * Discards the value, so a later getFieldValue still returns null unless both methods are
     * overridden.
     */
    @Override
    public void setFieldValue(final String aName, final Object aValue) {

    }

    @Override
    public Set<String> getFieldNames() {
        return null;
    }

    @Override
    public EntityList getRelatedEntities(final String name) {
        return null;
    }

    @Override
    public void setRelatedEntities(final String name, final EntityList entities) {

    }

    @Override
    public EntityMetadata getEntityMetaData() {
        return null;
    }

    @Override
    public String getEntityName() {
        return this.entityName;
    }

    @Override
    public List<BinaryField> getBinaryEntities() {
        return null;
    }

    @Override
    public Map<String, EntityList> getRelatedEntityMap() {
        return null;
    }
}
