/*
 * Checks both modes of AsyncWorker: built with a pool size, it runs callables on daemon pool
 * threads and hands back a future; built without one, it runs them inline and refuses to give a
 * future.
 */
package com.wellato.adapter.async;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.exception.DataAdapterException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class AsyncWorkerTest {

    @Test
    void poolRunsCallablesOffTheCallersThread() throws Exception {
        AsyncWorker worker = new AsyncWorker(2);
        try {
            Thread caller = Thread.currentThread();
            // The callable returns its own thread, so comparing it with the caller's shows where
            // the work ran; the timed get keeps a hung pool from stalling the test.
            Thread runner = worker.executeCallableForFutureTask(Thread::currentThread).get(10, TimeUnit.SECONDS);
            assertNotSame(caller, runner);
            assertTrue(runner.isDaemon());
        } finally {
            worker.shutdown();
        }
        assertTrue(worker.getExecutorService().isShutdown());
    }

    @Test
    void withoutPoolCallablesRunOnTheCallersThreadAndNoFutureIsGiven() {
        AsyncWorker worker = new AsyncWorker();
        AtomicReference<Thread> runner = new AtomicReference<>();
        worker.executeCallable(() -> {
            runner.set(Thread.currentThread());
            return null;
        });
        assertSame(Thread.currentThread(), runner.get());
        assertThrows(DataAdapterException.class, () -> worker.executeCallableForFutureTask(() -> 1));
    }
}
