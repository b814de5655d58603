/*
 * Stand-in for the server platform's logging context, which is not available here. It holds only
 * the members this library calls and keeps its values in the SLF4J MDC.
 */
package com.wellato.mobilefabric.logger;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.MDC;

/**
 * Carries the calling thread's logging values for some keys over to the thread that runs a
 * callback.
 */
public final class AsyncLoggerContext {

    private final Map<String, String> values;

    private AsyncLoggerContext(final Map<String, String> values) {
        this.values = values;
    }

    /** Captures the calling thread's values for the keys; keys without a value are left out. */
    public static AsyncLoggerContext create(final String... keys) {
        final Map<String, String> values = new HashMap<>();
        for (final String key : keys) {
            final String value = MDC.get(key);
            if (value != null) {
                values.put(key, value);
            }
        }
        return new AsyncLoggerContext(values);
    }

    /** Puts the captured values on the current thread. */
    public void apply() {
        values.forEach(MDC::put);
    }

    /** Removes the captured keys from the current thread. */
    public void clear() {
        values.keySet().forEach(MDC::remove);
    }
}
