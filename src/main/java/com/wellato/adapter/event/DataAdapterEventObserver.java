/*
 * Callback an observer implements to receive each published adapter event.
 */
package com.wellato.adapter.event;

public interface DataAdapterEventObserver {

	public void onEvent(DataAdapterEvent event);

}
