/*
 * Mutable ByteRange whose start and end come from the constructor or the setters. The no-argument
 * constructor leaves both null until setStart and setEnd are called.
 */
package com.wellato.adapter.model;

import java.math.BigInteger;

public class DefaultByteRange implements ByteRange {

    private BigInteger start;
    private BigInteger end;

    public DefaultByteRange() {
    }

    public DefaultByteRange(BigInteger start, BigInteger end) {
        this.start = start;
        this.end = end;
    }

    public void setStart(final BigInteger startBytePosition) {
        this.start = startBytePosition;
    }

    public void setEnd(final BigInteger lastBytePosition) {
        this.end = lastBytePosition;
    }

    @Override
    public BigInteger getStartPosition() {
        return this.start;
    }

    @Override
    public BigInteger getEndPosition() {
        return this.end;
    }

}
