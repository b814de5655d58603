package com.wellato.adapter.model;

import java.util.ArrayList;

/**
 * A list of entities, such as the records of a query or of a bulk operation.
 */
public class EntityList extends ArrayList<Entity> {

    private static final long serialVersionUID = 1L;
}
