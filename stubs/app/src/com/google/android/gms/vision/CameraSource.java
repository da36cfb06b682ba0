// Stand-in for Google Play services Vision (not available here): only the members this app calls.
package com.google.android.gms.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone camera feeding a detector. There is no camera here: a test puts a code in front of it
 * with {@link #showCode(String)}, and every started camera passes that frame to its detector, on
 * the test's thread. start() needs the CAMERA permission and a preview surface.
 */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private static final List<CameraSource> STARTED = new ArrayList<>();

    private final Context context;
    private final Detector<?> detector;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** Test hook: shows a code to the camera; returns how many started cameras saw it. */
    public static int showCode(String code) {
        List<CameraSource> cameras;
        synchronized (STARTED) {
            cameras = new ArrayList<>(STARTED);
        }
        for (CameraSource camera : cameras) {
            camera.detector.receiveFrame(code);
        }
        return cameras.size();
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("CAMERA permission not granted");
        }
        if (surfaceHolder == null) {
            throw new IOException("no preview surface");
        }
        synchronized (STARTED) {
            if (!STARTED.contains(this)) STARTED.add(this);
        }
        return this;
    }

    public void stop() {
        synchronized (STARTED) {
            STARTED.remove(this);
        }
    }

    /** Stops the camera and lets its detector go: the detector's processor is released. */
    public void release() {
        stop();
        detector.setProcessor(null);
    }

    public static class Builder {
        private final Context context;
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            if (context == null || detector == null) throw new IllegalArgumentException("context and detector are required");
            this.context = context;
            this.detector = detector;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(context, detector);
        }
    }
}
