package kotlinx.android.synthetic.main.fragment_group

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.galsavik.jss.R

// Like the plugin's view: null (platform type) while the fragment has no view, e.g. inside onCreateView.
val Fragment.progressBar get() = java.util.Optional.ofNullable(view?.findViewById<ProgressBar>(R.id.progressBar)).orElse(null)
