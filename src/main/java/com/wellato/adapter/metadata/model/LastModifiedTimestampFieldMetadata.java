/*
 * Field metadata that also reports the format string used for its timestamp value.
 */
package com.wellato.adapter.metadata.model;

public interface LastModifiedTimestampFieldMetadata extends FieldMetadata {
    public String getTimeStampFormat();
}
