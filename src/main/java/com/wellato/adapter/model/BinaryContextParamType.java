/*
 * Keys for a binary field's context map. Each key carries the Java type its value should have: for
 * example, CONTENT_LENGTH expects a BigInteger and SERVED_BYTE_RANGE expects a ByteRange.
 */
package com.wellato.adapter.model;

import java.math.BigInteger;

public enum BinaryContextParamType {

    CONTENT_LENGTH(BigInteger.class), SERVED_BYTE_RANGE(ByteRange.class), FILENAME(String.class), MIMETYPE(String.class);

    private Class<?> argType;

    BinaryContextParamType(final Class<?> argType) {
        this.argType = argType;
    }

    public Class<?> getArgType() {
        return argType;
    }
}
