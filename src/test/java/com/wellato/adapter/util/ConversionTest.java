/*
 * Checks three conversion helpers. FieldConversionUtils turns a string or a Gson primitive into a
 * Java value chosen by FieldType. FieldType maps a Java or primitive class to a field type.
 * ObjectMapperUtil writes and reads JSON, and these tests require its failures to surface as
 * DataAdapterException.
 */
package com.wellato.adapter.util;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonPrimitive;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.model.FieldType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConversionTest {

    @Test
    void fieldValuesConvertByFieldType() {
        assertEquals(42, FieldConversionUtils.getJavaObjectFor("42", FieldType.INT));
        assertEquals(true, FieldConversionUtils.getJavaObjectFor("true", FieldType.BOOLEAN));
        // Text that does not parse as the requested type comes back unchanged: "abc" asked for as
        // INT is still the string "abc", and no exception is thrown.
        assertEquals("abc", FieldConversionUtils.getJavaObjectFor("abc", FieldType.INT));
        assertEquals(2.5, FieldConversionUtils.getJavaObjectFor(new JsonPrimitive(2.5), FieldType.DOUBLE));
        // A Gson primitive holding the text "7" is still parsed by its content, giving Long 7 for
        // LONG.
        assertEquals(7L, FieldConversionUtils.getJavaObjectFor(new JsonPrimitive("7"), FieldType.LONG));
    }

    @Test
    void fieldTypeFollowsJavaOrPrimitiveClass() {
        assertEquals(FieldType.INT, FieldType.fromJavaOrPrimitiveType(int.class));
        assertEquals(FieldType.INT, FieldType.fromJavaOrPrimitiveType(Integer.class));
        assertEquals(FieldType.ARRAY, FieldType.fromJavaOrPrimitiveType(List.class));
        // A class with no specific mapping, such as Thread, falls back to STRING.
        assertEquals(FieldType.STRING, FieldType.fromJavaOrPrimitiveType(Thread.class));
        assertEquals(FieldType.STRING, FieldType.fromJavaOrPrimitiveType(String.class));
    }

    @Test
    void jsonRoundTripsAndBadJsonThrows() throws DataAdapterException {
        String json = ObjectMapperUtil.writeValueAsString(Map.of("name", "Ann", "age", 30));
        // Map equality here requires "age" to come back as Integer 30, since Map.of holds an
        // Integer.
        assertEquals(Map.of("name", "Ann", "age", 30), ObjectMapperUtil.readValue(json, Map.class));
        assertThrows(DataAdapterException.class, () -> ObjectMapperUtil.readValue("{name:", Map.class));
        // An Object with no properties to write fails the same way as malformed input on reading.
        assertThrows(DataAdapterException.class, () -> ObjectMapperUtil.writeValueAsString(new Object()));
    }
}
