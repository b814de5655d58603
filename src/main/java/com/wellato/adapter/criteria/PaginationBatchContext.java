package com.wellato.adapter.criteria;

/**
 * Page by page batching: the batch size is the page size ($top), the pointer the rows to skip
 * ($skip).
 */
public class PaginationBatchContext extends BatchContext {

    public long getPageSize() {
        return batchSize;
    }
}
