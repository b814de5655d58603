/*
 * Base for binary content, with helpers that convert between streams, URLs and Base64 text.
 * toBase64 encodes either a stream or the bytes read from a URL. toStream either opens a URL or
 * decodes Base64 text back into bytes. Failures while reading a URL are logged and turned into a
 * null result instead of an exception. Subclasses supply the content type, Base64 content and
 * streaming content that the interface requires.
 */
package com.wellato.adapter.model;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Base64InputStream;
import org.apache.commons.io.IOUtils;

public abstract class AbstractBinaryContent implements BinaryContent {
    private static final Logger LOGGER = Logger.getLogger(AbstractBinaryContent.class);

    @Override
    public String getURL() throws DataAdapterException {
        // Returns null unless a subclass overrides it.
        return null;
    }

    protected String toBase64(final InputStream inputStream) throws IOException {
        // Encodes with line length -1, so the result is one unbroken Base64 string with no line
        // separators. The stream is read to its end but not closed here; closing is the caller's
        // job.
        return IOUtils.toString(new Base64InputStream(inputStream, true, -1, new byte[]{}), StandardCharsets.UTF_8.name());
    }

    protected String toBase64(final String url) {
        // Try-with-resources closes the URL stream after encoding, because the stream overload
        // leaves it open.
        try (InputStream inputStream = new URL(url).openStream()) {
            return toBase64(inputStream);
        } catch (IOException e) {
            LOGGER.E().errorLog(Logger.T, "Unable to read the content at " + url, e);
            return null;
        }
    }

    /**
     * Callers must check for null when isURL is true, since a failed URL open is logged and
     * returns null. The stream returned for a URL is open and must be closed by the caller.
     */
    protected InputStream toStream(final String content, final boolean isURL) {
        if (isURL) {
            try {
                return new URL(content).openStream();
            } catch (IOException e) {
                LOGGER.E().errorLog(Logger.T, "Unable to read the content at " + content, e);
                return null;
            }
        } else {
            // In the non-URL branch, the content is taken as Base64 text and fully decoded into
            // memory before it is wrapped as a stream.
            final byte[] decodedContent = Base64.decodeBase64(content);
            return new ByteArrayInputStream(decodedContent);
        }
    }

    protected InputStream toStream(final String content) throws IOException {
        // Always decodes the content as Base64 and never treats it as a URL.
        return toStream(content, false);
    }
}
