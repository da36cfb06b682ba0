package com.zentarix.sdk.network.data.v5;

import android.net.Uri;

import java.net.URISyntaxException;

import kotlin.jvm.internal.Intrinsics;

public final class LocalCameraUri extends CameraUri {
    private final int cameraId;
    private final String host;
    private final Uri localUri;
    private final int port;

    public final int getCameraId() {
        return this.cameraId;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getPort() {
        return this.port;
    }

    /**
     * Needs the "host", "port" and "camera" query parameters. For example,
     * "?host=cam&port=8080&camera=2" gives host "cam", port 8080 and cameraId 2.
     */
    public LocalCameraUri(String rawValue) throws URISyntaxException {
        super(rawValue, null);
        Intrinsics.checkNotNullParameter(rawValue, "rawValue");
        Uri parsedUri = Uri.parse(rawValue);
        this.localUri = parsedUri;
        String hostParameter = parsedUri.getQueryParameter("host");
        // A missing query parameter fails here, and the object is not created.
        Intrinsics.checkNotNull(hostParameter);
        Intrinsics.checkNotNullExpressionValue(hostParameter, "localUri.getQueryParameter(\"host\")!!");
        this.host = hostParameter;
        String portParameter = parsedUri.getQueryParameter("port");
        Intrinsics.checkNotNull(portParameter);
        Intrinsics.checkNotNullExpressionValue(portParameter, "localUri.getQueryParameter(\"port\")!!");
        // Non-numeric port or camera text throws NumberFormatException.
        this.port = Integer.parseInt(portParameter);
        String cameraParameter = parsedUri.getQueryParameter("camera");
        Intrinsics.checkNotNull(cameraParameter);
        Intrinsics.checkNotNullExpressionValue(cameraParameter, "localUri.getQueryParameter(\"camera\")!!");
        this.cameraId = Integer.parseInt(cameraParameter);
    }
}
