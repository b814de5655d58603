/*
 * Contract for a record handled by the adapter. It covers named field values, lists of related
 * entities keyed by relationship name, the entity's metadata and name, its binary fields and an op
 * code. DataEntity implements it with hash maps.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.metadata.model.EntityMetadata;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Entity {
	public Object getFieldValue(final String attrName);

	public void setFieldValue(final String name, final Object value);

	public Set<String> getFieldNames();

	public EntityList getRelatedEntities(final String relationshipName);

	public void setRelatedEntities(final String relationshipName, final EntityList entities);

	public EntityMetadata getEntityMetaData();

	public String getEntityName();

	public List<BinaryField> getBinaryEntities();

	public Map<String, EntityList> getRelatedEntityMap();

	public String getOpCode();

	public void setOpCode(final String opcode);

}
