/*
 * Checks that a notifier given to AsyncClientFactory.getAsyncClient(notifier) sees exactly one
 * BackendRequest and then one BackendResponse event around a POST to a loopback server. The
 * request id and service id come from the Context, and the session token shows up in the header
 * detail. A second case builds a DataAdapterEvent by hand and checks its JSON: the lower camel
 * type, the enum name, the time, the details, the child events and the exception text.
 */
package com.wellato.adapter.async;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.wellato.adapter.event.DataAdapterEvent;
import com.wellato.adapter.event.DataAdapterEventNotifier;
import com.wellato.adapter.event.DataAdapterEventObserver;
import com.wellato.adapter.event.DataAdapterEventType;
import com.wellato.adapter.event.detail.DefaultEventDetail;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.util.DataAdapterConstants;
import com.wellato.adapter.ws.MethodTypes;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own (see the surefire configuration): the client keeps its first notifier. */
class AsyncClientEventsTest {

    /** A caller's notifier that keeps every event. */
    private static final class RecordingNotifier implements DataAdapterEventNotifier {
        /**
         * A copy-on-write list lets events be added on one thread and read on another without
         * extra locking.
         */
        final List<DataAdapterEvent> events = new CopyOnWriteArrayList<>();

        /**
         * Observers are ignored; the assertions only read the recorded events.
         */
        public void register(DataAdapterEventObserver observer) {
        }

        public void notify(DataAdapterEvent event) {
            events.add(event);
        }

        public void unregister(DataAdapterEventObserver observer) {
        }
    }

    private static String detail(DataAdapterEvent event, String key) {
        // The detail is turned into JSON text, so string values come back quoted: the method POST
        // reads as "\"POST\"", while the number 200 reads as "200".
        return event.getEventDetails().get(key).toJson().toString();
    }

    @Test
    void requestAndResponseEventsSurroundTheCall() throws Exception {
        RecordingNotifier notifier = new RecordingNotifier();
        Context context = new Context();
        // The request id and service id put here are the ones the assertions expect on both
        // events.
        context.put(DataAdapterConstants.X_KONY_REQUEST_ID, "req-7");
        context.put(DataAdapterConstants.CURRENT_SERVICE_ID, "svc-3");
        // The session token is expected in the request event's Header detail.
        context.putSessionToken("X-Session", "token-1");
        try (LoopbackServer server = new LoopbackServer()) {
            LoopbackServer.Result result = new LoopbackServer.Result();
            // Only this overload attaches the notifier; the body is sent as UTF-8 bytes.
            AsyncClientFactory.getAsyncClient(notifier).invoke(server.url("/echo"), MethodTypes.POST, context,
                    "ping".getBytes(StandardCharsets.UTF_8), null, result);
            // Blocks until onSuccess or onError has run, so both events are in place before the
            // client is destroyed.
            result.await();
            // The client is destroyed inside the try, while the server is still open.
            AsyncClientFactory.getAsyncClient().destroy();
        }

        // The order of the two events is checked by index: request first, then response.
        assertEquals(2, notifier.events.size());
        DataAdapterEvent request = notifier.events.get(0);
        assertEquals(DataAdapterEventType.BackendRequest, request.getEventType());
        assertEquals("\"POST\"", detail(request, "Method"));
        assertTrue(detail(request, "Url").endsWith("/echo\""));
        // The session token from the Context is sent as a header and recorded in the request's
        // Header detail.
        assertTrue(detail(request, "Header").contains("token-1"));
        assertEquals("\"ping\"", detail(request, "RequestBody"));
        assertEquals("req-7", request.getRequestId());
        assertEquals("svc-3", request.getServiceID());

        DataAdapterEvent response = notifier.events.get(1);
        assertEquals(DataAdapterEventType.BackendResponse, response.getEventType());
        // The status code is stored as a number, so its JSON text has no quotes.
        assertEquals("200", detail(response, "StatusCode"));
        assertEquals("\"Success\"", detail(response, "Status"));
        assertTrue(detail(response, "Url").endsWith("/echo\""));
        // "yes" is the X-Answer header value the loopback server's echo path sends back.
        assertTrue(detail(response, "Header").contains("yes"));
        // The echo path returns the request body, so the response body matches what was sent.
        assertEquals("\"ping\"", detail(response, "ResponseBody"));
        assertEquals("req-7", response.getRequestId());
    }

    @Test
    void eventRendersDetailsChildrenAndExceptionAsJson() {
        // Built with service id "svc"; the child event below is built without one.
        DataAdapterEvent event = new DataAdapterEvent(DataAdapterEventType.Request, "svc");
        event.addEventDetails("Url", new DefaultEventDetail("http://backend/x"));
        // A single child event is expected in the JSON events array at index 0.
        event.setChildEvents(List.of(new DataAdapterEvent(DataAdapterEventType.BackendResponse)));
        event.setException(new IllegalStateException("broken"));

        JsonObject json = event.toJson().getAsJsonObject();
        // The type is written in lower camel case ("request"), while the name is the enum
        // constant's name ("Request").
        assertEquals("request", json.get(DataAdapterEvent.EVENT_TYPE).getAsString());
        assertEquals("Request", json.get(DataAdapterEvent.EVENT_NAME).getAsString());
        // The event time in JSON equals the event's own timestamp as a long.
        assertEquals(event.getTimestamp(), json.get(DataAdapterEvent.EVENT_TIME).getAsLong());
        assertEquals("http://backend/x", json.getAsJsonObject(DataAdapterEvent.EVENT_DETAILS).get("Url").getAsString());
        assertEquals("backendResponse", json.getAsJsonArray(DataAdapterEvent.EVENTS).get(0).getAsJsonObject()
                .get(DataAdapterEvent.EVENT_TYPE).getAsString());
        // The exception appears as text that begins with its class name and message.
        assertTrue(json.get("exception").getAsString().startsWith("java.lang.IllegalStateException: broken"));
    }
}
