/*
 * Shows a setup step: it inflates its layout and binds the host activity as both a StepTwoListener
 * and an AddCameraConnectionListener. It asks the latter to close its final fragment with the
 * value 2 and sends continue-button clicks to a StepTwoClickListener given this fragment. A host
 * activity lacking either interface fails with a ClassCastException.
 */
package app.camera.setup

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

class StepTwoFragment : Fragment() {


    lateinit var continueStep2_button: Button
    lateinit var stepListener: StepTwoListener
    lateinit var addCameraConnected: AddCameraConnectionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so this listener is set before the button can be
        // clicked.
        stepListener = (context as Activity) as StepTwoListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var rootView = inflater.inflate(R.layout.jss_fragment_step2_add_via_ethernet_cable, container, false)
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected?.closeAddCameraFinalFragment(2)
        continueStep2_button = rootView.findViewById(R.id.btn_continue_2)

        continueStep2_button.setOnClickListener(StepTwoClickListener(this))
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface StepTwoListener {
        fun replaceFragmentStepTwo()
    }
}
