package com.wellato.adapter.util;

/**
 * Something with a place in an ordered list, such as a console input.
 */
public interface Ordered {

    int getOrder();
}
