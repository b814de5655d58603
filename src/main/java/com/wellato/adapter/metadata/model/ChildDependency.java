package com.wellato.adapter.metadata.model;

/**
 * A property that depends on a connection input property.
 */
public class ChildDependency {
}
