/*
 * Mutable carrier for one binary field of an entity. It holds the field's name, the owning
 * entity's metadata, the content and the form in which the content was requested. It also keeps an
 * optional list of byte ranges, a free-form attribute map and a context map keyed by
 * BinaryContextParamType. Values in the context map are expected to match each key's getArgType.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.metadata.model.EntityMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryField {

    private String name;
    private EntityMetadata entityMetadata;
    private BinaryContent content;
    private BinaryContent.BINARY_CONTENT_TYPE requestType;
    /**
     * Null until setByteRange is called. The setter stores the given list by reference.
     */
    private List<ByteRange> byteRange;

    public List<ByteRange> getByteRange() {
        return byteRange;
    }

    public void setByteRange(final List<ByteRange> byteRange) {
        this.byteRange = byteRange;
    }

    /**
     * Both maps are created empty for each instance and are never replaced. Their getters return
     * the live maps, so entries added through them are stored on this field.
     */
    private final Map<String, Object> attributes = new HashMap<>();
    /**
     * Nothing here checks that a value matches its key's getArgType, so callers must keep to those
     * types.
     */
    private final Map<BinaryContextParamType, Object> binaryContext = new HashMap<>();

    public BinaryContent getContent() {
        return this.content;
    }

    public void setContent(final BinaryContent content) {
        this.content = content;
    }

    public Map<String, Object> getAttributes() {
        return this.attributes;
    }

    public void setAttribute(final String key, final Object value) {
        this.attributes.put(key, value);
    }

    public BinaryContent.BINARY_CONTENT_TYPE getRequestType() {
        return this.requestType;
    }

    public void setRequestType(final BinaryContent.BINARY_CONTENT_TYPE requestType) {
        this.requestType = requestType;
    }

    public EntityMetadata getEntityMetadata() {
        return this.entityMetadata;
    }

    public void setEntityMetadata(final EntityMetadata entityMetadata) {
        this.entityMetadata = entityMetadata;
    }

    public Map<BinaryContextParamType, Object> getBinaryContext() {
        return binaryContext;
    }

    public String getName() {
        return name;
    }

    public void setName(final String fieldName) {
        this.name = fieldName;
    }
}
