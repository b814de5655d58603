package com.wellato.adapter.criteria;

/**
 * Buffered batching: the batch size is the buffer size ($batchsize), the pointer the batch id
 * ($batchid) and the total size $batchTotalSize.
 */
public class BufferBatchContext extends BatchContext {

    public long getBufferSize() {
        return batchSize;
    }
}
