/*
 * Wraps any object as event detail and turns it into a Gson JSON tree each time it is asked.
 */
package com.wellato.adapter.event.detail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wellato.adapter.event.EventDetail;

public class DefaultEventDetail implements EventDetail {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Transient, so Java serialization skips it; a deserialized instance holds null, which Gson
	 * turns into a JSON null.
	 */
	private final transient Object object;
	
	public DefaultEventDetail(Object object) {
		this.object = object;
	}
	
	public JsonElement toJson() {
		return new Gson().toJsonTree(object);
	}
}
