/*
 * The connecting step of the Wi-Fi setup flow. On attach, it takes the host activity as its
 * OnProgressBarDead. When its view is built, it hands the host the show_qr title for the back
 * button, inflates the step-5 layout, starts the dotted progress animation, and reports screen 5
 * so the host shows its close icon. Any host must implement both OnProgressBarDead and
 * AddCameraConnectionListener, or the casts throw.
 */
package com.galsavik.jss

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.ui.addcamera.DottedProgressBar

class WifiAlmostThereFragment : Fragment() {

    private lateinit var addCameraConnected: AddCameraConnectionListener

    lateinit var onProgressBarDead: OnProgressBarDead

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity that implements
        // OnProgressBarDead.
        val activity: Activity = context as Activity
        onProgressBarDead = activity as OnProgressBarDead
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // show_qr is the previous step's title; once the back button is rebound, a press restores
        // that title as this step is popped.
        val fragmentTitle: String = resources.getString(R.string.show_qr);
        onProgressBarDead.onBackPressScreenFive(fragmentTitle)
        val view: View = inflater.inflate(R.layout.jss_fragment_wifi_step_5, container, false)
        val progressBar: ProgressBar =
            view.findViewById(R.id.progress_bar_screen_5) as ProgressBar
        view.findViewById<DottedProgressBar>(R.id.progress).startProgress()
        // Reads the fragment's activity again, and this time casts it to
        // AddCameraConnectionListener.
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected.closeAddCameraFinalFragment(5)

        return view
    }

    /**
     * Implemented by WifiActivityScreens: onBackPressScreenFive rebinds its back button, and
     * sendToActivitySuccess switches the flow to the success screen.
     */
    interface OnProgressBarDead {
        fun onBackPressScreenFive(toolbarTitle: String)
        fun sendToActivitySuccess()
    }


}
