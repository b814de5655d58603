/*
 * Stand-in for the server platform's logger, which loads adapters and is not available here. It
 * holds only the members this library calls and hands every call on to SLF4J.
 */
package com.wellato.mobilefabric.temenos;

import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Logger for one class. D(), I() and E() give the debug, info and error views; this stand-in
 * serves all three from the same object.
 */
public final class Logger {

    /** The tag every call passes first. */
    public static final Marker T = MarkerFactory.getMarker("ADAPTER");

    private final org.slf4j.Logger delegate;

    private Logger(final org.slf4j.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getLogger(final Class<?> type) {
        return new Logger(LoggerFactory.getLogger(type));
    }

    public Logger D() {
        return this;
    }

    public Logger I() {
        return this;
    }

    public Logger E() {
        return this;
    }

    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled(T);
    }

    /** SLF4J formatting: {} takes the next argument, and a trailing Throwable is logged as the exception. */
    public void debugLog(final Marker tag, final String format, final Object... args) {
        delegate.debug(tag, format, args);
    }

    public void infoLog(final Marker tag, final String format, final Object... args) {
        delegate.info(tag, format, args);
    }

    public void errorLog(final Marker tag, final String format, final Object... args) {
        delegate.error(tag, format, args);
    }
}
