/*
 * Decodes image bytes into a Bitmap that is scaled down by a power-of-two sample size, so a large
 * image is held in memory near the requested size instead of at full size. The stream method
 * buffers all of its input into a byte array and passes it to the byte-array method. That method
 * decodes the bounds first, asks calculateInSampleSize for the factor, and then decodes the
 * pixels. A single shared INSTANCE is used because the class keeps no state.
 */
package com.galsavik.jss.ui.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {

    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * Expects outHeight and outWidth to be filled already by a bounds-only decode. Starts at 1 and
     * doubles while half of each raw dimension, divided by the factor, still meets the request, so
     * the sampled image never falls below it. Example: height 2000, width 1000 and a request of
     * 250 wide by 500 high give halves of 1000 and 500. Factors 1 and 2 pass, so the factor
     * doubles to 4 and the loop stops, giving 500x250. An image no larger than the request in
     * either axis returns 1.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options,
                                           int reqWidth, int reqHeight) {
        Intrinsics.checkNotNullParameter(options, "options");
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public final Bitmap decodeSampledBitmapFromResource(byte[] data,
                                                        int reqWidth, int reqHeight) {
        Intrinsics.checkNotNullParameter(data, "data");
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and its
        // return value is ignored.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // Calculate inSampleSize
        options.inSampleSize = BitmapUtils.INSTANCE.calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public final Bitmap decodeSampledBitmapFromStream(InputStream inputStream,
                                                      int reqWidth, int reqHeight) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int length;
            // Copies the input in 1024-byte chunks until read reports no more bytes, so the whole
            // encoded image must fit in memory.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            byte[] data = outputStream.toByteArray();
            Intrinsics.checkNotNullExpressionValue(data, "outputStream.toByteArray()");
            return decodeSampledBitmapFromResource(data,
                    reqWidth, reqHeight);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
