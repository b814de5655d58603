package com.wellato.adapter.util.criteria;

import com.wellato.adapter.criteria.BatchContext;
import com.wellato.adapter.criteria.Criteria;
import com.wellato.adapter.exception.DataAdapterException;

/**
 * Turns a query into a Criteria and a BatchContext, and those back into a query string.
 */
public interface CriteriaBuilder {

    Criteria getCriteria() throws DataAdapterException;

    BatchContext getBatchContext() throws DataAdapterException;

    String getStringFromCriteria() throws DataAdapterException;
}
