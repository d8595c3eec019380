package com.elmelio.library.google.admob.business.network;

/**
 * HTTP method of a NetworkManager request; value is the method name.
 */
public enum RequestType {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    public final String value;

    RequestType(String value) {
        this.value = value;
    }
}
