/*
 * Serializable detail attached to an event under a key, rendering itself as JSON.
 */
package com.wellato.adapter.event;

import com.google.gson.JsonElement;

import java.io.Serializable;

public interface EventDetail extends Serializable {

    public JsonElement toJson();
}
