/*
 * A down event fixes the anchor corner in startX and startY. Each move and up event then rebuilds
 * rect between that anchor and the finger, and invalidate makes onDraw stroke it.
 */
package com.galsavik.jss.uitls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Lets the user drag out a rectangle over the camera preview; the rectangle stays drawn until the
 * next drag starts.
 */
class DragRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private var startX = 0
    private var startY = 0
    private var rect: Rect? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        // Any other action, such as cancel, is declined and leaves the last rectangle drawn.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = x
                startY = y
                rect = Rect(x, y, x, y)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // min and max order the corners so that dragging up or left still gives a valid
                // rectangle: anchor (100, 80) and finger (40, 120) give left 40, top 80, right
                // 100, bottom 120.
                rect = Rect(minOf(startX, x), minOf(startY, y), maxOf(startX, x), maxOf(startY, y))
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect?.let { canvas.drawRect(it, paint) }
    }
}
