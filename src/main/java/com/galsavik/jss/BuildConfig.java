package com.galsavik.jss;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final long VERSION_CODE = 1960;
    public static final String VERSION_NAME = "1.9.50";
    public static final String ZENTARIX_BASE_URL = "https://api.camera-cloud.example";
    public static final String LIBRARY_PACKAGE_NAME = "com.galsavik.jss";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final String ZENTARIX_AUTH_CLIENT_ID = "YOUR_AUTH_CLIENT_ID";
    public static final String ZENTARIX_STREAMING_BASE_URL = "https://streaming.camera-cloud.example/";
}
