/*
 * Step-four screen of adding a camera over an Ethernet cable. It reports back to the host activity
 * through two interfaces that the activity must implement. When the view is created it calls
 * closeAddCameraFinalFragment(4), and the continue button calls replaceFragmentStepFinal.
 */
package com.galsavik.jss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.galsavik.jss.interfaces.AddCameraConnectionListener

class AddCameraViaEthernetStep4Fragment : Fragment() {
    private lateinit var onScreenFourSucess: OnScreenFourSucess

    interface OnScreenFourSucess {
        fun replaceFragmentStepFinal()
    }

    private lateinit var addCameraConnected: AddCameraConnectionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the activity does not implement OnScreenFourSucess.
        // Assigning it in onAttach ensures it is set before any button click.
        onScreenFourSucess = activity as OnScreenFourSucess
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.jss_fragment_step4_add_via_ethernet_cable,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the activity does not implement AddCameraConnectionListener, and 4 is passed
        // to it as this step's number.
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected.closeAddCameraFinalFragment(4)
        // getView()!! returns the same view that is passed into this method.
        val continueBtn = getView()!!.findViewById<Button>(R.id.btn_continue_4)
        continueBtn.setOnClickListener {
            onScreenFourSucess.replaceFragmentStepFinal()
        }
    }
}
