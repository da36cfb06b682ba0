/*
 * Wraps a JssScreenOnDisplayActivity as a (path, bitmap) callback that passes every call to its
 * updateImageIfActual.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.graphics.Bitmap

class LivePreviewUpdateFunction(private val receiver: JssScreenOnDisplayActivity) : Function2<String, Bitmap?,kotlin.Unit> {
    override fun invoke(path: String, bitmap: Bitmap?) {
        receiver.updateImageIfActual(path,bitmap)
    }
}
