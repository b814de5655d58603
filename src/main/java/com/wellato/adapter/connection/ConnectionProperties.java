package com.wellato.adapter.connection;

import java.util.HashMap;

/**
 * The values of a connection's properties, by property name.
 */
public class ConnectionProperties extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
