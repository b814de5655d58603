/*
 * Exercises the shared client from AsyncClientFactory.getAsyncClient() against one LoopbackServer
 * started once for the class, which records the last request's method, headers, body and URI. The
 * invoke helper sends one request and blocks on a Result until onSuccess or onError fills in a
 * response or an error. The cases cover headers, tokens and bodies; large byte-array and stream
 * bodies; mapping error statuses to DataAdapterException; a null URL and an unsupported body;
 * routing through a proxy set in the Context; and rebuilding the client after destroy.
 */
package com.wellato.adapter.async;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.ws.MethodTypes;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.Map;

import org.asynchttpclient.Dsl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AsyncClientTest {

    private static LoopbackServer server;

    @BeforeAll
    static void start() throws Exception {
        server = new LoopbackServer();
    }

    @AfterAll
    static void stop() {
        // The shared client is destroyed before the server it talks to is closed.
        AsyncClientFactory.getAsyncClient().destroy();
        server.close();
    }

    private static LoopbackServer.Result invoke(String path, MethodTypes method, Context context, Object body,
            Map<String, List<String>> headers) throws Exception {
        LoopbackServer.Result result = new LoopbackServer.Result();
        // A null path is passed on as a null URL rather than being turned into a server address.
        AsyncClientFactory.getAsyncClient().invoke(path == null ? null : server.url(path), method, context, body, headers, result);
        // Returns the same Result with either its response or its error set.
        return result.await();
    }

    @Test
    void postSendsTokensHeadersAndBodyAndSuccessReachesOnSuccess() throws Exception {
        Context context = new Context();
        context.putSessionToken("X-Session", "token-1");
        AsyncResponse response = invoke("/echo", MethodTypes.POST, context, "hello",
                Map.of("X-Multi", List.of("a", "b"))).response;

        assertEquals("POST", server.method);
        assertEquals("token-1", server.headers.getFirst("X-Session"));
        // The two values of the list header reach the server joined into the single value "a;b".
        assertEquals("a;b", server.headers.getFirst("X-Multi"));
        assertEquals("hello", new String(server.body, StandardCharsets.UTF_8));
        assertEquals(200, response.getStatusCode());
        assertEquals("yes", response.getHeader("X-Answer"));
        assertEquals(List.of("yes"), response.getHeaders("X-Answer"));
        assertEquals("ISO-8859-1", response.getCharSet());
        assertEquals("hello", response.getResponseBody());
        assertEquals(server.url("/echo"), response.getURI().toString());
        // toJson renders the body as a JSON string.
        assertEquals("hello", ((NingResponse) response).toJson().getAsString());
    }

    @Test
    void byteArrayAndStreamBodiesArriveWhole() throws Exception {
        // 70000 bytes is more than 65536, and the byte cast wraps each index, so index 300 holds
        // 44 and index 128 holds -128.
        byte[] payload = new byte[70000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        // A null context and null headers are accepted.
        invoke("/echo", MethodTypes.PUT, null, payload, null);
        assertArrayEquals(payload, server.body);
        // A stream body must arrive byte for byte the same as the array sent before it.
        invoke("/echo", MethodTypes.POST, null, new ByteArrayInputStream(payload), null);
        assertArrayEquals(payload, server.body);
    }

    @Test
    void errorStatusReachesOnErrorWithBodyOrStatusText() throws Exception {
        DataAdapterException notFound = invoke("/missing", MethodTypes.GET, null, null, null).error;
        // For /missing, the answer's body text becomes the exception message, and the 404 is kept
        // as its status code.
        assertEquals("no such entity", notFound.getMessage());
        assertEquals(404, notFound.getStatusCode());
        DataAdapterException failed = invoke("/fail", MethodTypes.GET, null, null, null).error;
        // For /fail, the message is the HTTP status text.
        assertEquals("Internal Server Error", failed.getMessage());
        assertEquals(500, failed.getStatusCode());
        DataAdapterException unreadable = invoke("/odd-charset", MethodTypes.GET, null, null, null).error;
        // A response in a charset the JVM lacks reaches onError, with UnsupportedCharsetException
        // as the cause, instead of being thrown.
        assertInstanceOf(UnsupportedCharsetException.class, unreadable.getCause());
    }

    @Test
    void nullUrlReachesOnErrorAndUnsupportedBodyThrows() throws Exception {
        // A null URL is reported through onError, not thrown from invoke.
        assertNotNull(invoke(null, MethodTypes.GET, null, null, null).error);
        // An Integer body is not an accepted body type, so invoke itself throws before any
        // callback runs.
        assertThrows(DataAdapterException.class, () -> AsyncClientFactory.getAsyncClient()
                .invoke(server.url("/echo"), MethodTypes.POST, null, 42, null, new LoopbackServer.Result()));
    }

    @Test
    void proxyDetailsInContextRouteThroughProxy() throws Exception {
        try (LoopbackServer proxy = new LoopbackServer()) {
            Context context = new Context();
            // A second loopback server acts as the proxy, with the same port for plain and secured
            // traffic and no credentials.
            context.put(NingRequestBuilderUtil.PROXY_DETAILS, new ProxyDetails("127.0.0.1", proxy.port(), proxy.port(), null));
            // Clearing the recorded URI lets the check below show that the target server got no
            // request.
            server.uri = null;
            assertEquals("proxied", invoke("/via-proxy", MethodTypes.GET, context, null, null).response.getResponseBody());
            // The proxy receives the full target URL as its request URI.
            assertEquals(server.url("/via-proxy"), proxy.uri.toString());
            assertNull(server.uri);
        }
    }

    @Test
    void destroyedClientIsRebuiltWithTheConfig() throws Exception {
        // The config is set before destroy, so the client built on the next getAsyncClient call
        // uses it, as the User-Agent header shows.
        AsyncClientFactory.setHttpClientConfig(Dsl.config().setUserAgent("rebuilt-agent").build());
        AsyncClientFactory.getAsyncClient().destroy();
        assertEquals(200, invoke("/echo", MethodTypes.GET, null, null, null).response.getStatusCode());
        assertEquals("rebuilt-agent", server.headers.getFirst("User-Agent"));
    }
}
