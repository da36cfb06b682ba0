/*
 * Inflates the second Wi-Fi step screen and hands its button presses to the host activity. The
 * host must implement both OnClickContinueScreenTwo and AddCameraConnectionListener. onAttach
 * stores the first, and onCreateView casts to the second. When the view is built, the host gets
 * the place-your-camera text and a closeAddCameraFinalFragment(1) call. Then the continue button
 * asks the host to replace this fragment.
 */
package com.galsavik.jss

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.galsavik.jss.interfaces.AddCameraConnectionListener

class WifiCameraConnectionFargment : Fragment() {

    lateinit var onClickContinueScreenTwo: OnClickContinueScreenTwo

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so this lateinit field is set before it is first used
        // there. The cast throws ClassCastException if the host does not implement the interface.
        onClickContinueScreenTwo = (context as Activity) as OnClickContinueScreenTwo
    }

    private lateinit var addCameraConnected: AddCameraConnectionListener
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.jss_fargment_wifi_step_2, container, false)

        val next_btn: Button = view.findViewById<Button>(R.id.continue_2)
        onClickContinueScreenTwo.onBackPressScreenTwo(getResources().getString(R.string.place_your_camera))
        // This is cast again each time the view is built. It fails the same way as the onAttach
        // cast if the activity lacks the interface.
        addCameraConnected =
            activity as AddCameraConnectionListener
        addCameraConnected.closeAddCameraFinalFragment(1)

        next_btn?.setOnClickListener {
            onClickContinueScreenTwo.replaceFragmentTwo()
        }
        return view
    }

    /*
        interface to replace fragment two
     */
    interface OnClickContinueScreenTwo {
        /**
         * Called from the continue button's click listener.
         */
        fun replaceFragmentTwo()
        /**
         * Receives the resolved string resource text, not its ID.
         */
        fun onBackPressScreenTwo(text: String)
    }
}
