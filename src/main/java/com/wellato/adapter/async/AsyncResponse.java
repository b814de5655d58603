package com.wellato.adapter.async;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Common Response Interface for Async Http Client
 *
 */
public interface AsyncResponse {
    /***
     * Retrieve the HTTP response code
     *
     * @return the HTTP response code
     */
    public int getStatusCode();

    /***
     * Retrieve the HTTP response status text
     *
     * @return the HTTP response status text
     */
    public String getStatusText();

    /***
     * Get the URI used to make this request
     *
     * @return the URI
     */
    public URI getURI() throws MalformedURLException;

    /***
     * Retrieve the response header value by the given name.
     *
     * @param name key name
     * @return the header value
     */
    public String getHeader(String name);

    /***
     * Retrieve the response header values by the given name.
     *
     * @param headerName the header name to lookup
     * @return the header values
     */
    public List<String> getHeaders(String headerName);

    /***
     * Retrieve all the response headers
     *
     * @return a map containing HTTP headers and their values
     */
    public Map<String, Collection<String>> getHeaders();

    /***
     * Retrieve the response body as an InputStream.
     *
     * @return an InputStream
     * @throws IOException
     */
    public InputStream getResponseBodyAsStream() throws IOException;

    /***
     * Retrieve the response body as a byte array.
     *
     * @return the response body as a byte array.
     * @throws IOException
     */
    public byte[] getResponseBodyAsBytes() throws IOException;

    /***
     * Retrieve the response body as a String. Use the
     * {@link #getResponseBodyAsStream()} method for binary content.
     *
     * @return the response body as a String.
     * @throws IOException
     */
    public String getResponseBody() throws IOException;

    /***
     * Retrieve the response body as a String. Use the
     * {@link #getResponseBodyAsStream()} method for binary content.
     *
     * @param str the charset used to decode the response body bytes.
     *
     * @return the response body as a String.
     * @throws IOException
     */
    public String getResponseBody(String str) throws IOException;

    /***
     * Return true if a valid response status has been received.
     *
     * @return true is a valid response has been received.
     */
    public boolean hasResponseStatus();

    /**
     * Return true if any response headers have been received.
     *
     * @return true if any response headers have been received.
     */
    public boolean hasResponseHeaders();

    /***
     * Return true if a response body has been received.
     *
     * @return true is a valid response body has been received.
     */
    public boolean hasResponseBody();

    /***
     * Cookie handling for the Set-Cookie headers; returns nothing.
     */
    public void getCookies();

    /**
     * Return true if the response redirects to another object.
     *
     * @return True if the response redirects to another object.
     */
    public boolean isRedirected();

    /***
     * returns the charSet extracted from the "Content-Type" header.
     *
     * @return the charSet
     */
    public String getCharSet();

    /***
     * returns the contentType extracted from the "Content-Type" header.
     *
     * @return the content type
     */
    public String getContentType();
}
