/*
 * Builds the second entry in passcodeList, one digit per numberClicked call, taken from the tag of
 * the tapped view. The four dots are redrawn after each change, and the fourth digit triggers
 * confirm. Enter only reports a short entry, and back removes the last digit. On a match, the
 * passcode and its set flag go to JssSharedPreferenceUtils. The fragment then either opens the
 * main screen, when AppLog.FROM_FORGOT_PASSCODE is set, or pops the whole back stack.
 */
package com.galsavik.jss.ui.passcode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

/**
 * Second step of setting a passcode: the four digits entered here must equal the ones
 * EnterPasscodeFragment passed as "EnterPasscodePass". A match stores the passcode; a mismatch is
 * refused and the entry starts again.
 */
class ReEnterPasscodeFragment : Fragment() {
    /**
     * The first entry, compared as text with what is typed here.
     */
    private var firstPasscode = ""
    private val passcodeList = StringBuilder()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.jss_enter_passcode_fragment, container, false)
        // toString on a missing argument gives "null", which four typed digits never equal, so
        // every attempt is refused.
        firstPasscode = arguments?.getString("EnterPasscodePass").toString()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.enter_passcode_txt).text = "Re-enter passcode"
        view.findViewById<ImageView>(R.id.enter_btn).setOnClickListener {
            // Once four digits are in, confirm has already run, so a tap only matters before then.
            if (passcodeList.length < 4) {
                showMessage("Please enter 4 digit pin")
            }
        }
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            // Does nothing on an empty entry, so deleteCharAt is never called with -1.
            if (passcodeList.isNotEmpty()) {
                passcodeList.deleteCharAt(passcodeList.length - 1)
                showDots()
            }
        }
    }

    fun numberClicked(v: View) {
        // Input past four digits is ignored. Typing again hides a shown mismatch message.
        if (passcodeList.length < 4) {
            requireView().findViewById<TextView>(R.id.text_missmatch).visibility = View.GONE
            // The view's tag is the digit: a key tagged 7 appends "7".
            passcodeList.append(v.tag.toString())
            showDots()
            if (passcodeList.length == 4) {
                confirm()
            }
        }
    }

    private fun confirm() {
        // A plain string comparison: "1234" against "1243" fails, clears the entry, resets all
        // dots to grey and shows the message.
        if (passcodeList.toString() != firstPasscode) {
            passcodeList.clear()
            showDots()
            showMessage("Passcode does not match")
            return
        }
        val sharedPreferences = JssSharedPreferenceUtils(requireContext())
        // The passcode is stored as plain text under CommonConstants.PASSCODE.
        sharedPreferences.save(CommonConstants.PASSCODE, passcodeList.toString())
        sharedPreferences.save(CommonConstants.PASSCODE_SET, true)
        // A process-wide flag read here and not reset by this fragment.
        if (AppLog.FROM_FORGOT_PASSCODE) {
            // The forgotten passcode is replaced after signing in again, so the app opens unlocked.
            sharedPreferences.save(CommonConstants.AUTHENTICATED, true)
            val intent = Intent(requireContext(), NavigationDrawerActivity::class.java)
            // CLEAR_TOP removes activities above an existing NavigationDrawerActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            requireActivity().finish()
        } else {
            // Back to the passcode settings, which re-read the stored state when they resume.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun showMessage(message: String) {
        requireView().findViewById<TextView>(R.id.text_missmatch).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.text_missmatch).text = message
    }

    /**
     * Dot i is black when i is less than the number of digits entered. Example: with two digits,
     * the first two dots are black and the last two grey.
     */
    private fun showDots() {
        val dots = listOf(R.id.dot_one, R.id.dot_two, R.id.dot_three, R.id.dot_four)
        dots.forEachIndexed { index, id ->
            requireView().findViewById<ImageView>(id).setImageResource(
                if (index < passcodeList.length) R.drawable.jss_passcode_circle_black
                else R.drawable.jss_passcode_circle_grey
            )
        }
    }
}
