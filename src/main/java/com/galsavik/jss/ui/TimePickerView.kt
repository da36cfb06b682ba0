/*
 * Three zero-padded NumberPickers sit in a row for hour, minute and second; setTime fills them and
 * getFormattedTime reads them back onto the current date. The nested Dialog puts the picker above
 * a right-aligned row of buttons. Its Builder keeps the start time and button labels, builds the
 * dialog and wires each button to an overridable callback. DialogFragment gets its Builder only
 * through newInstance and asks it for the dialog in onCreateDialog.
 */
package com.galsavik.jss.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormat
import java.util.Calendar

/**
 * Picks an hour (0-23), a minute and a second.
 */
class TimePickerView(context: Context) : LinearLayout(context) {
    /**
     * The list order fixes both the on-screen order and the indices 0, 1, 2 that setTime and
     * getFormattedTime use for hour, minute and second. The formatter shows 5 as "05".
     */
    private val pickers = listOf(23, 59, 59).map { max ->
        NumberPicker(context).apply {
            minValue = 0
            maxValue = max
            setFormatter { String.format("%02d", it) }
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        pickers.forEach { addView(it) }
    }

    fun setTime(hour: Int, minute: Int, second: Int) {
        pickers[0].value = hour
        pickers[1].value = minute
        pickers[2].value = second
    }

    /**
     * The picked time on today's date, written with the given format.
     */
    fun getFormattedTime(format: DateFormat): String {
        // Only hour, minute and second are replaced, so the date and the milliseconds stay those
        // of now. A pick of 7, 5, 0 made at 14:33:12.456 yields today at 07:05:00.456.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, pickers[0].value)
        calendar.set(Calendar.MINUTE, pickers[1].value)
        calendar.set(Calendar.SECOND, pickers[2].value)
        return format.format(calendar.time)
    }

    /**
     * The picker with up to three action buttons; a button with an empty label is not shown.
     */
    class Dialog(context: Context, styleId: Int) : android.app.Dialog(context, styleId) {
        private val picker = TimePickerView(context)
        private val actions = LinearLayout(context).apply { gravity = Gravity.END }

        init {
            setContentView(LinearLayout(context).apply {
                orientation = VERTICAL
                addView(picker)
                addView(actions)
            })
        }

        fun getFormattedTime(format: DateFormat): String = picker.getFormattedTime(format)

        open class Builder(private val styleId: Int, private val hour: Int, private val minute: Int, private val second: Int) {
            private var positive = ""
            private var negative = ""
            private var neutral = ""

            fun positiveAction(text: String) = apply { positive = text }

            fun negativeAction(text: String) = apply { negative = text }

            fun neutralAction(text: String) = apply { neutral = text }

            open fun onPositiveActionClicked(fragment: DialogFragment) = fragment.dismiss()

            open fun onNegativeActionClicked(fragment: DialogFragment) = fragment.dismiss()

            open fun onNeutralActionClicked(fragment: DialogFragment) = fragment.dismiss()

            fun build(fragment: DialogFragment): Dialog {
                val dialog = Dialog(fragment.requireContext(), styleId)
                dialog.picker.setTime(hour, minute, second)
                // Buttons are added neutral, negative, positive, so with END gravity the positive
                // one ends up rightmost. Each button passes the fragment to the Builder's open
                // method, which dismisses it unless a subclass overrides it.
                listOf(neutral to ::onNeutralActionClicked, negative to ::onNegativeActionClicked,
                    positive to ::onPositiveActionClicked).forEach { (label, action) ->
                    dialog.actions.addView(Button(dialog.context).apply {
                        text = label
                        // GONE takes the button out of the layout entirely, so a builder given
                        // only positiveAction shows a single button.
                        visibility = if (label.isEmpty()) View.GONE else View.VISIBLE
                        setOnClickListener { action(fragment) }
                    })
                }
                return dialog
            }
        }
    }

    class DialogFragment : androidx.fragment.app.DialogFragment() {
        private var builder: Dialog.Builder? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The builder is not kept across a re-creation, so a re-created picker closes.
            if (builder == null) dismissAllowingStateLoss()
        }

        /**
         * When builder is null, as in the re-created case handled in onCreate, the base class's
         * plain dialog is returned instead.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
            builder?.build(this) ?: super.onCreateDialog(savedInstanceState)

        companion object {
            @JvmStatic
            fun newInstance(builder: Dialog.Builder) = DialogFragment().apply { this.builder = builder }
        }
    }
}
