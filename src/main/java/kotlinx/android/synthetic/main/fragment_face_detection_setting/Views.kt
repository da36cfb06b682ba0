/*
 * Fragment properties that go through requireView() and then findViewById with !!. Reads throw
 * before the fragment's view exists, after it is destroyed, and on a missing id.
 */
package kotlinx.android.synthetic.main.fragment_face_detection_setting

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

val Fragment.ll_settings_layout: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.ll_settings_layout)!!
val Fragment.pb_face_setting: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.pb_face_setting)!!
val Fragment.rg_mode: RadioGroup get() = requireView().findViewById<RadioGroup>(R.id.rg_mode)!!
/**
 * Each read repeats the requireView() check, so reading these inside a callback that fires after
 * onDestroyView throws.
 */
val Fragment.seekBar_face_setting: SeekBar get() = requireView().findViewById<SeekBar>(R.id.seekBar_face_setting)!!
val Fragment.tv_detection_area: TextView get() = requireView().findViewById<TextView>(R.id.tv_detection_area)!!
val Fragment.tv_loc_name_filter: TextView get() = requireView().findViewById<TextView>(R.id.tv_loc_name_filter)!!
val Fragment.tv_min_face_size: TextView get() = requireView().findViewById<TextView>(R.id.tv_min_face_size)!!
val Fragment.tv_seek_bar_progress: TextView get() = requireView().findViewById<TextView>(R.id.tv_seek_bar_progress)!!
