/*
 * Holds the server base URL and the relative endpoint path that the Retrofit API interface
 * resolves against it.
 */
package com.galsavik.jss.network_manager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Name: APIUrls.java
 * Description: Server base URL and API paths.
 */
public final class APIUrls {

    public static final String BASE_URL = "https://api.cloud.example/";
    /**
     * Must stay a compile-time constant, because JSSApi uses it inside a GET annotation.
     */
    public static final String GET_LIVE_URL = "cameras";

    public final static Companion Companion = new Companion(null);

    public static final class Companion {
       private  Companion() {}

       public Companion(DefaultConstructorMarker marker) {
           this();
       }
    }

}
