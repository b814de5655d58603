package com.wellato.adapter.metadata.model;

/**
 * A property that a connection input property depends on.
 */
public class ParentDependency {
}
