package com.wellato.adapter.model;

import com.wellato.adapter.exception.DataAdapterException;

import java.io.InputStream;

/**
 * Represents a Binary Content object
 */
public interface BinaryContent {

    /**
     * How the content is carried: as Base64 text, as a raw stream, or by URL reference.
     */
    enum BINARY_CONTENT_TYPE {
        BASE_64, STREAM, URL
    }

    /**
     * Returns the Content type
     *
     * @return the type of content
     */
    String getContentType();

    /**
     * Returns the Content in Base64 encodedString
     *
     * @return the content as base64 String
     */
    String getBase64Content() throws DataAdapterException;

    /**
     * Returns the content as Inputstream
     *
     * @return the inputStream of the content
     */
    InputStream getStreamingContent() throws DataAdapterException;

    /**
     * Returns the URL of the content
     *
     * @return the URL of the content
     */
    String getURL() throws DataAdapterException;

}
