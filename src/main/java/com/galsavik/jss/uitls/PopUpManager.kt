package com.galsavik.jss.uitls

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat

/**
 * A PopupWindow placed relative to an anchor view: above, centred on or below it vertically, and
 * to its left, centred or to its right horizontally.
 */
class PopUpManager(context: Context) : PopupWindow(context) {

    enum class VerticalPosition { ABOVE, CENTER, BELOW }

    enum class HorizontalPosition { LEFT, CENTER, RIGHT }

    /**
     * With fitInScreen the window manager keeps the popup inside the screen.
     */
    fun showOnAnchor(
        anchor: View,
        verticalPosition: VerticalPosition,
        horizontalPosition: HorizontalPosition,
        fitInScreen: Boolean = false
    ) {
        if (fitInScreen) isClippingEnabled = true
        contentView.measure(measureSpec(width), measureSpec(height))
        val popupWidth = contentView.measuredWidth
        val popupHeight = contentView.measuredHeight
        // Offsets are from the anchor's bottom-left corner, where showAsDropDown places the popup.
        val x = when (horizontalPosition) {
            HorizontalPosition.LEFT -> -popupWidth
            HorizontalPosition.CENTER -> (anchor.width - popupWidth) / 2
            HorizontalPosition.RIGHT -> anchor.width
        }
        val y = when (verticalPosition) {
            VerticalPosition.ABOVE -> -(anchor.height + popupHeight)
            VerticalPosition.CENTER -> -(anchor.height + popupHeight) / 2
            VerticalPosition.BELOW -> 0
        }
        PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY)
    }

    private fun measureSpec(size: Int): Int = if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    } else {
        View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }
}
