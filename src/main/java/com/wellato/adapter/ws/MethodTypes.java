package com.wellato.adapter.ws;

/**
 * The HTTP methods a backend call can use; each constant's name is the verb sent.
 */
public enum MethodTypes {
    GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS
}
