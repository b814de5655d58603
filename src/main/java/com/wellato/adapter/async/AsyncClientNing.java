/*
 * Keeps one process-wide HTTP client, hands it out through getInstance and uses it to send
 * requests whose results come back through a handler. getInstance builds the client once, from the
 * config set through setHttpClientConfig or from library defaults. destroy closes the client and
 * clears it, so the next getInstance call builds a new one. invoke builds a request, logs and
 * reports it, then submits it. CompletionHandler later receives the response on the client's
 * thread and turns it into success or error callbacks. A read-write lock keeps destroy and
 * rebuilding apart from requests that are being built and submitted.
 */
package com.wellato.adapter.async;

import com.wellato.adapter.event.DataAdapterEvent;
import com.wellato.adapter.event.DataAdapterEventNotifier;
import com.wellato.adapter.event.DataAdapterEventType;
import com.wellato.adapter.event.detail.DefaultEventDetail;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.util.AsyncClientNingUtil;
import com.wellato.adapter.ws.MethodTypes;
import com.wellato.mobilefabric.logger.AsyncLoggerContext;
import com.wellato.mobilefabric.temenos.Logger;

import io.netty.handler.codec.http.HttpHeaders;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.asynchttpclient.AsyncCompletionHandler;
import org.asynchttpclient.AsyncHttpClient;
import org.asynchttpclient.AsyncHttpClientConfig;
import org.asynchttpclient.Dsl;
import org.asynchttpclient.HttpResponseBodyPart;
import org.asynchttpclient.HttpResponseStatus;
import org.asynchttpclient.Request;
import org.asynchttpclient.Response;

/**
 * Provides Methods to execute the http call for the given endPoint, MethodType, requestBody and HeaderMap params
 */
public final class AsyncClientNing implements AsyncHttp {

    private static final Logger LOGGER = Logger.getLogger(AsyncClientNing.class);

    /**
     * Config shared by every caller; it is read when the client is built and in debug logging.
     * Setting it after the client exists only takes effect once the client is rebuilt after
     * destroy.
     */
    private static AsyncHttpClientConfig httpClientConfig;

    /**
     * Null until getInstance builds it and again after destroy; invoke relies on getInstance
     * having filled it.
     */
    private AsyncHttpClient asyncHttpClient;

    /**
     * Volatile so the unlocked null check in getInstance sees an instance only once it has been
     * published, as double-checked locking needs.
     */
    private static volatile AsyncClientNing theOnlyInstance;

    /**
     * Optional; when null, no request or response events are sent.
     */
    private DataAdapterEventNotifier notifier;

    private static final String KONY_SERVER_DYNAMIC_LOG_LEVEL = "KONY_SERVER_DYNAMIC_LOG_LEVEL";

    private static final String KONY_PORTAL_DYNAMIC_LOG_LEVEL = "KONY_PORTAL_DYNAMIC_LOG_LEVEL";

    /**
     * invoke takes the read lock, so many requests can be built and submitted at once. getInstance
     * and destroy take the write lock, so the client is never swapped or closed while a request is
     * being handed to it.
     */
    private static final ReadWriteLock RW_LOCK = new ReentrantReadWriteLock();

    private AsyncClientNing() {
    }

