package kotlinx.android.synthetic.main.fragment_group

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
