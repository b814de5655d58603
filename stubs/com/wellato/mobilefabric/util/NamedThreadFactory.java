/*
 * Stand-in for the server platform's thread factory, which is not available here. It holds only
 * the members this library calls.
 */
package com.wellato.mobilefabric.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads with a prefix and a running number, and makes them daemon threads when asked.
 */
public final class NamedThreadFactory implements ThreadFactory {

    private final String prefix;
    private final boolean daemon;
    private final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory(final String prefix, final boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        final Thread thread = new Thread(runnable, prefix + counter.getAndIncrement());
        thread.setDaemon(daemon);
        return thread;
    }
}
