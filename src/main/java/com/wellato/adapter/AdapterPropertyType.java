/*
 * Names the adapter property keys, each constant fixing the Java class its value must have, as
 * returned by getArgType.
 */
package com.wellato.adapter;

import com.wellato.adapter.annotations.Adapter;

public enum AdapterPropertyType {
    author(String.class),
    version(String.class),
    name(String.class),
    displayName(String.class),
    description(String.class),
    icon(String.class),
    authenticationType(String.class),
    adapterType(String.class),
    minMobileFabricSupportedVersion(String.class),
    /**
     * The only key taking an array, of Adapter.SupportedFeatureType; every other key takes a
     * String.
     */
    supportedFeatureTypes(Adapter.SupportedFeatureType[].class);

    private final Class<?> argType;

    AdapterPropertyType(Class<?> argType) {
        this.argType = argType;
    }

    public Class<?> getArgType() {
        return argType;
    }
}
