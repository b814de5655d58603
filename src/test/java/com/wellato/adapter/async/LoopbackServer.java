/*
 * Loopback HTTP server for client tests: one context on the root routes each request by path,
 * records the latest request in volatile fields, and sends a plain-text answer with a fixed extra
 * header; Result lets a test block until an async handler receives a success or an error.
 */
package com.wellato.adapter.async;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.model.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * HTTP server on loopback for the client tests. /echo answers 200 with the request body, /missing
 * 404 with a body, /fail 500 with none, /odd-charset 404 in a charset no JVM knows, any other path
 * 200 "proxied". It keeps the last request.
 */
final class LoopbackServer implements AutoCloseable {

    private final HttpServer server;
    /**
     * These fields are written on the server's handler thread and read on the test thread, hence
     * volatile; each request overwrites the previous request's values.
     */
    volatile String method;
    volatile URI uri;
    volatile Headers headers;
    volatile byte[] body;

    LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, which port() reads back; a backlog of 0 keeps
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI();
            headers = exchange.getRequestHeaders();
            // The body is read before the answer is built because /echo sends the same bytes back.
            body = exchange.getRequestBody().readAllBytes();
            String path = uri.getPath();
            byte[] answer = path.equals("/echo") ? body : path.equals("/missing") ? "no such entity".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/fail") ? new byte[0] : "proxied".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type",
                    "text/plain; charset=" + (path.equals("/odd-charset") ? "x-odd" : "ISO-8859-1"));
            exchange.getResponseHeaders().add("X-Answer", "yes");
            int status = path.equals("/missing") || path.equals("/odd-charset") ? 404 : path.equals("/fail") ? 500 : 200;
            // A length of -1 tells HttpServer there is no body, so /fail answers with an empty
            // body; writing the empty array afterward adds nothing.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Handler that keeps what reaches it, on the client's thread, for the test to await. */
    static final class Result implements AsyncHandler<AsyncResponse> {
        private final CountDownLatch done = new CountDownLatch(1);
        volatile AsyncResponse response;
        volatile DataAdapterException error;

        @Override
        public void onSuccess(AsyncResponse output, Context runtimeContext) {
            response = output;
            done.countDown();
        }

        @Override
        public void onError(DataAdapterException exception, Context runtimeContext) {
            error = exception;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails the test if neither callback fires within ten seconds; returning this lets a
            // test chain await() straight into reading response or error.
            assertTrue(done.await(10, TimeUnit.SECONDS), "no answer reached the handler");
            return this;
        }
    }
}
