// Stand-in for Google Play services Vision (not available here): only the members this app calls.
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items of type T in camera frames and hands them to the registered processor. */
public abstract class Detector<T> {
    private Processor<T> processor;

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public void setProcessor(Processor<T> processor) {
        synchronized (this) {
            if (this.processor != null) this.processor.release();
            this.processor = processor;
        }
    }

    /** What this detector finds in one frame (the frame is what the camera sees, as text). */
    protected abstract SparseArray<T> detect(String frame);

    /** Runs detection on a frame from the camera and passes the results on. */
    void receiveFrame(String frame) {
        Processor<T> p;
        synchronized (this) {
            p = processor;
        }
        if (p != null) p.receiveDetections(new Detections<>(detect(frame)));
    }
}
