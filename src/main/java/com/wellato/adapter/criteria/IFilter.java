package com.wellato.adapter.criteria;

/**
 * The common type of a single Filter and of a CompositeFilter that joins filters.
 */
public interface IFilter {
}
