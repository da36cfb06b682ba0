/*
 * Inflates the first Wi-Fi step screen and forwards its continue button to the host activity. The
 * host must implement OnClickContinueScreenOne, which is cast in onAttach, and
 * AddCameraConnectionListener, which is cast in onCreateView. Each view creation calls
 * closeAddCameraFinalFragment(1) on the host. A click asks the host to replace this fragment.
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

open class WifiRangeFragment : Fragment() {

    lateinit var onClickContinueScreenOne: OnClickContinueScreenOne

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host activity does not implement the
        // interface. onAttach precedes onCreateView, so the click listener always finds this field
        // set.
        onClickContinueScreenOne = (context as Activity) as OnClickContinueScreenOne
    }

    private lateinit var addCameraConnected: AddCameraConnectionListener
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view: View = inflater.inflate(R.layout.jss_fragment_wifi_step_1, container, false)

        val next_btn: Button = view.findViewById<Button>(R.id.continue_1)

        addCameraConnected =
            activity as AddCameraConnectionListener
        // This passes the same argument, 1, that the second step sends.
        addCameraConnected.closeAddCameraFinalFragment(1)


        next_btn?.setOnClickListener {
            onClickContinueScreenOne.replaceFragmentOne()
        }
        return view
    }

    /*
      interface to replace fragment one
   */
    interface OnClickContinueScreenOne {
        fun replaceFragmentOne()
    }
}
