package com.wellato.adapter.util;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.wellato.adapter.metadata.model.FieldType;
import com.wellato.mobilefabric.temenos.Logger;

import java.lang.reflect.Constructor;

public final class FieldConversionUtils {
    private static final Logger LOGGER = Logger.getLogger(FieldConversionUtils.class);

    private FieldConversionUtils() 
    {

    }

    /**
     * Returns the Java Object for a given JSON element and the Field Type.
     * @param theValueToBeConverted The value which needs to be converted to the appropriate Java Object.
     * @param theFieldType The field type to which the value should be converted to.
     * @return The java object to which the value has been converted to.
     */
    public static Object getJavaObjectFor(final JsonPrimitive theValueToBeConverted, final FieldType theFieldType)
    {
        // A new Gson is made on every call, and the primitive is mapped to the class from
        // getJavaType(). For example, JSON 42 with an Integer type gives Integer 42.
        return new Gson().fromJson(theValueToBeConverted, theFieldType.getJavaType());
    }

    /**
     * Converts the string representation of a java object to the corresponding data type if possible, else returns back the string itself. 
     * @param theValueToBeConverted
     * @param theFieldType
     * @return Corresponding Java Object or Simple String 
     */
    public static Object getJavaObjectFor(final String theValueToBeConverted, final FieldType theFieldType)
    {
        // Getting the appropriate constructor which would take a String as an argument and converting to appropriate object.
        try
        {
            // This works only when the type has a public String constructor. For example,
            // Integer("42") gives 42. A missing constructor, or a value it rejects such as "abc",
            // is logged and the input string is returned unchanged.
            Constructor<?> ctor = theFieldType.getJavaType().getConstructor(String.class);
            return ctor.newInstance(theValueToBeConverted);
        }
        catch(Exception e)
        {
            LOGGER.E().errorLog(Logger.T, "{}", e);
            return theValueToBeConverted;
        }
    }
}
