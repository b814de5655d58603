package com.wellato.adapter.annotations.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a connection input property for the console, and holds the widgets it can show as.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnectionInputProperty {

    /**
     * The console widget a property shows as.
     */
    enum UIFieldType {
        TEXT, PASSWORD, PICKLIST, CHECKBOX
    }
}
