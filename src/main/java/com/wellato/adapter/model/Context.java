/*
 * State bag passed around with a request. It holds two string-keyed maps, one for general context
 * data and one for session tokens, plus an optional batch context. Known keys in the data map hold
 * a parent context, a handler and a CountDownLatch. Typed getters read these back by casting
 * whatever was stored. clone builds a new context with fresh copies of both maps and a clone of
 * the batch context.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.criteria.BatchContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class Context implements Cloneable {
    private final Map<String, Object> contextData = new HashMap<>();
    private final Map<String, Object> sessionContext = new HashMap<>();
    private BatchContext batchContext;
    /**
     * Keys in contextData read back by getParentContext, getHandler and getLatch; storing another
     * type under them makes those getters fail.
     */
    public static final String PARENT_CONTEXT = "parentContext";
    public static final String HANDLER = "handler";
    public static final String LATCH = "latch";

    /**
     * Unchecked cast: a wrong type shows up as a ClassCastException at the caller's assignment,
     * not here. A missing key gives null.
     */
    public <T> T get(final String key) {
        return (T) this.contextData.get(key);
    }

    public void put(final String key, final Object value) {
        this.contextData.put(key, value);
    }

    public Object getSessionToken(final String key) {
        return this.sessionContext.get(key);
    }

    public void putSessionToken(final String key, final Object value) {
        this.sessionContext.put(key, value);
    }

    /**
     * Returns a copy, so adding or removing entries in the result leaves the session map
     * unchanged. getSessionContext, by contrast, returns the live map.
     */
    public Map<String, Object> getAllSessionTokens() {
        return new HashMap<String, Object>(this.sessionContext);
    }

    public void removeSessionToken(final String key) {
        this.sessionContext.remove(key);
    }

    public BatchContext getBatchContext() {
        return this.batchContext;
    }

    public void setBatchContext(final BatchContext batchContext) {
        this.batchContext = batchContext;
    }

    public Map<String, Object> getContextData() {
        return this.contextData;
    }

    public Map<String, Object> getSessionContext() {
        return this.sessionContext;
    }

    /**
     * Null when nothing was put under PARENT_CONTEXT. Because the return type is concrete, a value
     * of another type fails with a ClassCastException here.
     */
    public Context getParentContext() {
        return this.get(PARENT_CONTEXT);
    }

    public <T> T getHandler() {
        return this.get(HANDLER);
    }

    public CountDownLatch getLatch() {
        return this.get(LATCH);
    }

    @Override
    public Context clone() throws CloneNotSupportedException {
        final Context clonedContext = new Context();
        clonedContext.getContextData().putAll(contextData);
        clonedContext.getSessionContext().putAll(sessionContext);
        clonedContext.setBatchContext(batchContext == null ? null : batchContext.clone());
        return clonedContext;
    }
}
