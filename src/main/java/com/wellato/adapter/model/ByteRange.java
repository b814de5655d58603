/*
 * A byte range given by start and end positions. BigInteger is used, so positions are not limited
 * to the long range.
 */
package com.wellato.adapter.model;

import java.math.BigInteger;

public interface ByteRange {

    BigInteger getStartPosition();
    BigInteger getEndPosition();
}
