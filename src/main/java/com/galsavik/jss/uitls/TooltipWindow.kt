/*
 * Shows a text tooltip in a PopupWindow beside an anchor view. The constructor inflates the
 * layout, sets the text and keeps the text and arrow views. showToolTip configures the window,
 * measures its content and works out drop-down offsets from the side given at construction. The
 * window is closed by dismissTooltip or by a delayed message that the handler processes.
 */
package com.galsavik.jss.uitls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsavik.jss.R

class TooltipWindow(private val ctx: Context, position: Int, s: String?) {
    private val inflater: LayoutInflater
    var contentView: View
    private var tipWindow: PopupWindow? = null
    /**
     * The constructor always overwrites this default with its position argument.
     */
    private var position = 4
    var mInfoText: TextView
    var mImageArrow: ImageView
    /**
     * The no-argument Handler uses the constructing thread's looper, so the delayed dismiss runs
     * there. It closes the window only if it is still showing.
     */
    var handler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {
                if (tipWindow != null && tipWindow!!.isShowing)
                    tipWindow?.dismiss()
            }
        }
    }

    init {
        this.position = position
        this.tipWindow = PopupWindow(ctx)
        inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // All four side constants inflate the same layout, so position only affects placement in
        // showToolTip.
        val layout: Int = when (position) {
            DRAW_LEFT -> R.layout.tooltip_layout
            DRAW_RIGHT -> R.layout.tooltip_layout
            DRAW_TOP -> R.layout.tooltip_layout
            DRAW_BOTTOM -> R.layout.tooltip_layout
            else -> 0
        }

        this.contentView = inflater.inflate(layout, null)
        this.mInfoText = contentView.findViewById(R.id.tooltip_text) as TextView
        this.mImageArrow = contentView.findViewById(R.id.tooltip_nav_up) as ImageView
        this.mInfoText.setText(s)
    }

    fun dismissTooltip() {
        if (tipWindow != null && tipWindow!!.isShowing)
            tipWindow?.dismiss()
    }

    val view: PopupWindow?
        get() = tipWindow

    fun isTooltipShown(): Boolean {
        return tipWindow != null && tipWindow!!.isShowing()
    }

    fun showToolTip(anchor: View, arrowPosition: Int, autoDismiss: Boolean, xOffsetView: Float) {
        // 25 dp converted to pixels is used as both the width and the height of the arrow in the
        // top-right case.
        val width: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 25F,
            ctx.getResources().getDisplayMetrics()
        ).toInt()
        var xMargin = 0
        var yMargin = 0
        if (arrowPosition == DRAW_ARROW_TOP_RIGHT) {
            val lp = LinearLayout.LayoutParams(width, width)
            lp.gravity = Gravity.START
            // The 30 left margin is in raw pixels, not dp.
            lp.setMargins(30, 0, 0, 0)
            mImageArrow.setLayoutParams(lp)
        }
        tipWindow?.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT)
        tipWindow?.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT)
        tipWindow?.setOutsideTouchable(true)
        // The tooltip receives no touches and never takes focus, so it stays purely informational.
        tipWindow?.setTouchable(false)
        tipWindow?.setFocusable(false)
        this.tipWindow?.setBackgroundDrawable(BitmapDrawable())
        this.tipWindow?.setContentView(contentView)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The anchor's bounds are taken in screen coordinates. For example, location (100,400)
        // with size 50×40 gives the rect 100,400–150,440.
        val anchorRect = Rect(
            location[0],
            location[1], location[0] + anchor.getWidth(),
            location[1] + anchor.getHeight()
        )

        contentView.measure(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The size is measured before the window is shown, so the offsets below can use it.
        val contentViewHeight = contentView.getMeasuredHeight()
        val contentViewWidth = contentView.getMeasuredWidth()
        // Offsets are relative to the anchor's bottom-left corner, which is where showAsDropDown
        // places the window. For the LEFT case, with the example rect and a content width of 200,
        // the offsets are x = −230 and y = −40. The tooltip then sits 30 px left of the anchor,
        // aligned with its top.
        when (position) {
            DRAW_LEFT -> {
                xMargin = (anchorRect.left - contentViewWidth) - 30 - anchorRect.left
                yMargin = anchorRect.top - anchorRect.bottom
            }
            DRAW_RIGHT -> {
                // The window starts at the anchor's right edge and is lifted by the anchor's
                // height.
                xMargin = anchorRect.right - anchorRect.left
                yMargin = anchorRect.top - anchorRect.bottom
            }
            DRAW_TOP -> {
                // With the example rect, centerX is 125 and half the width rounded up is 100, so x
                // = 125 − 100 − 100 = −75. y = 400 − 40 − 440 = −80.
                xMargin = anchorRect.centerX() - (contentViewWidth - contentViewWidth / 2) - anchorRect.left
                yMargin = anchorRect.top - anchorRect.height() - anchorRect.bottom
            }
            DRAW_BOTTOM -> {
                // A width of 200 gives x = 110 plus xOffsetView. An anchor height of 40 puts the
                // window 20 px below the anchor's bottom.
                xMargin =
                    contentViewWidth - contentViewWidth / 2 + xOffsetView.toInt() + 10
                yMargin = anchorRect.height() - 20
            }
            else -> {
                xMargin = 0
                yMargin = 0
            }
        }
        tipWindow?.showAsDropDown(anchor, xMargin, yMargin)
        // After 4000 ms, the handler dismisses the tooltip if it is still showing.
        if (autoDismiss) handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 4000)

    }

    companion object {
        const val DRAW_LEFT = 1
        const val DRAW_RIGHT = 2
        const val DRAW_TOP = 3
        const val DRAW_BOTTOM = 4
        /**
         * These arrow values overlap the side values numerically. Only DRAW_ARROW_TOP_RIGHT is
         * checked.
         */
        const val DRAW_ARROW_DEFAULT_CENTER = 1
        const val DRAW_ARROW_TOP_RIGHT = 2
        private const val MSG_DISMISS_TOOLTIP = 100
    }

}
