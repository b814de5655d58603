/*
 * Records one adapter event and renders it as a Gson JSON tree. Each event holds a type, a
 * creation time fixed in the constructor, optional keyed details, optional nested child events, a
 * request id, a service id and an optional exception. Details are added one at a time through
 * addEventDetails, while child events are set as a whole list. toJson always writes the type id,
 * type name and time, and writes details, children and the exception only when present; requestId
 * and serviceID are kept on the object but are not written.
 */
package com.wellato.adapter.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class DataAdapterEvent implements Serializable {

    /**
     * Property keys used by toJson; EVENTS holds the child array and EVENT_DETAILS the nested
     * detail object.
     */
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_TIME = "eventTime";
    public static final String EVENT_DETAILS = "eventDetails";
    public static final String EVENTS = "events";
    private static final long serialVersionUID = 1L;

    private DataAdapterEventType eventType;
    /**
     * Milliseconds since the epoch, taken once in the constructor and final, so it stays the
     * creation time even if setEventType changes the type later.
     */
    private final long timestamp;
    /**
     * Stays null until the first addEventDetails call, so getEventDetails can return null; adding
     * an existing key replaces the earlier detail.
     */
    private Map<String, EventDetail> eventDetails;
    /**
     * The list passed to setChildEvents is stored as given, so later changes to that list show up
     * in toJson.
     */
    private List<DataAdapterEvent> childEvents;
    private String requestId;
    private String serviceID;
    private Exception exception;

    /**
     * Delegates to the one-argument constructor so the timestamp is set in one place.
     */
    public DataAdapterEvent(DataAdapterEventType eventType, String serviceID) {
        this(eventType);
        this.serviceID = serviceID;
    }

    public DataAdapterEvent(DataAdapterEventType eventType) {
        this.eventType = eventType;
        this.timestamp = System.currentTimeMillis();
    }

    public DataAdapterEventType getEventType() {
        return eventType;
    }

    public void setEventType(DataAdapterEventType eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventType.getName();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, EventDetail> getEventDetails() {
        return eventDetails;
    }

    public void addEventDetails(String key, EventDetail value) {
        if (eventDetails == null) {
            eventDetails = new HashMap<>();
        }
        eventDetails.put(key, value);
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public List<DataAdapterEvent> getChildEvents() {
        return childEvents;
    }

    public void setChildEvents(List<DataAdapterEvent> childEvents) {
        this.childEvents = childEvents;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(final String serviceID) {
        this.serviceID = serviceID;
    }

    /**
     * With no details, children or exception, a Request event gives only eventType "request",
     * eventName "Request" and eventTime.
     */
    public JsonElement toJson() {
        final JsonObject object = new JsonObject();
        object.addProperty(EVENT_TYPE, eventType.getId());
        object.addProperty(EVENT_NAME, eventType.getName());
        object.addProperty(EVENT_TIME, timestamp);

        // An empty map is skipped, so no empty eventDetails object is written.
        if (eventDetails != null && !eventDetails.isEmpty()) {
            prepareEventDetailsObject(object);
        }

        // Unlike details, a non-null empty list still writes an empty events array.
        if (childEvents != null) {
            prepareChildEventsObject(object);
        }

        if (exception != null) {
            // Stored under the literal key "exception" as the full stack trace text, including
            // causes.
            object.addProperty("exception", ExceptionUtils.getStackTrace(exception));
        }
        return object;
    }

    private void prepareChildEventsObject(final JsonObject object) {
        final JsonArray childEventsArray = new JsonArray();
        for (final DataAdapterEvent anChildEvent : childEvents) {
            // Recursive call, so a grandchild appears in its own events array inside its parent's
            // entry.
            childEventsArray.add(anChildEvent.toJson());
        }
        object.add(EVENTS, childEventsArray);
    }

    private void prepareEventDetailsObject(final JsonObject object) {
        final JsonObject detailObject = new JsonObject();
        for (final Map.Entry<String, EventDetail> entry : eventDetails.entrySet()) {
            // Each detail renders itself, so the value's JSON shape depends on the EventDetail
            // implementation.
            detailObject.add(entry.getKey(), entry.getValue().toJson());
        }
        object.add(EVENT_DETAILS, detailObject);
    }
}
