package com.wellato.adapter.metadata.model;

/**
 * Defines properties of an object to determine whether the
 * logged-in user can perform various CRUD operations on it.<br>
 *
 */
public interface EntityPermissions {
    /**
     * Whether the object is readable by the logged-in user.
     * @return true if readable.
     */
    boolean isReadable();
    
    /**
     * Whether the object is insertable i.e. insert-operation 
     * can be performed on this object by the logged-in user.
     * @return true if insertable.
     */
    boolean isCreatable();
    
    /**
     * Whether the object can be modified(updated) by the 
     * logged-in user.
     * @return true if updatable.
     */
    boolean isUpdatable();
    
    /**
     * Whether the object is deletable, that is, whether 
     * delete operation can be performed on this object
     * by the logged-in user.
     * @return true if deletable.
     */
    boolean isDeletable();
    
    /**
     * Whether partial updates precisely perform updates on only those
     * fields that are sent in the request.
     * If true, then an update operation on this object shall update
     * only fields which are defined in the request, rather than shall
     * update probably all the fields (even those for which no value was
     * given with the request).
     * @return True if update operation is a partial update.
     */
    boolean isPartialUpdatable();
}
