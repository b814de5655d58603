package com.wellato.adapter.async;

import com.wellato.adapter.event.DataAdapterEventNotifier;
import com.wellato.mobilefabric.temenos.Logger;

import org.asynchttpclient.AsyncHttpClientConfig;

/**
 * Provides Methods to set the <code>AsyncHttpClientConfig</code> and to get the <code>AsynHttpClient</code>
 */
public final class AsyncClientFactory {

    private static final Logger LOGGER = Logger.getLogger(AsyncClientFactory.class);

    private AsyncClientFactory() {
    }

    /**
     * Sets the AsyncHttpClientConfig for creating async client
     * 
     * @param httpClientConf
     */
    public static void setHttpClientConfig(AsyncHttpClientConfig httpClientConf) {
        // The config is only read when the shared client is built, either on first creation or on
        // rebuild after destroy. Setting it while a live client exists does not change that
        // client.
        AsyncClientNing.setHttpClientConfig(httpClientConf);
        LOGGER.D().debugLog(Logger.T, "Setting the AsyncHttpClientConfig to {}", httpClientConf);
    }

    /**
     * Returns AsyncClient
     * 
     * @return AsyncClient
     */
    public static AsyncHttp getAsyncClient() {
        return AsyncClientNing.getInstance();
    }

    public static AsyncHttp getAsyncClient(final DataAdapterEventNotifier notifier) {
        // A null notifier falls back to the plain path. The notifier is only stored if this call
        // is the one that creates the shared instance.
        return notifier != null ? AsyncClientNing.getInstance(notifier) : getAsyncClient();
    }
}
