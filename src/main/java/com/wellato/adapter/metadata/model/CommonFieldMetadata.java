package com.wellato.adapter.metadata.model;

/**
 * Holds informations about the field type for a field in an entity.
 *
 */
public interface CommonFieldMetadata extends Metadata {
    
	/**
     * Indicates whether this field can be assigned <code>null</code>.
     * @return <code>True</code> if the field is nullable.
     */
    boolean isNullable();	
	
    /**
     * Gets the type of this field.
     * @return The field type.
     */
    FieldType getType();

    /**
     * Gets the length of this field. A value of <code>0</code> indicates that 
     * the field does not have a length.
     * <p>This is particularly relevant with {@link FieldType#STRING} field type,
     * in which case it indicates maximum number of characters, including white
     * space.
     * @return The field length.
     */
    long getLength();
    
    /**
     * Gets the precision of a field length of type {@link FieldType#DOUBLE}.
     * A value of <code>0</code> indicates that the field does not have precision.<br>
     * Note: Precision is the maximum number of digits that can precede decimal sign. If applicable, this attribute 
     * specifies total number of digits including trailing zeros.<br>
     * E.g. if precision is 5 then 99.999 and 99999 is acceptable but 999.999 is not acceptable.
     * If precision is 6 then values like 999999, 99999.9 are acceptable.
     * @return The precision.
     */
    long getPrecision();

    /**
     * Specifies format in which the field is expected to be assigned.
     * @return The format.
     */
    String getFormat();
}
