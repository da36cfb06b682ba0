/*
 * Shows step three of adding a camera over ethernet and hands the Continue tap to the host
 * activity. The host must implement OnClickContinueStep3 and AddCameraConnectionListener, because
 * both casts happen while the fragment attaches and creates its view.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.galsavik.jss.R
import com.galsavik.jss.interfaces.AddCameraConnectionListener

class AddCameraViaEthernetStep3Fragment : Fragment() {
    private lateinit var addCameraConnected: AddCameraConnectionListener
    private lateinit var continuestep3Button: Button
    private lateinit var onClickContinueStep3: OnClickContinueStep3

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the activity does not implement the callback.
        onClickContinueStep3 = context as Activity as OnClickContinueStep3

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.jss_fragment_step3_add_via_ethernet_cable, container, false)
        addCameraConnected = activity as AddCameraConnectionListener
        // Passes 3, where the step-one fragment passes 1.
        addCameraConnected.closeAddCameraFinalFragment(3)
        continuestep3Button = root.findViewById(R.id.btn_continue_3)
        // This fragment does no other work; the activity handles what follows the tap.
        continuestep3Button.setOnClickListener {
            onClickContinueStep3.replaceFragmentStepThree()
        }
        return root
    }


    /**
     * Implemented by the host activity to move past step three.
     */
    interface OnClickContinueStep3 {
        fun replaceFragmentStepThree()
    }
}
