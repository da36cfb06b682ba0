/*
 * Lets the user copy one weekday's recording intervals onto other weekdays of a camera's schedule
 * and send the changed schedule to the server. The schedule arrives as JSON in the launching
 * intent, and the source day's full name picks which day's interval list becomes the copy source.
 * Rows in the list toggle a selection flag on their day model, and the apply button writes the
 * source list into each selected day. The whole schedule is then sent through the view model, and
 * the response observer re-enables the button and either closes the screen or reports the error.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.DayResult
import com.galsavik.jss.model.RecordingSchedule
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import com.galsavik.sso.util.Log

class AddRecordingToOtherDaysActivity : JSSBaseActivity(), View.OnClickListener{

    /**
     * One row per entry of the week_days_array resource, in resource order, each starting
     * unselected and holding that day's intervals as they were when the screen opened.
     */
    private var rvWeekDays: RecyclerView? = null
    private lateinit var onRecylerViewItemClickListener: ItemClickListener
    private val weeDayList = ArrayList<WeekDayModel>()
    private var weekDaysAdapter: WeekDayAdapter? = null
    /**
     * Full weekday name such as "Sunday" from the intent; it is matched against full names, while
     * rows use short names such as "Sun".
     */
    private var dayValue: String? = ""
    private var cameraId: String? = ""
    /**
     * Schedule parsed from the intent JSON; copying writes into this object, and the whole object
     * is what gets sent.
     */
    private var dayWiseModel: RecordingSchedule? = null
    private var selectedDays = ""

    /**
     * Interval list of the source day, set once in initView and assigned to every selected day on
     * apply.
     */
    var dayListData:MutableList<DayResult> = arrayListOf()

    /**
     * Created on first use, which is in setObservers during onCreate, so the observer is attached
     * before any request is made.
     */
    private val recordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(ScheduledRecordingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.activity_add_recording_to_other_days)
        initView()
        this.setObservers()
    }

    private fun initView() {
        dayValue = intent.getStringExtra("dayName")
        val json = intent.getStringExtra("data")
        cameraId = intent.getStringExtra("CAMERA_ID_KEY")
        val type = object : TypeToken<RecordingSchedule>() {}.type
        dayWiseModel = Gson().fromJson<RecordingSchedule>(json, type)

        findViewById<TextView>(R.id.tv_toolbar)?.text = "Copy to other days"

        findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btn_apply)?.setOnClickListener(this)

        // Tapping either the row or its checkbox flips the same flag, then pushes the whole list
        // back to the adapter. If the adapter has not been built yet, the tap is ignored.
        onRecylerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                when (v.id) {
                    R.id.rl_main -> {
                        weeDayList[position].isSelected = !weeDayList[position].isSelected
                        weekDaysAdapter?.update(weeDayList) ?: return
                    }
                    R.id.cb_day -> {
                        weeDayList[position].isSelected = !weeDayList[position].isSelected
                        weekDaysAdapter?.update(weeDayList) ?: return
                    }
                    else -> {
                    }
                }
            }
        }
        val getWeekDayArray = resources.getStringArray(R.array.week_days_array)

        // Each short day name from the resource is mapped to the matching field of the parsed
        // schedule. A name that matches no branch keeps an empty list.
        for (i in getWeekDayArray.indices) {
            var list : List<DayResult> = mutableListOf()
            when (getWeekDayArray[i]) {
                "Sun" -> {
                    list = dayWiseModel!!.su
                }
                "Mon" -> {
                    list = dayWiseModel!!.mo
                }
                "Tue" -> {
                    list = dayWiseModel!!.tu
                    Log.i("ListUvW${list}")
                }
                "Wed" -> {
                    list = dayWiseModel!!.we
                }
                "Thu" -> {
                    list = dayWiseModel!!.th
                }
                "Fri" -> {
                    list = dayWiseModel!!.fr

                }
                "Sat" -> {
                    list = dayWiseModel!!.sa

                }
            }
            weeDayList.add(WeekDayModel(getWeekDayArray[i], false, list))
        }

        rvWeekDays = findViewById<RecyclerView>(R.id.rv_day_list)
        rvWeekDays?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter receives the source day name, so it can treat that day's row differently
        // from the others.
        weekDaysAdapter = WeekDayAdapter(this, onRecylerViewItemClickListener, dayValue)
        rvWeekDays?.let {
            val dividerr = DividerItemDecoration(rvWeekDays?.context, DividerItemDecoration.VERTICAL)
            rvWeekDays?.addItemDecoration(dividerr)
            rvWeekDays?.adapter = weekDaysAdapter
        }
        weekDaysAdapter?.update(weeDayList)
        //selected day wise

        when (dayValue) {
            "Sunday" -> {
                handleDayWiseArray(dayWiseModel!!.su)
            }
            "Monday" -> {
                handleDayWiseArray(dayWiseModel!!.mo)
            }
            "Tuesday" -> {
                handleDayWiseArray(dayWiseModel!!.tu)
            }
            "Wednesday" -> {
                handleDayWiseArray(dayWiseModel!!.we)
            }
            "Thursday" -> {
                handleDayWiseArray(dayWiseModel!!.th)
            }
            "Friday" -> {
                handleDayWiseArray(dayWiseModel!!.fr)
            }
            "Saturday" -> {
                handleDayWiseArray(dayWiseModel!!.sa )
            }
        }
    }

    /**
     * Selected days are handled in row order, and each gets the source list. For example,
     * selecting Mon and Wed gives selectedDays " Mon Wed", with a leading space. The request is
     * sent once, after all copies are made.
     */
    private fun copyToOtherDays()
    {
        selectedDays=""
        for (i in weeDayList.indices) {
            if(weeDayList[i].isSelected)
            {
                // The assignment is by reference, so every selected day and the source day then
                // share one list object.
                handleDaywiseData(weeDayList[i].dayName)
                selectedDays=selectedDays + " " + weeDayList[i].dayName
            }
        }

        configureRecordingForDay()

    }

    private fun handleDayWiseArray(dayListData: MutableList<DayResult>) {
        this.dayListData = dayListData
    }

    /**
     * Matches the short row names, not the full names used for dayValue.
     */
    private fun handleDaywiseData(s: String) {

        try {
            when (s) {
                "Sun" -> {
                    dayWiseModel!!.su=dayListData
                }
                "Mon" -> {
                    dayWiseModel!!.mo=dayListData
                }
                "Tue" -> {
                    dayWiseModel!!.tu=dayListData
                }
                "Wed" -> {
                    dayWiseModel!!.we=dayListData
                }
                "Thu" -> {
                    dayWiseModel!!.th=dayListData
                }
                "Fri" -> {
                    dayWiseModel!!.fr=dayListData
                }
                "Sat" -> {
                    dayWiseModel!!.sa=dayListData
                }
            }
        } catch (e: Exception) {

        }
        }

    private fun configureRecordingForDay()
    {
        // Without a connection, nothing is sent and the button stays enabled. The schedule changes
        // made in copyToOtherDays remain in dayWiseModel, so a later apply sends them along with
        // any new ones.
        if (ConnectionDetector().isConnectingToInternet(this)) {
            // The button stays disabled until a response reaches the observer in setObservers,
            // which blocks duplicate submissions.
            findViewById<AppCompatButton>(R.id.btn_apply)?.isEnabled = false
            recordingViewModel.setDayWiseRecordingValue(
                cameraId!!,
              JSSCommunicator.getZentarixNetworkSdk(this@AddRecordingToOtherDaysActivity).accessTokenId,
                dayWiseModel!!
            )


        } else {
            showToast( resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onClick(view: View?) {
        when(view?.id)
        {
            R.id.btn_apply ->
            {
                // Apply needs at least one selected row.
                if(weeDayList.any { it.isSelected== true })
                {
                    copyToOtherDays()
                }
                else
                {
                    showToast("Please select at least one day")
                }
            }
        }
    }

    private fun setObservers() {
        // Every response handled here re-enables the apply button first. A success shows a
        // confirmation and closes the screen.
        recordingViewModel.mResponse.observe(this, { response: Response? ->

            if (response is RecordingSettingResponse) {
                findViewById<AppCompatButton>(R.id.btn_apply)?.isEnabled = true
                showCustomToast(getString(R.string.jss_str_schedule_copied))
                finish()

            } else if (response is ServerErrorResponse) {
                findViewById<AppCompatButton>(R.id.btn_apply)?.isEnabled = true
                // The error text depends on the server code: MALFORMED_SCHEDULE gets a fixed
                // message about duplicate intervals, and any other code shows the server message
                // followed by the code.
                val error = if (response.code == "MALFORMED_SCHEDULE") {
                    "The intervals have been entered incorrectly. Same Interval already exist"
                } else if (response.code == "CAMERA_NOT_FOUND") {
                    // A deleted camera opens a retry dialog instead of a toast. Its positive
                    // action opens NavigationDrawerActivity and closes this screen, and its
                    // negative action does nothing.
                    showCustomDialogRetry("Error!","Camera has been deleted",object : DialogCallBack{
                        override fun onPositiveClick() {
                            startActivity(Intent(this@AddRecordingToOtherDaysActivity,NavigationDrawerActivity::class.java))
                            finish()
                        }

                        override fun onNegativeClick() {
                        }

                    })
                    // Leaves the observer lambda so that no toast is shown on top of the dialog.
                    return@observe
                }else
                {
                    response.message + " " + response.code
                }
                showToast(error)

            }
        })

        // Hands the view model to the base activity's observer method after this screen's own
        // response observer is attached.
        this.observer(recordingViewModel)
    }
}
