/*
 * DOTS circles of 6dp radius are drawn with centres 3 radii apart, leaving one radius of gap; the
 * dot at index active is green and the rest grey. startProgress posts a Runnable that advances
 * active, redraws and reposts itself every STEP_MS. onDetachedFromWindow removes it, which ends
 * the loop.
 */
package com.galsavik.jss.ui.addcamera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galsavik.jss.R

/**
 * A row of dots; once started, the highlighted dot moves along the row until the view is detached.
 */
class DottedProgressBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 6 * resources.displayMetrics.density
    private var active = 0
    private val step = object : Runnable {
        override fun run() {
            // With 5 dots the index runs 0 to 4 and then wraps back to 0.
            active = (active + 1) % DOTS
            invalidate()
            postDelayed(this, STEP_MS)
        }
    }

    fun startProgress() {
        // Removing any pending step first keeps repeated calls from running two loops at twice the
        // speed.
        removeCallbacks(step)
        postDelayed(step, STEP_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The last dot's right edge is r + 4·3r + r = 14r, which is radius·(3·DOTS − 1). At
        // density 2 the radius is 12px, giving 168px by 24px.
        setMeasuredDimension(resolveSize((radius * (3 * DOTS - 1)).toInt(), widthMeasureSpec),
            resolveSize((radius * 2).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until DOTS) {
            paint.color = ContextCompat.getColor(context, if (i == active) R.color.jss_green else R.color.light_grey)
            canvas.drawCircle(radius + i * 3 * radius, radius, radius, paint)
        }
    }

    private companion object {
        const val DOTS = 5
        const val STEP_MS = 300L
    }
}
