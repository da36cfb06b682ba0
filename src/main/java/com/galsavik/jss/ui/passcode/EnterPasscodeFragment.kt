/*
 * Collects a four-digit passcode one tap at a time, shows progress as four dots, and passes a
 * passcode that clears two checks on to ReEnterPasscodeFragment. Digits accumulate in
 * passcodeList, and every change posts that same builder through the passcode LiveData. Its
 * observer repaints the dots by length and, at length four, runs the JssUtils checks. A rejected
 * passcode clears the builder and shows a snackbar; an accepted one goes to addFragment.
 * passcodeType is read from the arguments in onCreateView and then picks the prompt in
 * onViewCreated.
 */
package com.galsavik.jss.ui.passcode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.R
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.replaceFragment

class EnterPasscodeFragment : Fragment(){
    /**
     * Set in onAttach; addFragment only navigates while this is non-null.
     */
    var con: Context? = null
    var root: View? = null
    /**
     * Each post stores a reference to passcodeList itself, not a copy, so the observer always sees
     * the builder's current contents.
     */
    var passcode: MutableLiveData<StringBuilder>
    var passcodeType:String
    var  passcodeList: StringBuilder

    init {
        passcode = MutableLiveData()
        passcodeList = StringBuilder()
        passcodeType=""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.jss_enter_passcode_fragment, container, false)

        //set toolbar
        val activity = activity
        val toolbar_title = activity?.findViewById<TextView>(R.id.tv_toolbar)
        val back_btns = activity?.findViewById<ImageView>(R.id.iv_back)
        toolbar_title?.text= ("Passcode")
        back_btns?.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        val bundle = this.arguments
        // If the argument is missing, calling toString on the null result yields the text "null",
        // not an empty string.
        passcodeType = bundle?.getString(CommonConstants.PASSCODE_TYPE).toString()
        return root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This relies on onCreateView having already run and filled passcodeType.
        if(CommonConstants.CHANGE_PASSCODE==passcodeType){
            requireView().findViewById<TextView>(R.id.enter_passcode_txt).text=(resources.getString(R.string.enter_new_passcode))
        }else{
            requireView().findViewById<TextView>(R.id.enter_passcode_txt).text=(resources.getString(R.string.enter_passcode))
        }


