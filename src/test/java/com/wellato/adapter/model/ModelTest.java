/*
 * Tests the runtime model: a Context holding call data and its cloning rules, a DataEntity with
 * field values and related lists, and binary content that turns streams and URL contents into
 * Base64 and back, attached to a BinaryField with byte ranges and typed context values.
 */
package com.wellato.adapter.model;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.Fakes;
import com.wellato.adapter.criteria.BatchContext;
import com.wellato.adapter.criteria.PaginationBatchContext;
import com.wellato.adapter.metadata.model.EntityMetadata;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest {

    @Test
    void contextHoldsCallDataAndClonesIt() throws CloneNotSupportedException {
        Context parent = new Context();
        CountDownLatch latch = new CountDownLatch(1);
        Context context = new Context();
        // PARENT_CONTEXT, HANDLER and LATCH are plain keys whose typed getters read the values
        // back, while session tokens have their own put, get and remove methods.
        context.put(Context.PARENT_CONTEXT, parent);
        context.put(Context.HANDLER, "handler");
        context.put(Context.LATCH, latch);
        context.putSessionToken("token", "t-1");
        assertSame(parent, context.getParentContext());
        assertEquals("handler", context.getHandler());
        assertSame(latch, context.getLatch());
        assertEquals(Map.of("token", "t-1"), context.getAllSessionTokens());

        // Cloning copies the session tokens, so removing one from the clone leaves the original's
        // token in place; the parent context is shared, and with no batch context set the clone
        // has none.
        Context plain = context.clone();
        assertNull(plain.getBatchContext());
        assertSame(parent, plain.getParentContext());
        plain.removeSessionToken("token");
        assertEquals("t-1", context.getSessionToken("token"));

        BatchContext page = new PaginationBatchContext();
        page.setBatchPointer("20");
        context.setBatchContext(page);
        // A batch context that is set is cloned too, giving a new object that carries the same
        // pointer "20".
        BatchContext copied = context.clone().getBatchContext();
        assertNotSame(page, copied);
        assertEquals("20", copied.getBatchPointer());
    }

    @Test
    void dataEntityHoldsFieldsAndRelatedLists() {
        DataEntity order = new DataEntity(Fakes.of(EntityMetadata.class, Map.of("getName", "Order")));
        order.setFieldValue("id", 7);
        EntityList lines = new EntityList();
        // A related entity may be built with null metadata.
        lines.add(new DataEntity(null));
        order.setRelatedEntities("lines", lines);
        assertEquals("Order", order.getEntityName());
        assertEquals(7, order.getFieldValue("id"));
        assertEquals(Set.of("id"), order.getFieldNames());
        assertSame(lines, order.getRelatedEntities("lines"));
        // Related lists are kept apart from fields, so getFieldNames holds only "id".
        assertEquals(Map.of("lines", lines), order.getRelatedEntityMap());

        // An anonymous AbstractEntity shows that the name passed to the constructor becomes the
        // entity name and that an unset field reads as null.
        Entity named = new AbstractEntity("Named") {
            public String getOpCode() {
                return "read";
            }

            public void setOpCode(String opcode) {
            }
        };
        assertEquals("Named", named.getEntityName());
        assertNull(named.getFieldValue("id"));
    }

    /** A caller's binary content that keeps its bytes as Base64. */
    private static final class Base64Content extends AbstractBinaryContent {
        private final String base64;

        Base64Content(InputStream stream) throws IOException {
            // Reads the whole stream once at construction; getStreamingContent then rebuilds a
            // stream from the kept Base64 text.
            base64 = toBase64(stream);
        }

        public String getContentType() {
            return "text/plain";
        }

        public String getBase64Content() {
            return base64;
        }

        public InputStream getStreamingContent() {
            // false marks the argument as Base64 data rather than a URL; the URL test passes true.
            return toStream(base64, false);
        }
    }

    @Test
    void binaryContentTurnsStreamsToBase64AndBack() throws Exception {
        Base64Content content = new Base64Content(new ByteArrayInputStream("hello world".getBytes(StandardCharsets.UTF_8)));
        // Eleven input bytes give four Base64 groups, sixteen characters with one padding sign,
        // and reading them back through the stream returns the original text.
        assertEquals("aGVsbG8gd29ybGQ=", content.getBase64Content());
        assertEquals("hello world", new String(content.getStreamingContent().readAllBytes(), StandardCharsets.UTF_8));
        // The subclass defines no getURL, so the inherited one answers null here.
        assertNull(content.getURL());

        BinaryField field = new BinaryField();
        field.setContent(content);
        field.setByteRange(List.of(new DefaultByteRange(BigInteger.ZERO, BigInteger.TEN)));
        // The binary context is keyed by parameter type, and CONTENT_LENGTH declares BigInteger as
        // its argument type, which matches the value stored.
        field.getBinaryContext().put(BinaryContextParamType.CONTENT_LENGTH, BigInteger.valueOf(11));
        assertEquals(BigInteger.TEN, field.getByteRange().get(0).getEndPosition());
        assertEquals("aGVsbG8gd29ybGQ=", field.getContent().getBase64Content());
        assertEquals(BigInteger.class, BinaryContextParamType.CONTENT_LENGTH.getArgType());
    }

    @Test
    void binaryContentReadsWhatSitsAtAUrl(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("hello.txt"), "Hello, url!");
        Base64Content content = new Base64Content(InputStream.nullInputStream());
        String url = file.toUri().toString();
        // Given a URL, toBase64 reads the resource it names, here a file URI, and returns null
        // when that resource cannot be read.
        assertEquals("SGVsbG8sIHVybCE=", content.toBase64(url));
        try (InputStream stream = content.toStream(url, true)) {
            assertEquals("Hello, url!", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertNull(content.toBase64(dir.resolve("missing.txt").toUri().toString()));
    }
}
