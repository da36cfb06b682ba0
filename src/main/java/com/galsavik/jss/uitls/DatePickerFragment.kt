/*
 * A date-picking dialog fragment. newInstance stores the start time and a view id in the
 * arguments, onCreateDialog opens the picker on that day, and onDateSet reports the picked day to
 * the listener found in onAttach. Both dialog methods read the arguments with requireArguments, so
 * the fragment has to be built through newInstance.
 */
package com.galsavik.jss.uitls

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import java.util.Calendar

/**
 * Shows a date picker starting at the given time and reports the chosen day, as epoch
 * milliseconds, with the viewId it was opened for, so one host can tell several fields apart.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var listener: OnDateSelectedLisitner? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the activity; if neither implements the interface,
        // the listener stays null and picked dates are not reported.
        listener = parentFragment as? OnDateSelectedLisitner ?: context as? OnDateSelectedLisitner
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = requireArguments().getLong(KEY_DATE)
        return DatePickerDialog(
            requireActivity(), this,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = requireArguments().getLong(KEY_DATE)
        // Only year, month and day change, and the start time's hour, minute, second and
        // millisecond are kept, so a start of 14:30 on 3 May with 10 June picked gives 14:30 on 10
        // June.
        calendar.set(year, month, dayOfMonth)
        listener?.onDateSelected(requireArguments().getInt(KEY_VIEW_ID), calendar.timeInMillis)
    }

    companion object {
        private const val KEY_DATE = "date"
        private const val KEY_VIEW_ID = "view_id"

        fun newInstance(date: Long, viewId: Int): DatePickerFragment {
            val fragment = DatePickerFragment()
            fragment.arguments = Bundle().apply {
                putLong(KEY_DATE, date)
                putInt(KEY_VIEW_ID, viewId)
            }
            return fragment
        }
    }
}
