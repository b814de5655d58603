package com.wellato.adapter.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a data adapter class, and holds the kinds of query option and optional feature an adapter
 * can declare.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Adapter {

    /**
     * The OData query options a Criteria can carry: $filter, $orderby, $select, $expand, $top,
     * $skip, $batchsize, $batchid and $batchTotalSize.
     */
    enum CriteriaParamType {
        FILTER, ORDERBY, SELECT, EXPAND, TOP, SKIP, BATCHSIZE, BATCHID, BATCHTOTALSIZE
    }

    /**
     * The optional groups of DataAdapter operations an adapter may support.
     */
    enum SupportedFeatureType {
        CRUD, BULK, TRANSACTION, BINARY, SERVICE, MICROSERVICE, METADATA
    }
}
