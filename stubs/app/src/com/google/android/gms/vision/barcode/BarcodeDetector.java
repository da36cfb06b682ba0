// Stand-in for Google Play services Vision (not available here): only the members this app calls.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

/**
 * Reads the code the stand-in camera shows it (see CameraSource.showCode): a frame holding text
 * yields one Barcode with that text as raw and display value; an empty frame yields none.
 */
public final class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    protected SparseArray<Barcode> detect(String frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (frame != null && !frame.isEmpty()) {
            found.append(0, new Barcode(frame, frame));
        }
        return found;
    }

    public static class Builder {
        private int formats = Barcode.ALL_FORMATS;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