        requireView().findViewById<ImageView>(R.id.enter_btn).setOnClickListener {
            // Enter only reports a short pin. At four digits the observer has already run the
            // checks, so a click then does nothing.
            if(passcodeList.length<4){
                requireView().findViewById<TextView>(R.id.text_missmatch).visibility=View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_missmatch).text=("Please enter 4 digit pin")
            }
        }
        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            // The guard avoids deleteCharAt(-1) on an empty builder.
            if(passcodeList.isNotEmpty()) {
                passcodeList.deleteCharAt(passcodeList.length - 1)
                // postValue delivers on the main thread later. Several posts before delivery
                // collapse into the last one.
                passcode.postValue(passcodeList)
            }
        }

        // Each branch repaints all four dots: black up to the current length and grey after it.
        // Alpha is set on only some dots, with the newest filled dot at 1 and the next one at 0.7.
        // For example, at length 2 dot_two becomes 1f and dot_three becomes .7f, while dot_one
        // keeps the alpha an earlier branch gave it.
        passcode.observe(viewLifecycleOwner,{
            when(it.length){
                0 ->{
                    requireView().findViewById<ImageView>(R.id.dot_one).setImageResource(R.drawable.jss_passcode_circle_grey)
                    requireView().findViewById<ImageView>(R.id.dot_one).alpha = .7f
                    requireView().findViewById<ImageView>(R.id.dot_two).setImageResource(R.drawable.jss_passcode_circle_grey)

                    requireView().findViewById<ImageView>(R.id.dot_three).setImageResource(R.drawable.jss_passcode_circle_grey)

                    requireView().findViewById<ImageView>(R.id.dot_four).setImageResource(R.drawable.jss_passcode_circle_grey)

                }
                1->{
                    requireView().findViewById<ImageView>(R.id.dot_one).setImageResource(R.drawable.jss_passcode_circle_black)
                    requireView().findViewById<ImageView>(R.id.dot_one).alpha = 1f
                    requireView().findViewById<ImageView>(R.id.dot_two).setImageResource(R.drawable.jss_passcode_circle_grey)
                    requireView().findViewById<ImageView>(R.id.dot_two).alpha = .7f
                    requireView().findViewById<ImageView>(R.id.dot_three).setImageResource(R.drawable.jss_passcode_circle_grey)

                    requireView().findViewById<ImageView>(R.id.dot_four).setImageResource(R.drawable.jss_passcode_circle_grey)
                }
                2->{
                    requireView().findViewById<ImageView>(R.id.dot_one).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_two).setImageResource(R.drawable.jss_passcode_circle_black)
                    requireView().findViewById<ImageView>(R.id.dot_two).alpha = 1f
                    requireView().findViewById<ImageView>(R.id.dot_three).setImageResource(R.drawable.jss_passcode_circle_grey)
                    requireView().findViewById<ImageView>(R.id.dot_three).alpha = .7f
                    requireView().findViewById<ImageView>(R.id.dot_four).setImageResource(R.drawable.jss_passcode_circle_grey)
                }
                3->{
                    requireView().findViewById<ImageView>(R.id.dot_one).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_two).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_three).setImageResource(R.drawable.jss_passcode_circle_black)
                    requireView().findViewById<ImageView>(R.id.dot_three).alpha = 1f
                    requireView().findViewById<ImageView>(R.id.dot_four).setImageResource(R.drawable.jss_passcode_circle_grey)
                    requireView().findViewById<ImageView>(R.id.dot_four).alpha = .7f
                }
                4->{
                    requireView().findViewById<ImageView>(R.id.dot_one).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_two).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_three).setImageResource(R.drawable.jss_passcode_circle_black)

                    requireView().findViewById<ImageView>(R.id.dot_four).setImageResource(R.drawable.jss_passcode_circle_black)
                    requireView().findViewById<ImageView>(R.id.dot_four).alpha = 1f
                    //check Pincode
                    if (JssUtils.checkValidPasscode(it)) {
                        passcodeList.clear()
                        // Posting the cleared builder sends the observer to branch 0, which greys
                        // all four dots.
                        passcode.postValue(passcodeList)
                       var snackbar = Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parent_passcode),getString(R.string.jss_sequential_digit_allowed),BaseTransientBottomBar.LENGTH_SHORT);

                        snackbar.show();

                    }else if (JssUtils.checkInvalidPasscode(it.toString())) {
                        passcodeList.clear()
                        passcode.postValue(passcodeList)
                        var snackbar = Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.parent_passcode),getString(R.string.jss_digits_should_not_same),BaseTransientBottomBar.LENGTH_SHORT);

                        snackbar.show();
                    }else{
                        addFragment()
                    }
                }
            }

        })


    }
    private fun addFragment(){
        val reEnterPasscodeFragment = ReEnterPasscodeFragment()

        val args = Bundle()
        // Passes the type through so the next screen can tell a change flow from a first entry.
        args.putString(CommonConstants.PASSCODE_TYPE,passcodeType)
        // This must be read before the clear() below. The value is the same builder, so reading
        // it later would pass an empty string.
        args.putString("EnterPasscodePass",passcode.value.toString())
        reEnterPasscodeFragment.arguments = args
        val context = con
        if (context != null) {

            val transaction = fragmentManager!!.beginTransaction()

            // The replacement is tagged "ReEnterFragment" and uses the transaction begun just
            // above.
            context.replaceFragment(
                transaction,
                reEnterPasscodeFragment,
                "ReEnterFragment")
        }
        // Clearing after navigation means the observer, once it is attached again, is given the
        // empty builder and shows four grey dots.
        passcodeList.clear()
        passcode.postValue(passcodeList)
    }
    /**
     * Public entry for digit views. The digit is taken from the view's tag. Taps beyond four
     * digits are ignored, and each accepted tap hides the mismatch message. For example, tags "1",
     * "2", "3", "4" build "1234", and the observer then runs the checks at length four.
     */
    fun numberClicked(v: View) {
        if(passcodeList.length<4){
            requireView().findViewById<TextView>(R.id.text_missmatch).visibility=View.GONE
            passcodeList.append(v.tag.toString())

            passcode.postValue(passcodeList)
        }
    }


}
