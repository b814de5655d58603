/*
 * Map-backed Entity that stores field values and lists of related entities by name, optionally
 * tied to entity metadata. The entity name starts as the metadata's name and can be replaced with
 * setEntityName. An op code can also be attached. Binary entities are not kept, and
 * getBinaryEntities returns null.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.metadata.model.EntityMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataEntity implements Entity {
    
    private final EntityMetadata entityMetadata;
    private final Map<String, Object> fieldData;
    private final Map<String, EntityList> relatedEntities;
    private String dataEntityName;
    private String opCode;
    
    public DataEntity(final EntityMetadata entityMetadata) {
        this.entityMetadata = entityMetadata;
        // Null metadata is allowed; the name then stays null until setEntityName is called.
        if (this.entityMetadata != null) {
            this.dataEntityName = entityMetadata.getName();
        }
        this.fieldData = new HashMap<String, Object>();
        this.relatedEntities = new HashMap<String, EntityList>();
    }
    
    @Override
    public Object getFieldValue(final String name) {
        return this.fieldData.get(name);
    }
    
    @Override
    public void setFieldValue(final String aName, final Object aValue) {
        // Setting the same name again overwrites the old value. A null value is still stored as an
        // entry, so the name keeps appearing in getFieldNames.
        this.fieldData.put(aName, aValue);
    }
    
    @Override
    public Set<String> getFieldNames() {
        // A live view of the keys: removing a name from the returned set also removes that field's
        // value.
        return this.fieldData.keySet();
    }
    
    @Override
    public EntityList getRelatedEntities(final String EntityName) {
        // Returns null both for a name never set and for one set to null.
        return this.relatedEntities.get(EntityName);
    }
    
    @Override
    public void setRelatedEntities(final String name, final EntityList entityList) {
        this.relatedEntities.put(name, entityList);
    }
    
    @Override
    public EntityMetadata getEntityMetaData() {
        return this.entityMetadata;
    }
    
    @Override
    public Map<String, EntityList> getRelatedEntityMap() {
        // Returns the live map, so changes made through it and through setRelatedEntities are
        // visible to each other.
        return this.relatedEntities;
    }
    
    @Override
    public String getEntityName() {
        return this.dataEntityName;
    }
    
    public void setEntityName(final String entityName) {
        this.dataEntityName = entityName;
    }
    
    @Override
    public List<BinaryField> getBinaryEntities() {
        return null;
    }
    
    @Override
    public String getOpCode() {
        return this.opCode;
    }
    
    @Override
    public void setOpCode(final String opCode) {
        this.opCode = opCode;
    }
}
