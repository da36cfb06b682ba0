/*
 * Image-loading helpers: a Bitmap's byte size, a MIME type from a URL's extension, a
 * ViewRequestManager cached per View in a tag, a mapping from ImageView scale type to ImageScale,
 * and replacing a null or hardware Bitmap config with ARGB_8888. Only the View tag holds state
 * between calls.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.galsavik.jss.R
import app.image.request.ViewRequestManager
import app.image.size.ImageScale
import okhttp3.Headers

internal val emptyStrings: Headers = Headers.Builder().build()

internal inline val Bitmap.allocationByteCountCompat: Int
    get() {
        // A recycled Bitmap throws IllegalStateException here instead of reporting a size.
        check(!isRecycled) { "Cannot obtain size for recycled Bitmap: $this [$width x $height] + $config" }
        return try {
            allocationByteCount
        } catch (e: Exception) {
            // Estimate from the dimensions and the bytes per pixel of the config.
            val sizeShift = when (config) {
                Bitmap.Config.ALPHA_8 -> 0
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 1
                Bitmap.Config.RGBA_F16 -> if (SDK_INT >= Build.VERSION_CODES.O) 3 else 2
                else -> 2

            }

            // shl binds looser than *, so a 100 x 50 RGB_565 bitmap gives 5000 shl 1 = 10000
            // bytes.
            width * height shl sizeShift
        }
    }

/**
 * Guess the MIME type from a url with a [MimeTypeMap] instance.
 */
internal fun MimeTypeMap.getMimeTypeFromUrl(url: String?): String? {
    // Null, empty or whitespace URLs yield null; otherwise the fragment, query and path are
    // stripped in that order, so a/img.png?w=2#top leaves png.
    if (url.isNullOrBlank()) return null
    return getMimeTypeFromExtension(
        url
            .substringBefore('#')
            .substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', missingDelimiterValue = "")
    )
}

/**
 * Gets or creates a [ViewRequestManager] for a [View].
 */
internal val View.requestManager: ViewRequestManager
    get() {
        var requestManager = getTag(R.id.coil_request_manager) as? ViewRequestManager
        // The manager is created once per View and kept in the tag, so later reads return the same
        // manager, already registered for attach and detach events.
        if (requestManager == null) {
            requestManager = ViewRequestManager()
            addOnAttachStateChangeListener(requestManager)
            setTag(R.id.coil_request_manager, requestManager)
        }
        return requestManager
    }

internal inline val ImageView.scale: ImageScale
    get() = when (scaleType) {
        // These four keep the whole image inside the view, so they map to FIT; CENTER,
        // CENTER_CROP, FIT_XY and MATRIX fall to FILL.
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER_INSIDE -> ImageScale.FIT
        else -> ImageScale.FILL
    }

internal inline val Bitmap.Config.isHardware: Boolean
    get() = SDK_INT >= Build.VERSION_CODES.O && this == Bitmap.Config.HARDWARE

internal inline val Drawable.isVector: Boolean
    get() = this is VectorDrawableCompat || SDK_INT > Build.VERSION_CODES.LOLLIPOP && this is VectorDrawable

internal inline fun Bitmap.Config?.getValidConfig(): Bitmap.Config = if (this == null || isHardware) Bitmap.Config.ARGB_8888 else this
