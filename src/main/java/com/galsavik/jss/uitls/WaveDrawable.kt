/*
 * startAnimation runs progress from 0 to 1 every 1.5 seconds through the current interpolator.
 * Each update invalidates the drawable, so draw paints one circle whose radius grows and whose
 * opacity falls as progress rises.
 */
package com.galsavik.jss.uitls

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * A pulse: a circle of the given colour that grows from the centre up to radius pixels while it
 * fades out, repeated until stopAnimation.
 */
class WaveDrawable(color: Int, private val radius: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private var progress = 0f
    private var interpolator: Interpolator = LinearInterpolator()
    private var animator: ValueAnimator? = null

    /**
     * The new interpolator takes effect only at the next startAnimation, because a running
     * animator keeps the one it was built with.
     */
    fun setWaveInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun startAnimation() {
        // Any previous animator is cancelled first, so repeated starts leave only one running.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = this@WaveDrawable.interpolator
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun draw(canvas: Canvas) {
        val alpha = paint.alpha
        // Opacity falls as the circle grows: at progress 0.25 with a paint alpha of 200, the
        // circle is drawn at 150. The saved alpha is put back afterwards, so setAlpha's value
        // stays the base for every frame.
        paint.alpha = ((1 - progress) * alpha).toInt()
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * progress, paint)
        paint.alpha = alpha
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