    /**
     * Only getInstance calls this constructor, so every usable instance is the singleton.
     */
    private AsyncClientNing(final DataAdapterEventNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Returns a Singleton instance of AsyncClientNing.AsyncHttpClient will be created upon call with the given
     * httClientConfig by the AsyncClientFactory.
     * If not the client with default config will be created and any call to this method when it is null will recreate it
     * with the no-arg constructor. It will make sure that we get the AsyncClient, if not recreate.
     * 
     * @return AsyncHttp
     */
    public static AsyncClientNing getInstance() {
        // Same as passing no notifier; if the singleton does not exist yet, it is created without
        // event reporting.
        return getInstance(null);
    }

    /**
     * The notifier is stored only when this call creates the singleton; later calls get the
     * existing instance and their notifier argument is not used. The first branch creates the
     * instance, and the second rebuilds a client that destroy cleared. Both check again under the
     * write lock, so two threads that both saw null build only one client.
     */
    public static AsyncClientNing getInstance(final DataAdapterEventNotifier notifier) {
        if (theOnlyInstance == null) {
            final Lock wLock = RW_LOCK.writeLock();
            wLock.lock();
            try {
                if (theOnlyInstance == null) {
                    theOnlyInstance = new AsyncClientNing(notifier);
                    if (httpClientConfig == null) {
                        // Builds from a default builder, then records a built default config so
                        // later rebuilds and the debug log have a non-null config to use.
                        theOnlyInstance.asyncHttpClient = Dsl.asyncHttpClient(Dsl.config());
                        httpClientConfig = Dsl.config().build();
                        LOGGER.D().debugLog(Logger.T, "HTTP Client Config is null");
                    } else {
                        LOGGER.D().debugLog(Logger.T, "HTTP Client Config is NOT null");
                        theOnlyInstance.asyncHttpClient = Dsl.asyncHttpClient(httpClientConfig);
                    }
                }
            } finally {
                wLock.unlock();
            }
        } else if (theOnlyInstance.asyncHttpClient == null) {
            // Reached after destroy: the instance survives but its client was closed and cleared.
            LOGGER.D().debugLog(Logger.T, "Recreating AsyncClientConfig");
            final Lock wLock = RW_LOCK.writeLock();
            wLock.lock();
            try {
                // Another thread may have rebuilt the client while this one waited for the lock.
                if (theOnlyInstance.asyncHttpClient != null) {
                    return theOnlyInstance;
                }
                if (httpClientConfig == null) {
                    // Unlike the first-creation branch, nothing is stored in httpClientConfig
                    // here, so it stays null.
                    theOnlyInstance.asyncHttpClient = Dsl.asyncHttpClient();
                    LOGGER.D().debugLog(Logger.T, "HTTP Client Config is null");
                } else {
                    LOGGER.D().debugLog(Logger.T, "HTTP Client Config is NOT null");
                    theOnlyInstance.asyncHttpClient = Dsl.asyncHttpClient(httpClientConfig);
                }
            } finally {
                wLock.unlock();
            }
        }

        return theOnlyInstance;
    }

    /**
     * Only stores the config; it does not rebuild a client that already exists.
     */
    public static void setHttpClientConfig(final AsyncHttpClientConfig httpClientConf) {
        AsyncClientNing.httpClientConfig = httpClientConf;
    }

    /**
     * Closes and sets to null
     */
    @Override
    public void destroy() {
        // Acts on the singleton, whatever instance it is called on. The write lock waits until
        // every invoke holding the read lock has submitted its request.
        final Lock wLock = RW_LOCK.writeLock();
        wLock.lock();
        try {
            if (theOnlyInstance != null) {
                if (theOnlyInstance.asyncHttpClient != null) {
                    theOnlyInstance.asyncHttpClient.close();
                    // Clearing the field makes the next getInstance call build a fresh client.
                    theOnlyInstance.asyncHttpClient = null;
                }
            }
        } catch (final IOException e) {
            // A failed close is only logged; the field is not cleared in that case because the
            // exception skips the assignment.
            LOGGER.E().errorLog(Logger.T, "Unable to close asyncHttpClient ", e);
        } finally {
            wLock.unlock();
        }
    }

    /**
     * Executes the http call based on the input parameters
     * 
     * @param endPoint
     *            endPoint for the http call
     * @param method
     *            MethodTypes
     * @param requestBody
     *            Object
     * @param headerMap
     *            <String, List<String>> Map header params
     * @throws DataAdapterException
     */
    @Override
    public void invoke(final String endPoint, final MethodTypes method, final Context context,
            final Object requestBody,
            final Map<String, List<String>> headerMap, final AsyncHandler<AsyncResponse> asyncHandler)
            throws DataAdapterException {
        // With a null endpoint or method, nothing is sent and the caller is told through
        // asyncHandler.onError instead of a thrown exception.
        if (endPoint != null && method != null) {
            LOGGER.D().debugLog(Logger.T, "About to acquire the lock for Executing the request");
            final Lock rLock = RW_LOCK.readLock();
            // Held only while the request is built and submitted; the response arrives later on
            // another thread, after the lock is released.
            rLock.lock();// Acquired Lock
            LOGGER.D().debugLog(Logger.T, "Acquired the lock for Executing the request");
            try {
                final Request req = NingRequestBuilderUtil.buildRequest(endPoint, method, context, requestBody,
                        headerMap);
                // The whole request and config description is built only when debug logging is on,
                // since it uses reflection.
                if (LOGGER.D().isDebugEnabled()) {
                    final StringBuilder strBuilder = new StringBuilder();
                    strBuilder.append("Requesting ").append(req.getMethod()).append("\t").append(req.getUrl());
                    final AsyncHttpClientConfig registeredConfig = httpClientConfig;
                    strBuilder.append("\tWith httpClientConf = " + registeredConfig);
                    if (registeredConfig != null) {
                        Object[] params = null;
                        int connectionTimeout = 0;
                        int idleConnectionInPoolTimeout = 0;
                        int idleConnectionTimeout = 0;
                        int maxConnectionsLifetime = 0;
                        int maxConnectionsPerHost = 0;
                        int maxTotalConnections = 0;
                        int requestTimeout = 0;
                        int websocketTimeout = 0;
                        boolean allowPoolingConnections = false;

                        try {
                            // The config is read through reflection. Each setting is matched under
                            // two getter names, so configs exposing either naming can be logged. A
                            // setting that is not found is logged as 0 or false. params is null,
                            // so each getter is invoked with no arguments.
                            for (final Method configMethod : registeredConfig.getClass().getMethods()) {
                                if ("getConnectionTimeoutInMs".equals(configMethod.getName())) {
                                    connectionTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getConnectTimeout".equals(configMethod.getName())) {
                                    connectionTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getIdleConnectionInPoolTimeoutInMs".equals(configMethod.getName())) {
                                    idleConnectionInPoolTimeout = (Integer) configMethod.invoke(registeredConfig,
                                            params);
                                    break;
                                } else if ("getPooledConnectionIdleTimeout".equals(configMethod.getName())) {
                                    idleConnectionInPoolTimeout = (Integer) configMethod.invoke(registeredConfig,
                                            params);
                                    break;
                                } else if ("getIdleConnectionTimeoutInMs".equals(configMethod.getName())) {
                                    idleConnectionTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getReadTimeout".equals(configMethod.getName())) {
                                    idleConnectionTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getMaxConnectionLifeTimeInMs".equals(configMethod.getName())) {
                                    maxConnectionsLifetime = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getConnectionTTL".equals(configMethod.getName())) {
                                    maxConnectionsLifetime = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getMaxConnectionPerHost".equals(configMethod.getName())) {
                                    maxConnectionsPerHost = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getMaxConnectionsPerHost".equals(configMethod.getName())) {
                                    maxConnectionsPerHost = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getMaxTotalConnections".equals(configMethod.getName())) {
                                    maxTotalConnections = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getMaxConnections".equals(configMethod.getName())) {
                                    maxTotalConnections = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getRequestTimeoutInMs".equals(configMethod.getName())) {
                                    requestTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getRequestTimeout".equals(configMethod.getName())) {
                                    requestTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getWebSocketIdleTimeoutInMs".equals(configMethod.getName())) {
                                    websocketTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getWebSocketTimeout".equals(configMethod.getName())) {
                                    websocketTimeout = (Integer) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("getAllowPoolingConnection".equals(configMethod.getName())) {
                                    allowPoolingConnections = (Boolean) configMethod.invoke(registeredConfig, params);
                                    break;
                                } else if ("isAllowPoolingConnections".equals(configMethod.getName())) {
                                    allowPoolingConnections = (Boolean) configMethod.invoke(registeredConfig, params);
                                    break;
                                }
                            }
                        }
                        catch (final Exception e) {
                            LOGGER.E().errorLog(Logger.T, "{}", e);
                        }

                        strBuilder.append("\t ConnectionTimeoutInMs = ").append(connectionTimeout);
                        strBuilder.append("\t IdleConnectionInPoolTimeoutInMs = ").append(
                                idleConnectionInPoolTimeout);
                        strBuilder.append("\t IdleConnectionTimeoutInMs = ").append(idleConnectionTimeout);
                        strBuilder.append("\tMaxConnectionLifeTimeInMs = ").append(maxConnectionsLifetime);
                        strBuilder.append("\tMaxConnectionPerHost = ").append(maxConnectionsPerHost);
                        // The retry count is the one setting read through a direct typed call.
                        strBuilder.append("\tMaxRequestRetry = ").append(registeredConfig.getMaxRequestRetry());
                        strBuilder.append("\tMaxTotalConnections = ").append(maxTotalConnections);
                        strBuilder.append("\tRequestTimeoutInMs = ").append(requestTimeout);
                        strBuilder.append("\tIs Pooling Connection Allowed = ").append(allowPoolingConnections);
                        strBuilder.append("\tWebSocketIdleTimeoutInMs = ").append(websocketTimeout);
                    }
                    LOGGER.D().debugLog(Logger.T, strBuilder.toString());
                }
                if (notifier != null) {
                    final DataAdapterEvent requestEvent = new DataAdapterEvent(DataAdapterEventType.BackendRequest);
                    // Request and service ids come from the context under fixed keys, so the
                    // request event and the later response event for the same call share them.
                    final String requestId = context.get("X-Kony-RequestId");
                    final String serviceId = context.get("current_serviceID");

                    requestEvent.setRequestId(requestId);
                    requestEvent.setServiceID(serviceId);

                    String reqString = null;

                    // Only a byte array body is decoded, as UTF-8 text; any other body type is
                    // reported as a null RequestBody.
                    if (requestBody != null && requestBody instanceof byte[]) {
                        reqString = IOUtils.toString((byte[]) requestBody, StandardCharsets.UTF_8.name());
                    }
                    requestEvent.addEventDetails("Method", new DefaultEventDetail(req
                            .getMethod()));
                    requestEvent.addEventDetails("Url", new DefaultEventDetail(req
                            .getUrl()));
                    requestEvent.addEventDetails("Header", new DefaultEventDetail(
                            AsyncClientNingUtil.processHeaders(req
                            .getHeaders())));
                    requestEvent.addEventDetails("RequestBody", new DefaultEventDetail(
                            reqString));
                    notifier.notify(requestEvent);
                }
                // Captured on the calling thread so the callback thread can apply the same logging
                // context before it logs, and clear it afterwards.
                final AsyncLoggerContext asyncLoggerContext = AsyncLoggerContext.create(
                        KONY_SERVER_DYNAMIC_LOG_LEVEL,
                        KONY_PORTAL_DYNAMIC_LOG_LEVEL);
                // Submission returns at once; the start time taken here is what CompletionHandler
                // subtracts to log backend execution time.
                asyncHttpClient.executeRequest(req, new CompletionHandler(endPoint, method, context,
                        asyncHandler, notifier, System
                        .currentTimeMillis(), asyncLoggerContext));
            } catch (final Exception e) {
                final DataAdapterException ex = new DataAdapterException("Exception while invoking " + method
                        + "\t" + endPoint, e);
                LOGGER.E().errorLog(Logger.T, "{}", ex);
                throw ex;
            } finally {
                LOGGER.D().debugLog(Logger.T, "Finished Executing the request...Inititaing the Unlock");
                rLock.unlock();// Lock released
                LOGGER.D().debugLog(Logger.T, "Unlocked Succesfully...");
            }

        } else {
            // No exception is thrown here; the caller learns of the problem only through onError.
            final DataAdapterException ex = new DataAdapterException("End point or the operation is Null");
            asyncHandler.onError(ex, context);
        }
    }

    /**
     * Carries the per-request values from invoke to the client's callback thread, and turns the
     * finished response or transport failure into a single onSuccess or onError call on the
     * caller's handler.
     */
    private static class CompletionHandler extends AsyncCompletionHandler<Response> {

        /**
         * Submission time in milliseconds, used to log how long the backend took.
         */
        private final long startTime;

        private final DataAdapterEventNotifier notifier;

        private final MethodTypes method;

        private final Context context;

        private final AsyncHandler<AsyncResponse> asyncHandler;

        private final String endPoint;

        /**
         * Applied at the start of each final callback and cleared at its end, so log lines written
         * on the callback thread use the caller's logging context.
         */
        private final AsyncLoggerContext asyncLoggerContext;

        CompletionHandler(final String endPoint, final MethodTypes method, final Context context,
                final AsyncHandler<AsyncResponse> asyncHandler, final DataAdapterEventNotifier notifier,
                final long startTime, final AsyncLoggerContext asyncLoggerContext) {
            this.startTime = startTime;
            this.notifier = notifier;
            this.context = context;
            this.method = method;
            this.asyncHandler = asyncHandler;
            this.endPoint = endPoint;
            this.asyncLoggerContext = asyncLoggerContext;
        }

        /**
         * The four overrides below only add debug logging and keep the parent's behaviour, so the
         * response is still collected in full before onCompleted runs.
         */
        @Override
        public State onHeadersWritten() {
            LOGGER.D().debugLog(Logger.T, "Headers write completed ...");
            return super.onHeadersWritten();
        }

        @Override
        public State onHeadersReceived(final HttpHeaders headers) throws Exception {
            LOGGER.D().debugLog(Logger.T, "Headers Received ...");
            return super.onHeadersReceived(headers);
        }

        @Override
        public State onStatusReceived(final HttpResponseStatus status) throws Exception {
            LOGGER.D().debugLog(Logger.T, "Status Received ...");
            return super.onStatusReceived(status);
        }

        @Override
        public State onBodyPartReceived(final HttpResponseBodyPart content) throws Exception {
            LOGGER.D().debugLog(Logger.T, "Body Received ...");
            return super.onBodyPartReceived(content);
        }

        /**
         * Only 200 to 299 counts as success: 204 goes to onSuccess, while 304 or 404 go to onError
         * with the status code. For errors, the response body is used as the message, and the
         * status text when the body is blank. If building events or calling the handler throws,
         * the catch below reports it instead.
         */
        @Override
        public Response onCompleted(final Response ningResponse) throws DataAdapterException {
            try {
                asyncLoggerContext.apply();
                LOGGER.I().infoLog(Logger.T, "Backend execution time : {} ms",
                        System.currentTimeMillis() - startTime);
                // Wraps the library response so the handler and event receive the adapter's
                // response type.
                final NingResponse reponse = new NingResponse(ningResponse);
                final int statusCode = reponse.getStatusCode();
                LOGGER.I().infoLog(Logger.T, "Response Completed Callback {} StatusCode = {} \t {}",
                        reponse.getURI(), statusCode, reponse.getStatusText());
                // Both bounds are inclusive.
                final int minSuccessStatusCode = 200;
                final int maxSuccessStatusCode = 299;
                if (statusCode >= minSuccessStatusCode && statusCode <= maxSuccessStatusCode) {
                    // The event is sent before the handler is called. If this throws, onSuccess is
                    // not called and the catch reports an error instead.
                    setEventDetailsAndNotify(reponse, statusCode, "Success");
                    asyncHandler.onSuccess(reponse, context);
                } else {
                    String errMsg = reponse.getResponseBody();
                    if (StringUtils.isBlank(errMsg)) {
                        errMsg = reponse.getStatusText();
                    }
                    final DataAdapterException ex = new DataAdapterException(errMsg, statusCode);
                    setEventDetailsAndNotify(reponse, statusCode, "Error");
                    asyncHandler.onError(ex, context);
                }
            } catch (final Exception e) {
                // Failures while handling the response are reported as status 500 whatever the
                // real status was, and reach the handler's onError. The response is still returned
                // to the client.
                if (notifier != null) {
                    final int errorStatusCode = 500;
                    final String requestId = context.get("X-Kony-RequestId");
                    final String serviceId = context.get("current_serviceID");
                    final DataAdapterEvent responseEvent = new DataAdapterEvent(
                            DataAdapterEventType.BackendResponse, serviceId);
                    responseEvent.setRequestId(requestId);
                    responseEvent.addEventDetails("StatusCode", new DefaultEventDetail(
                            errorStatusCode));
                    responseEvent.addEventDetails("Status", new DefaultEventDetail(
                            "Error"));
                    responseEvent.addEventDetails("ErrorMessage",
                            new DefaultEventDetail(e.getMessage()));
                    responseEvent.setException(e);
                    notifier.notify(responseEvent);
                }
                LOGGER.E().errorLog(Logger.T, "Error accessing the Response", e);
                asyncHandler.onError(new DataAdapterException("Error accessing the Response", e), context);
                return ningResponse;
            } finally {
                // Runs on every path, so the callback thread does not keep this request's logging
                // context.
                asyncLoggerContext.clear();
            }
            return ningResponse;
        }

        /**
         * Sends a BackendResponse event with the same request and service ids as the request
         * event. The wrapped response itself is attached as the ResponseBody detail, and the other
         * details are wrapped values. Reading the URI can throw MalformedURLException, which
         * reaches the catch in onCompleted.
         */
        protected void setEventDetailsAndNotify(final NingResponse reponse, final int statusCode,
                final String status) throws MalformedURLException {
            if (notifier != null) {
                final DataAdapterEvent responseEvent = new DataAdapterEvent(DataAdapterEventType.BackendResponse);
                final String requestId = context.get("X-Kony-RequestId");
                final String serviceId = context.get("current_serviceID");
                responseEvent.setRequestId(requestId);
                responseEvent.setServiceID(serviceId);
                responseEvent.addEventDetails("ResponseBody", reponse);
                responseEvent.addEventDetails("Header", new DefaultEventDetail(
                        reponse.getHeaders()));
                responseEvent.addEventDetails("StatusCode", new DefaultEventDetail(
                        statusCode));
                responseEvent.addEventDetails("Status", new DefaultEventDetail(status));
                responseEvent.addEventDetails("Url", new DefaultEventDetail(reponse
                        .getURI().toString()));
                notifier.notify(responseEvent);
            }
        }

        /**
         * Called instead of onCompleted when the request fails without a response. It logs the
         * elapsed time and failure and passes them to onError with the method and endpoint. No
         * BackendResponse event is sent on this path.
         */
        @Override
        public void onThrowable(final Throwable th) {
            asyncLoggerContext.apply();
            LOGGER.I().infoLog(Logger.T, "Backend execution time : {} ms",
                    System.currentTimeMillis() - startTime);
            LOGGER.E().errorLog(Logger.T, "Exception while invoking {} \t {}", method, endPoint);
            LOGGER.E().errorLog(Logger.T, "{}", th);
            asyncHandler.onError(new DataAdapterException("Exception while invoking " + method + "\t" +
                    endPoint, th), context);
            asyncLoggerContext.clear();
        }
    }

}
