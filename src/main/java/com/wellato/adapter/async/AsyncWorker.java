/*
 * Runs callables on a fixed-size thread pool when one exists, and otherwise directly on the
 * caller's thread. A pool is created only by the sized constructor with a positive size, or
 * supplied later through setExecutorService; the no-argument constructor leaves none.
 * executeCallable works in both modes, while executeCallableForFutureTask needs a pool and throws
 * DataAdapterException without one. shutdown stops the pool from taking new work.
 */
package com.wellato.adapter.async;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.mobilefabric.temenos.Logger;
import com.wellato.mobilefabric.util.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * This class manages the execution of a callable in another thread.
 *
 */
public class AsyncWorker
{
    private static final Logger LOGGER = Logger.getLogger(AsyncWorker.class);
    private int poolSize;
    /**
     * Null means no pool: executeCallable then runs work inline and executeCallableForFutureTask
     * throws.
     */
    private ExecutorService executorService;

    public AsyncWorker()
    {
    }

    public AsyncWorker(final int theAsyncPoolSize)
    {
        poolSize = theAsyncPoolSize;
        // A size of zero or less leaves executorService null, so this worker runs callables
        // synchronously.
        if(poolSize > 0)
        {
            this.executorService = Executors
                    .newFixedThreadPool(poolSize, new NamedThreadFactory("KONY-SERVER-ASYNC-WORKER-THREAD-POOL-", true));
        }
    }

    /**
     * This method is used to execute a callable
     *
     * @param theCallable
     */
    public void executeCallable(final Callable<?> theCallable)
    {
        if(null != executorService)
        {
            // The returned Future is discarded, so the callable's result and any exception it
            // throws stay inside that Future and are not logged here.
            executorService.submit(theCallable);
        }
        else
        {
            try
            {
                // The caller blocks until the callable finishes; its result is dropped and any
                // exception is logged, not rethrown.
                theCallable.call();
            }
            catch(Exception e)
            {
                LOGGER.E().errorLog(Logger.T, "Error occurred while invoking the callable ", e);
            }
        }
        LOGGER.D().debugLog(Logger.T,
                "...Method is submitted for execution and results will be sent through Call back....");
    }

    /**
     * This method is used to execute a callable and returns a future
     * @param <T> The result type of the callable.
     * @param theCallable
     * @return The future as result
     * @throws DataAdapterException
     */
    public <T> Future<T> executeCallableForFutureTask(final Callable<T> theCallable) throws DataAdapterException
    {
        if(null != executorService)
        {
            LOGGER.D().debugLog(Logger.T,
                    "Method is submitted for execution and results will be sent through Call back. Future returned");
            return executorService.submit(theCallable);
        }
        LOGGER.E().errorLog(Logger.T,
                "Async worker not instantiated with a valid thread pool, Executor service not found");
        throw new DataAdapterException(
                "Async worker not instantiated with a valid thread pool, Executor service not found");
    }

    public int getPoolSize()
    {
        return poolSize;
    }

    public void setPoolSize(int thePoolSize)
    {
        // Only stores the number; the existing executor is not rebuilt or resized.
        this.poolSize = thePoolSize;
    }

    public ExecutorService getExecutorService()
    {
        return executorService;
    }

    public void setExecutorService(ExecutorService theExecutorService)
    {
        this.executorService = theExecutorService;
    }

    public void shutdown()
    {
        if(executorService != null)
        {
            executorService.shutdown();
        }
    }
}
