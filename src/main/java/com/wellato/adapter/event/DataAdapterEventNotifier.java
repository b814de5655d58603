/*
 * Contract for a source that registers observers and delivers published events to them.
 */
package com.wellato.adapter.event;

public interface DataAdapterEventNotifier {

    public void register(DataAdapterEventObserver observer);

    public void notify(DataAdapterEvent event);

    public void unregister(DataAdapterEventObserver observer);
}
