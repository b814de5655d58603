package com.wellato.adapter.async;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.ws.MethodTypes;

import java.util.List;
import java.util.Map;

/**
 * The common interface for Async Client.
 *
 */
public interface AsyncHttp {
    /**
     * Invokes the target EndPoint with requested Method. The result is
     * delivered through the given handler.
     *
     * @param endPoint The fully formed endpoint. Should not be NULL or empty
     * @param method Refer the list of Methods available under
     * {@link MethodTypes}
     * @param context The context holder which contains the request and the
     * client properties
     * @param requestBody The HTTP Request body
     * @param headerMap The Headers for HTTP Request
     * @param asyncHandler The handler receiving the response or the error
     * @throws DataAdapterException if there is an error occurred during Method
     * invocation
     */
    public void invoke(String endPoint, MethodTypes method, Context context,
            Object requestBody, Map<String, List<String>> headerMap, AsyncHandler<AsyncResponse> asyncHandler) throws DataAdapterException;

    /**
     * Cleans up the resources owned by the AsyncHttpClient instance. Remember to
     * release the Instance when the usage is done.
     *
     */
    public void destroy();

}
