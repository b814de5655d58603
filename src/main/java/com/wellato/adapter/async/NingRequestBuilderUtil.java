/*
 * Turns an endpoint, HTTP method, optional context, body and header map into an async-http-client
 * Request in one static call. The steps run in a fixed order. Session tokens from the context
 * become headers, and a ProxyDetails stored in the context under PROXY_DETAILS becomes the proxy.
 * Header-map entries are then added with their values joined by semicolons, and the body is
 * wrapped in a BodyGenerator chosen by its runtime type. A body of any other type throws
 * DataAdapterException before the request is built. The class holds no state and cannot be
 * instantiated.
 */
package com.wellato.adapter.async;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.ws.MethodTypes;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.asynchttpclient.Request;
import org.asynchttpclient.RequestBuilder;
import org.asynchttpclient.proxy.ProxyServer;
import org.asynchttpclient.proxy.ProxyType;
import org.asynchttpclient.request.body.generator.BodyGenerator;
import org.asynchttpclient.request.body.generator.ByteArrayBodyGenerator;
import org.asynchttpclient.request.body.generator.InputStreamBodyGenerator;

public final class NingRequestBuilderUtil
{
    public static final String PROXY_DETAILS = "PROXY_DETAILS";
    private static final String HEADER_DELIMETER = ";";
    private static final Logger LOGGER = Logger.getLogger(NingRequestBuilderUtil.class);

    private NingRequestBuilderUtil()
    {
    }

    /**
     * The method prepares a Request object using the builder and returns it back
     *
     * @param theEndPoint
     * @param theMethod
     * @param theContext
     * @param theRequestBody
     * @param theHeaderMap
     * @return the built request
     * @throws DataAdapterException
     */
    public static Request buildRequest(String theEndPoint, MethodTypes theMethod, Context theContext,
            Object theRequestBody, Map<String, List<String>> theHeaderMap) throws DataAdapterException
    {
        // The enum's toString text is used as the HTTP method name.
        RequestBuilder reqBuilder = new RequestBuilder(theMethod.toString()).setUrl(theEndPoint);
        // SET THE SESSION TOKENS AS HEADERS
        if(null != theContext)
        {
            Map<String, Object> sessMap = theContext.getAllSessionTokens();
            if(null != sessMap)
            {
                for(Map.Entry<String, Object> entry : sessMap.entrySet())
                {
                    // Tokens with a null key or null value are skipped; other values are sent as
                    // their toString text.
                    if(null != entry.getKey() && null != entry.getValue())
                    {
                        // addHeader appends rather than replaces, so a name present both here and
                        // in theHeaderMap is sent with both values.
                        reqBuilder.addHeader(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            // NOW SET THE PROXY IF ANY
            Object proxyObject = theContext.get(PROXY_DETAILS);
            // Anything stored under PROXY_DETAILS that is not a ProxyDetails is ignored and no
            // proxy is set.
            if(null != proxyObject && proxyObject instanceof ProxyDetails)
            {
                ProxyDetails proxDet = (ProxyDetails)proxyObject;
                // Built as an HTTP proxy with the realm from ProxyDetails and an empty non-proxy
                // host list.
                ProxyServer proxyServ = new ProxyServer(proxDet.getHost(), proxDet.getPort(), proxDet.getSecuredPort(),
                        proxDet.getRealm(), Collections.emptyList(), ProxyType.HTTP);
                reqBuilder.setProxyServer(proxyServ);
            }
        }
        // NOW SETTING THE HEADERS FROM THE HEADER MAP
        if(null != theHeaderMap && theHeaderMap.size() > 0)
        {
            // we have some headers
            for(Map.Entry<String, List<String>> anEntry : theHeaderMap.entrySet())
            {
                // in this entry get the list of values
                List<String> valueList = anEntry.getValue();
                StringBuilder headerData = new StringBuilder();
                for(String aVal : valueList)
                {
                    headerData.append(aVal);
                    headerData.append(HEADER_DELIMETER);
                }
                // now first remove the last delimeter, if any
                if(headerData.length() > 0)
                {
                    // Drops the trailing delimiter: values ["a", "b"] give "a;b", while an empty
                    // list leaves an empty header value.
                    headerData.deleteCharAt(headerData.length() - 1);
                }
                reqBuilder.addHeader(anEntry.getKey(), headerData.toString());
            }
        }
        // NOW SET THE BODY
        if(null != theRequestBody)
        {
            BodyGenerator bodyGen = null;
            if(theRequestBody instanceof InputStream)
            {
                // The stream is wrapped, not read here; its content is consumed by the generator
                // when the body is written.
                bodyGen = new InputStreamBodyGenerator((InputStream)theRequestBody);
            }
            else if(theRequestBody instanceof byte[])
            {
                LOGGER.D().debugLog(Logger.T, "End point {}", theEndPoint);
                // Only for this debug log, the bytes are decoded with the platform default
                // charset; the body itself is sent unchanged.
                LOGGER.D().debugLog(Logger.T, "PayLoad {}", new String((byte[])theRequestBody));
                bodyGen = new ByteArrayBodyGenerator((byte[])theRequestBody);
            }
            else if(theRequestBody instanceof String)
            {
                // Strings are sent as UTF-8, whatever the platform's default charset.
                bodyGen = new ByteArrayBodyGenerator(((String)theRequestBody).getBytes(StandardCharsets.UTF_8));
            }
            else
            {
                throw new DataAdapterException("UnSupported Request Body Type" + theRequestBody.getClass()
                        + "\t Supported are InputStream/String/byte[]");
            }
            reqBuilder.setBody(bodyGen);
        }
        return reqBuilder.build();
    }
}
