/*
 * Shows a bottom-sheet menu with two actions: adding a person or adding a list. newInstance stores
 * a boolean in the arguments, and onCreate reads it back into param1. onViewCreated then wires
 * both text views to onClick. onClick either opens AddPersonFragment in the navigation frame or
 * shows EditListBottomSheet with the flag, then dismisses this sheet if it is still visible.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

class AddListBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Flag restored from the "param1" argument and passed as the fourth argument to
     * EditListBottomSheet.newInstance.
     */
    private var param1: Boolean? = null


    /**
     * Lazy, so the activity is first read in onClick, after the fragment is attached.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(activity!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        arguments?.let {
            param1 = it.getBoolean("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_list_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.txt_add_list).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.txt_add_person).setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_add_person -> {
                // Clears the stored "BITMAP_SET" value before the person screen opens.
                sharedPreferences.removeValue("BITMAP_SET")
                // The cast requires the host activity to be a NavigationDrawerActivity.
                Utils.addFragment(
                    activity as NavigationDrawerActivity,
                    AddPersonFragment.newInstance(isDialog = true),
                    true,
                    "AddPersonFragment",
                    R.id.frame_layout_navigation
                )
                // Skips dismiss when the sheet is no longer visible.
                if (!isVisible) return
                dismiss()
            }
            R.id.txt_add_list -> {
                activity?.supportFragmentManager?.let {
                    // Shown on the activity's fragment manager, so it stays up after this sheet is
                    // dismissed.
                    EditListBottomSheet.newInstance("", "", false, param1!!, "")
                        .show(it, EditListBottomSheet.TAG())
                }
                if (!isVisible) return
                dismiss()
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(
            isFromEvent: Boolean
        ) =
            AddListBottomSheetFragment().apply {
                // Kept in the arguments Bundle, so onCreate can restore the flag after recreation.
                arguments = Bundle().apply {
                    putBoolean("param1", isFromEvent)
                }
            }
    }
}
