package com.wellato.adapter.criteria;

/**
 * Where a batched read stands: the batch size, a pointer to the next batch and the total size.
 * The subclasses tell how the size is read.
 */
public abstract class BatchContext implements Cloneable {

    /**
     * The batching styles an adapter can prefer.
     */
    public enum BATCHTYPE {
        PAGINATION, BUFFER
    }

    protected long batchSize;
    private String batchPointer;
    private long totalSize;

    public void setBatchSize(long batchSize) {
        this.batchSize = batchSize;
    }

    public String getBatchPointer() {
        return batchPointer;
    }

    public void setBatchPointer(String batchPointer) {
        this.batchPointer = batchPointer;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public BatchContext clone() throws CloneNotSupportedException {
        return (BatchContext) super.clone();
    }
}
