package com.wellato.adapter.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.mobilefabric.temenos.Logger;

import java.io.IOException;

/** Utility to simplifying invocation of {@link ObjectMapper} methods and exception handling. */
public final class ObjectMapperUtil
{
    private static final Logger LOGGER = Logger.getLogger(ObjectMapperUtil.class);

    /**
     * Serialize any Java value as a String.
     *
     * @param theValue Value to map to JSON
     * @return JSON string representation of specified value parameter
     * @throws DataAdapterException
     */
    public static String writeValueAsString(final Object theValue) throws DataAdapterException
    {
        try
        {
            // A new ObjectMapper is made per call, so only Jackson's default configuration
            // applies.
            return new ObjectMapper().writeValueAsString(theValue);
        }
        catch(JsonProcessingException e)
        {
            // The message contains the value's toString() and Jackson's detail text. The same text
            // is logged and carried by the thrown exception.
            String error = "Failed to serialize '" + theValue + "'. Details - " + e.getMessage();
            LOGGER.E().errorLog(Logger.T, error, e);
            throw new DataAdapterException(error, e);
        }
    }

    /**
     * Parse JSON string into object of specified type.
     *
     * @param theValue JSON string
     * @param theClazz Type of object
     * @param <T> Expected object type.
     * @return Deserialized object
     * @throws DataAdapterException
     */
    public static <T> T readValue(final String theValue, final Class<T> theClazz) throws DataAdapterException
    {
        try
        {
            // Only IOException is converted below; unchecked exceptions from Jackson propagate
            // unchanged, and JSON "null" returns null.
            return new ObjectMapper().readValue(theValue, theClazz);
        }
        catch(IOException e)
        {
            String error = "Failed to deserialize '" + theValue + "' into object of type " + theClazz.getSimpleName()
                    + ". Details - " + e.getMessage();
            LOGGER.E().errorLog(Logger.T, error, e);
            throw new DataAdapterException(error, e);
        }
    }

    private ObjectMapperUtil()
    {
    }
}
