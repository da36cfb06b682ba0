// Stand-in for Google Play services Vision (not available here): only the members this app calls.
package com.google.android.gms.vision.barcode;

/** One code read from a frame. */
public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String rawValue;
    public String displayValue;

    Barcode(String rawValue, String displayValue) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
