package com.wellato.adapter.metadata.model;

import java.util.List;

/**
 * 
 * This enum defines the data type of the value expected in the appropriate input param
 * 
 * This are the possible data types
 */
public enum FieldType {
    /**
     * Base64 encoded binary data type.
     */
    BASE64(String.class, null),
    /**
     * Boolean Type
     */
    BOOLEAN(Boolean.class, boolean.class),
    /**
     * Byte type
     */
    BYTE(Byte.class, byte.class),
    /**
     * Type for Date represented as a string
     */
    DATE(String.class, null),
    /**
     * Type for Date time represented as a string
     */
    DATETIME(String.class, null),
    /**
     * Type for timestamp represented as a string
     */
    TIMESTAMP(String.class, null),
    /**
     * Double Type
     */
    DOUBLE(Double.class, double.class),
    /**
     * Int Type
     */
    INT(Integer.class, int.class),
    /**
     * Long Type
     */
    LONG(Long.class, long.class),
    /**
     * String Type
     */
    STRING(String.class, null),
    /**
     * Type for Time represented as a string
     */
    TIME(String.class, null),

    /**
     * Binary data represented as a string
     */
    BINARY(String.class, null),

    /**
     * Password represented as a string
     */
    PASSWORD(String.class, null),

    /**
     * a picklist is represented as preformated field type string
     */
    PICKLIST(String.class, null),

    /**
     * Other Type unformatted string
     */
    OTHER(String.class, null),
    /**
     * Object Type
     */
    OBJECT(Object.class, null),
    /**
     * Array Type unformatted array
     */
    ARRAY(List.class, null);

    private final Class<?> javaType;
    private final Class<?> primitiveType;

    
    /**
     * primitiveType is null for every constant without a primitive form.
     */
    private FieldType(Class<?> javaType,Class<?> primitiveType) {
        this.javaType = javaType;
        this.primitiveType=primitiveType;
    }

/**
 * Returns the underlying java type.
 * @return the java type
 */
    public Class<?> getJavaType() {
        return javaType;
    }
    
    public Class<?> getPrimitiveType() {
        return primitiveType;
    }
/**
 * Returns fieldType based on the passed java or primitive type, STRING if none matches
 * @param type
 * @return
 */
    public static FieldType fromJavaOrPrimitiveType(Class<?> type) {
        // Constants are checked in declaration order and compared by identity. Several constants
        // share String.class, so it is answered with STRING before the loop; a subtype such as
        // ArrayList matches nothing and falls back to STRING.
        if(type == String.class){
            return STRING;
        }
        for(FieldType fieldType : FieldType.values()){
            if(fieldType.getJavaType()==type || fieldType.getPrimitiveType() == type)
            {
                return fieldType;
            }
        }
        return STRING;
    }


}
