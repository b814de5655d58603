package com.wellato.adapter.model;

import java.util.HashMap;

/**
 * The key values of one record, by field name.
 */
public class Key extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
