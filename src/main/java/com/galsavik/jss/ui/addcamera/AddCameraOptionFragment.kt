/*
 * Shows two ways to add a camera, Wi-Fi or Ethernet, above a two-page pager that swipes itself.
 * onCreateView inflates the layout, links the pager to its dot indicators, and starts a Timer that
 * posts a page-advance Runnable through the Handler every three seconds. onDestroy cancels both.
 * Each button starts its setup activity for a result, and onActivityResult then opens the player
 * or goes back to the navigation drawer before finishing the host activity.
 */
package com.galsavik.jss.ui.addcamera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.ui.addcamera.adapters.ViewPagerAdapter
import com.galsavik.jss.ui.addcamera.ethernet.AddCameraViaEthernetActivity
import com.galsavik.jss.ui.player.JSSPlayerActivity
import kotlinx.android.synthetic.main.jss_fragment_add_camera_option.view.*
import java.util.TimerTask

class AddCameraOptionFragment() : Fragment() {
    private var toolbar_title: TextView? = null
    var fromHome = false
    /**
     * Created with the fragment, so posted Runnables run on the thread that built the fragment and
     * can touch the pager's views.
     */
    val handler: android.os.Handler = android.os.Handler()
    var update: Runnable? = null
    private val timer = java.util.Timer()
    /**
     * Grows by one on each tick and is taken modulo 2, so the pages alternate; for example, a
     * value of 5 shows page 1.
     */
    var currentPage = 0
    /**
     * Passed to the Ethernet activity as the "serial" extra only when it is non-empty.
     */
    var serialNumber = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 8899 is handled, whatever the request code. The data and its extras
        // must be present, or the !! calls throw.
        if(resultCode==8899){
            val cameraStatus = data!!.extras!!.getString("camera_status")
            val cameraId = data.extras!!.getString("camera_id")
            val cameraName = data.extras!!.getString("camera_name")

            // A missing status is not equal to "live", so it takes the home-screen branch.
            if(cameraStatus.equals("live")){
                JSSPlayerActivity.start(context as Activity,cameraId!!,cameraName!!,"AddCameraOptionFragment")
            }else {
                CameraCacheRepository().clear() //clear cache before navigating to the home screen
                val intent = Intent(activity, NavigationDrawerActivity::class.java)
                // CLEAR_TOP reuses an existing drawer activity in the task and removes the
                // activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity!!.startActivity(intent)
            }
            // Runs in both branches, so the add-camera screen never stays on the back stack after
            // a handled result.
            activity!!.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.jss_fragment_add_camera_option, container, false
        )
        toolbar_title = activity?.findViewById(R.id.toolbar_title) as TextView?
        arguments?.let { fromHome = it.getBoolean("FROM_HOME", false) }
        view.view_pager2.adapter = ViewPagerAdapter()
        update = Runnable {
            // The first tick fires after one second with currentPage 0, so it re-selects page 0.
            // Page 1 shows at four seconds and page 0 again at seven.
            view.view_pager2.setCurrentItem(currentPage % 2, true);currentPage++
        }
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the view update is handed to the
                // handler instead of being done here.
                handler.post(update!!)
            }
        }, 1000, 3000)

        view.view_pager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The layout has only two dots, so any other position leaves them unchanged.
                when (position) {
                    0 -> {
                        view.ivDot1.setImageResource(R.drawable.selected_indicator)
                        view.ivDot2.setImageResource(R.drawable.unselected_indicator)
                    }
                    1 -> {
                        view.ivDot1.setImageResource(R.drawable.unselected_indicator)
                        view.ivDot2.setImageResource(R.drawable.selected_indicator)
                    }
                    else -> {
                        return
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        view.btn_wifi.setOnClickListener {
            val i = Intent(activity, WifiActivityScreens::class.java)
            // Both buttons use request code 1; the result is handled through the resultCode check
            // above.
            startActivityForResult(i,1)
        }

        view.btn_ethernet_cable.setOnClickListener {
                val i = Intent(activity, AddCameraViaEthernetActivity::class.java)
                if (serialNumber.isNotEmpty()) {
                    i.putExtra("serial", serialNumber)
                }
                startActivityForResult(i,1)
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the auto-swipe and drops page changes already queued on the handler.
        timer.cancel()
        if (update != null) {
            handler.removeCallbacks(update!!)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fromHome: Boolean): AddCameraOptionFragment {

            val fragment = AddCameraOptionFragment()
            val args = Bundle()
            args.putBoolean("FROM_HOME", fromHome)
            // Stored as arguments so that onCreateView can read FROM_HOME again after the fragment
            // is recreated.
            fragment.arguments = args
            return fragment
        }
    }
}
