/*
 * Adapts MinimumFaceSize.updateImageIfActual to a two-argument Kotlin function, so a live preview
 * updater can hand each camera id and bitmap to the fragment it was built for; invoke casts both
 * arguments and returns Unit.
 */
package com.galsavik.jss.ui.face_event_new.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ImageUpdateCallback extends FunctionReferenceImpl implements Function2 {
    public ImageUpdateCallback(Object target) {
        super(2, target, MinimumFaceSize.class, "updateImageIfActual",
                "updateImageIfActual(Ljava/lang/String;Landroid/graphics/Bitmap;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object cameraId, Object bitmap) {
        invoke((String) cameraId, (Bitmap) bitmap);
        return Unit.INSTANCE;
    }

    public final void invoke(String cameraId, Bitmap bitmap) {
        ((MinimumFaceSize) this.receiver).updateImageIfActual(cameraId, bitmap);
    }
}
