/*
 * Adapts an async-http-client Response to the AsyncResponse and EventDetail interfaces, mostly by
 * forwarding each call to the wrapped response. A few methods add conversion: headers go through
 * AsyncClientNingUtil, the URI is resolved by reflection, the body is wrapped as a JSON string for
 * event output, and the charset is read from the content type. The wrapped response is transient,
 * so it is not part of the serialized form.
 */
package com.wellato.adapter.async;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.wellato.adapter.event.EventDetail;
import com.wellato.adapter.util.AsyncClientNingUtil;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.asynchttpclient.Response;
import org.asynchttpclient.util.HttpUtils;

public class NingResponse implements AsyncResponse, EventDetail
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(NingResponse.class);
    private final transient Response asyncResponse;

    /**
     * Package-private, so instances are created only by code in this package.
     */
    NingResponse(Response theAsyncResponse)
    {
        this.asyncResponse = theAsyncResponse;
    }

    @Override
    public String getContentType()
    {
        return asyncResponse.getContentType();
    }

    @Override
    public void getCookies()
    {
        // Always throws; cookies are not exposed through this wrapper.
        throw new UnsupportedOperationException("NOT YET Supported");
    }

    @Override
    public String getHeader(String theName)
    {
        return asyncResponse.getHeader(theName);
    }

    @Override
    public Map<String, Collection<String>> getHeaders()
    {
        return AsyncClientNingUtil.processHeaders(asyncResponse.getHeaders());
    }

    @Override
    public List<String> getHeaders(String theName)
    {
        return asyncResponse.getHeaders(theName);
    }

    @Override
    public String getResponseBody() throws IOException
    {
        return asyncResponse.getResponseBody();
    }

    @Override
    public String getResponseBody(String theCharset) throws IOException
    {
        // Charset.forName throws an unchecked exception for an illegal or unsupported charset
        // name, not IOException.
        return asyncResponse.getResponseBody(Charset.forName(theCharset));
    }

    @Override
    public byte[] getResponseBodyAsBytes() throws IOException
    {
        return asyncResponse.getResponseBodyAsBytes();
    }

    @Override
    public InputStream getResponseBodyAsStream() throws IOException
    {
        return asyncResponse.getResponseBodyAsStream();
    }

    @Override
    public int getStatusCode()
    {
        return asyncResponse.getStatusCode();
    }

    @Override
    public String getStatusText()
    {
        return asyncResponse.getStatusText();
    }

    @Override
    public boolean hasResponseBody()
    {
        return asyncResponse.hasResponseBody();
    }

    @Override
    public URI getURI() throws MalformedURLException
    {
        // getUri may return either a java.net.URI or an async-http-client Uri, so it is resolved by reflection
        try
        {
            Class<?>[] noparams = new Class[] {};
            Object[] params = null;
            Method uriMethod = asyncResponse.getClass().getMethod("getUri", noparams);
            // When getUri already returns java.net.URI, the value is returned directly.
            if(uriMethod.getReturnType().equals(URI.class))
            {
                return (URI)uriMethod.invoke(asyncResponse, params);
            }
            // The library Uri type is matched by its canonical name and converted through its
            // toJavaNetURI method, both by reflection.
            if("org.asynchttpclient.uri.Uri".equals(uriMethod.getReturnType().getCanonicalName()))
            {
                Object uriObj = uriMethod.invoke(asyncResponse, params);
                Method toJavaNetURI = uriObj.getClass().getMethod("toJavaNetURI", noparams);
                return (URI)toJavaNetURI.invoke(uriObj, params);
            }
        }
        catch(Exception e)
        {
            LOGGER.E().errorLog(Logger.T, "{}", e);
        }
        // Null results when getUri has neither return type or any reflective step throws; the
        // failure is only logged.
        return null;
    }

    @Override
    public boolean hasResponseHeaders()
    {
        return asyncResponse.hasResponseHeaders();
    }

    @Override
    public boolean hasResponseStatus()
    {
        return asyncResponse.hasResponseStatus();
    }

    @Override
    public boolean isRedirected()
    {
        return asyncResponse.isRedirected();
    }

    @Override
    public JsonElement toJson()
    {
        try
        {
            // The body is not parsed: a body of {"a":1} becomes one JSON string holding that text,
            // not a JSON object.
            return new JsonPrimitive(getResponseBody());
        }
        catch(IOException e)
        {
            LOGGER.E().errorLog(Logger.T, "{}", e);
            // On a read failure the exception message is returned in place of the body, as the
            // same kind of JSON string.
            return new JsonPrimitive(e.getMessage());
        }
    }

    @Override
    public String getCharSet()
    {
        String contentType = asyncResponse.getContentType();
        if(StringUtils.isNotBlank(contentType))
        {
            // For example "text/html; charset=UTF-8" yields UTF-8; a content type without a
            // charset attribute, or a blank one, gives null.
            Charset charset = HttpUtils.extractContentTypeCharsetAttribute(contentType);
            return charset != null ? charset.displayName() : null;
        }
        return null;
    }
}
