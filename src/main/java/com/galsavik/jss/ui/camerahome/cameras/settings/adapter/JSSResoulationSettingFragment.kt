/*
 * Shows and edits the resolution, bitrate and frame rate of a camera's two streams, keyed in the
 * camera's raw config as "streams/0/…" and "streams/1/…". onCreateView shows a progress dialog and
 * asks cameraSettingViewModel for the camera named by the activity's "CAMERA_ID_KEY" extra. The
 * passData observer fills six text fields and six spinners and wires each text field to a
 * bottom-sheet picker. A spinner or picker choice goes to setResolutionSetting or
 * setBitrateAndFrameSetting, which post a {"patch": {key: value}} body through cameraShareModel. A
 * ResolutionSettingResponse then reloads the config, so camera_map, the shared state the setters
 * compare against, is refreshed after every accepted change.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings.adapter

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ResolutionSettingResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.json.JSONObject

/**
 * Needs a host activity that has tv_toolbar and toolbar views and carries "CAMERA_ID_KEY" in its
 * intent.
 */
class JSSResoulationSettingFragment : Fragment() {
    /**
     * The six adapters are backed directly by the config's range lists, so a spinner position maps
     * straight back to a range value. They are assigned only inside the passData observer, and
     * each observer run replaces them.
     */
    private lateinit var resolution_arrayAdapter: ArrayAdapter<Any>
    private lateinit var bitrate_arrayAdapter: ArrayAdapter<Any>
    private lateinit var fps_arrayAdapter: ArrayAdapter<Any>
    private lateinit var resolution_arrayAdapter_sub: ArrayAdapter<Any>
    private lateinit var bitrate_arrayAdapter_sub: ArrayAdapter<Any>
    private lateinit var fps_arrayAdapter_sub: ArrayAdapter<Any>
    /**
     * Index the bottom-sheet picker starts on, found in showBottomOptions by matching the field's
     * current text. It lives on the fragment, so it carries over between calls.
     */
    private var temp = 0
    /**
     * Latest raw config, set by each passData emission. The setters read it to drop unchanged
     * values. While it is null, every comparison fails and the request is sent.
     */
    var camera_map: Map<String, CameraConfig>? = null

    /**
     * Scoped to this fragment through of(this). The !! throws if the first read happens while no
     * activity is attached. The first read is getServerList in onCreateView.
     */
    private val cameraSettingViewModel: CameraSettingViewModel by lazy {
        activity?.application?.let { app ->
            ViewModelProviders.of(this, JSSViewModelFactory(app)).get(CameraSettingViewModel::class.java)

        }!!
    }

    /**
     * Also fragment-scoped. Its mResponse carries the result of every patch sent from this screen.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        activity?.application?.let { app ->
            ViewModelProviders.of(this, JSSViewModelFactory(app)).get(CameraShareViewModel::class.java)

        }!!
    }

    /**
     * Built on a new HandlerThread in each onStart. onStop quits that thread's looper.
     */
    lateinit var ioHandler: Handler
    private lateinit var con: Context
    lateinit var root: View

    /**
     * onAttach runs before onCreateView, so con is set before showProgressBar, the connection
     * checks and the SDK lookup use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    private var serverIdKey: String? = null
    /**
     * Created in showProgressBar. Calling dismissProgressBar before the first show would throw
     * because the property is lateinit.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Order matters here. The dialog must exist before getServerList can dismiss it offline, and
     * the observers and spinner listeners are registered on every view creation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.jss_fragment_resoultation_setting, container, false)
        // The title view belongs to the activity's layout, not to this fragment's root.
        val tvToolbar = this.activity?.findViewById<TextView>(R.id.tv_toolbar)
        tvToolbar?.text = resources.getString(R.string.resoltion_setting)
        // The dialog stays up until the passData observer runs and dismisses it, or until
        // getServerList finds no connection.
        showProgressBar()
        serverIdKey = this.arguments?.getString("SERVER_ID_KEY")
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
           fragmentManager?.popBackStack()
        }
        getServerList()
        // The observer runs on every emission, including the reload after a successful patch. Each
        // run rebuilds all adapters, selections and click listeners from the new config.
        cameraSettingViewModel.passData?.observe(viewLifecycleOwner,  {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            try {

                // With no camera, the fields keep whatever text they showed before.
                val camera = it.camera ?: run { dismissProgressBar(); return@observe }
                // A null map throws here. The catch below turns that into "00" in every field.
                camera_map = camera.rawConfigMap!!

                // toString turns a missing key into the text "null".
                var resolutionConfig = camera_map!!.get("streams/0/resolution")
                val resolution: String = resolutionConfig?.value.toString()
                root.findViewById<TextView>(R.id.resolution1).text = (resolution)

                // A missing range makes the !! below throw into the catch.
                var resolutionRange = camera_map!!.get("streams/0/resolution")?.range
                resolution_arrayAdapter =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, resolutionRange!!
                    )
                // Resolution entries must be Strings. Copying them into an Array<String> with
                // toArray throws ArrayStoreException otherwise.
                val tempResolution = resolutionRange as ArrayList<*>
                var resArr: Array<String> = Array(tempResolution.size) { "" }
                resArr = tempResolution.toArray(resArr)
                root.findViewById<Spinner>(R.id.resolution).setAdapter(resolution_arrayAdapter)
                // getPosition matches with equals, so the displayed string must equal a range
                // entry exactly to be preselected.
                root.findViewById<Spinner>(R.id.resolution).setSelection(resolution_arrayAdapter.getPosition(resolution))
                // The picker gets plain strings. Because the title is "Resolution", Done sends the
                // chosen string unchanged.
                root.findViewById<TextView>(R.id.resolution1).setOnClickListener {
                    showBottomOptions(
                        "Resolution",
                        resArr,
                        requireView().findViewById<TextView>(R.id.resolution1),
                        "streams/0/resolution"
                    )
                }
                var bitrateConfig = camera_map!!.get("streams/0/bitrate")
                var  bitrate: Any? = bitrateConfig?.value

              // A value read as 2048.0 is shown as "2048", which matches the picker strings built
              // below, so the picker can find it.
              if (bitrate is Double) { bitrate = bitrate.toInt() }
                root.findViewById<TextView>(R.id.bit1).text=(bitrate.toString())
                var bitrateRange = camera_map!!.get("streams/0/bitrate")?.range
                bitrate_arrayAdapter =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, bitrateRange!!
                    )

                root.findViewById<Spinner>(R.id.bitrake).setAdapter(bitrate_arrayAdapter)
                // The raw value is passed here, not the converted one. A Double 2048.0 matches the
                // Double entries in the range list.
                root.findViewById<Spinner>(R.id.bitrake).setSelection(bitrate_arrayAdapter.getPosition(bitrateConfig?.value))
                val tempBitrate = bitrateRange as ArrayList<*>
                var bitArr = Array(tempBitrate.size) { "" }
                for (i1 in bitrateRange.indices) {
                    // Range entries are numbers of any boxed type; going through Double then Int
                    // drops the fraction, so 2048.0 becomes "2048". The picker shows these
                    // strings, and showBottomOptions parses them back with toInt().
                    bitArr[i1] = (bitrateRange.get(i1) as Number).toDouble().toInt().toString()
                }
                root.findViewById<TextView>(R.id.bit1).setOnClickListener {

                    showBottomOptions(
                        "Bitrate",
                      bitArr,
                        requireView().findViewById<TextView>(R.id.bit1),
                        "streams/0/bitrate"
                    )
                }
                var fpsConfig= camera_map!!.get("streams/0/fps")
                var fps: Any? =fpsConfig?.value

                // Same conversion as bitrate, for example 25.0 shown as "25".
                if (fps is Double) { fps = fps.toInt() }
                root.findViewById<TextView>(R.id.fram1).text=(fps.toString())


                var fpsRange= camera_map!!.get("streams/0/fps")?.range
                fps_arrayAdapter =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, fpsRange!!
                    )

                root.findViewById<Spinner>(R.id.frame_rate).setAdapter(fps_arrayAdapter)
                root.findViewById<Spinner>(R.id.frame_rate).setSelection(fps_arrayAdapter.getPosition(fpsConfig?.value))
                val tempFps = fpsRange as ArrayList<*>
                var fpsArr = Array(tempFps.size) { "" }
                for (i in fpsRange.indices) {
                    fpsArr[i] = (fpsRange[i] as Number).toDouble().toInt().toString()
                }
                root.findViewById<TextView>(R.id.fram1).setOnClickListener {
                    showBottomOptions(
                        "Frame rate",
                        fpsArr,
                        requireView().findViewById<TextView>(R.id.fram1),
                        "streams/0/fps"
                    )
                }


                // The second stream repeats the same steps under the "streams/1/…" keys.
                var resolutionConfig_sub= camera_map!!.get("streams/1/resolution")
                val resolution_sub: Any? =resolutionConfig_sub?.value

                // The resolution text is shown as returned, with no numeric conversion.
                root.findViewById<TextView>(R.id.res2).text=(resolution_sub.toString())
                var resolutionRange_sub= camera_map!!.get("streams/1/resolution")?.range
                resolution_arrayAdapter_sub =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, resolutionRange_sub!!
                    )
                val tempResolutionSub = resolutionRange_sub as ArrayList<*>
                var resArr_sub: Array<String> = Array(tempResolutionSub.size) { "" }
                resArr_sub = tempResolutionSub.toArray(resArr_sub)
                root.findViewById<Spinner>(R.id.resolution_sub).setAdapter(resolution_arrayAdapter_sub)
                root.findViewById<Spinner>(R.id.resolution_sub).setSelection(resolution_arrayAdapter_sub.getPosition(resolution_sub))
                root.findViewById<TextView>(R.id.res2).setOnClickListener {
                    showBottomOptions(
                        "Resolution",
                        resArr_sub,
                        requireView().findViewById<TextView>(R.id.res2),
                        "streams/1/resolution"
                    )
                }

                root.findViewById<Spinner>(R.id.resolution).setAdapter(resolution_arrayAdapter)
                root.findViewById<Spinner>(R.id.resolution).setSelection(resolution_arrayAdapter.getPosition(resolution))


                var bitrateConfig_sub= camera_map!!.get("streams/1/bitrate")
                var bitrate_sub: Any? =bitrateConfig_sub?.value

                // Same Double-to-Int conversion as the main stream, so the text matches the picker
                // strings.
                if (bitrate_sub is Double) { bitrate_sub = bitrate_sub.toInt() }

                root.findViewById<TextView>(R.id.bit2).text=(bitrate_sub.toString())
                var bitrateRange_sub = camera_map!!.get("streams/1/bitrate")?.range
                bitrate_arrayAdapter_sub =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, bitrateRange_sub!!
                    )
                root.findViewById<Spinner>(R.id.bitrake_sub).setAdapter(bitrate_arrayAdapter_sub)
                root.findViewById<Spinner>(R.id.bitrake_sub).setSelection(bitrate_arrayAdapter_sub.getPosition(bitrateConfig_sub?.value))
                val tempBitrateSub = bitrateRange_sub as ArrayList<*>
                var bitArr_sub = Array(tempBitrateSub.size) { "" }
                for (i1 in bitrateRange_sub.indices) {
                    bitArr_sub[i1] = (bitrateRange_sub.get(i1) as Number).toDouble().toInt().toString()
                }
                root.findViewById<TextView>(R.id.bit2).setOnClickListener {

                    showBottomOptions(
                        "Bitrate",
                        bitArr_sub,
                        requireView().findViewById<TextView>(R.id.bit2),
                        "streams/1/bitrate"
                    )
                }



                var fpsConfig_sub= camera_map!!.get("streams/1/fps")
                var fps_sub: Any? =fpsConfig_sub?.value

                if (fps_sub is Double) { fps_sub = fps_sub.toInt() }

                root.findViewById<TextView>(R.id.frame2).text=(fps_sub.toString())
                var fpsRange_sub= camera_map!!.get("streams/1/fps")?.range
                fps_arrayAdapter_sub =
                    ArrayAdapter<Any>(
                        checkNotNull(context),
                        android.R.layout.simple_dropdown_item_1line, fpsRange_sub!!
                    )

                root.findViewById<Spinner>(R.id.frame_rate_sub).setAdapter(fps_arrayAdapter_sub)
                root.findViewById<Spinner>(R.id.frame_rate_sub).setSelection(fps_arrayAdapter_sub.getPosition(fpsConfig_sub?.value))
                val tempFpsSub = fpsRange_sub as ArrayList<*>
                var fpsArr_sub = Array(tempFpsSub.size) { "" }
                for (i in fpsRange_sub.indices) {
                    fpsArr_sub[i] = (fpsRange_sub[i] as Number).toDouble().toInt().toString()
                }
                root.findViewById<TextView>(R.id.frame2).setOnClickListener {
                    showBottomOptions(
                        "Frame rate",
                        fpsArr_sub,
                        requireView().findViewById<TextView>(R.id.frame2),
                        "streams/1/fps"
                    )

                }
                // Reached only after all six fields and pickers are set.
                dismissProgressBar()
            } catch (e: Exception) {
                // Any failure, such as a missing key, a failed cast or a null, lands here. Every
                // field shows "00", including fields already filled before the failure.
                dismissProgressBar()
                root.findViewById<TextView>(R.id.resolution1).setText("00");
                root.findViewById<TextView>(R.id.bit1).text="00";
                root.findViewById<TextView>(R.id.fram1).text="00"
                root.findViewById<TextView>(R.id.res2).text="00"
                root.findViewById<TextView>(R.id.bit2).text="00"
                root.findViewById<TextView>(R.id.frame2).text="00"
            }
        })
        // Setting a selection in the observer fires this listener with the value the camera
        // already holds. The setter drops that value as unchanged, so loading sends nothing.
        root.findViewById<Spinner>(R.id.resolution).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                // The item is passed as its String, and the setter compares it by toString.
                setResolutionSetting(resolution_arrayAdapter.getItem(position)!!, "streams/0/resolution")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        root.findViewById<Spinner>(R.id.bitrake).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                var item = bitrate_arrayAdapter.getItem(position);
                // Gson reads the range as Doubles; the value is sent as an Int.
                setBitrateAndFrameSetting((item as Number).toInt(), "streams/0/bitrate")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        root.findViewById<Spinner>(R.id.frame_rate).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                var item = fps_arrayAdapter.getItem(position);
                // Converting to Int makes an entry of 30.0 go out as 30.
                setBitrateAndFrameSetting((item as Number).toInt(), "streams/0/fps")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        root.findViewById<Spinner>(R.id.resolution_sub).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {

                setResolutionSetting(resolution_arrayAdapter_sub.getItem(position)!!, "streams/1/resolution")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        root.findViewById<Spinner>(R.id.bitrake_sub).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                var item = bitrate_arrayAdapter_sub.getItem(position);
                setBitrateAndFrameSetting((item as Number).toInt(), "streams/1/bitrate")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        root.findViewById<Spinner>(R.id.frame_rate_sub).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
            ) {
                var item = fps_arrayAdapter_sub.getItem(position);
                setBitrateAndFrameSetting((item as Number).toInt(), "streams/1/fps")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // After a successful patch the config is fetched again. That refreshes camera_map, so
        // picking the same value again is skipped.
        cameraShareModel.mResponse.observe(viewLifecycleOwner, Observer {
            when (it) {
                is ResolutionSettingResponse -> {
                    getServerList()
                }
                is ServerErrorResponse -> {
                    // A substring test, so any code containing "CAMERA_NOT_FOUND" closes the host
                    // activity.
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity?.finish()
                    } else {
                        // Every other error code is shown as-is in a toast.
                        activity?.showToast("" + it.code)
                    }
                }

                else -> {}
            }
        })

        return root
    }

    /**
     * The result arrives later through passData, not as a return value. A missing "CAMERA_ID_KEY"
     * extra becomes the string "null" through toString.
     */
    private fun getServerList() {
        // With no connection, nothing is requested and the progress dialog is dismissed here.
        if (ConnectionDetector().isConnectingToInternet(con)) {
            cameraSettingViewModel.cameraResponse(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
            dismissProgressBar()
        }

    }


    /**
     * Each call builds a new dialog and overwrites the field. Only the newest dialog can be
     * dismissed through dismissProgressBar.
     */
    private fun showProgressBar() {


        progressDialog = ProgressDialog(con)
        progressDialog.setMessage("please wait...")
        progressDialog.show()
    }

    private fun dismissProgressBar() {
        progressDialog.dismiss()
    }







    /**
     * Every onStart/onStop pair owns exactly one HandlerThread, because onStop quits the looper of
     * the thread started here.
     */
    override fun onStart() {
        super.onStart()
        val ioThread = HandlerThread("attachTokenHandlerThread")
        ioThread.start()
        ioHandler = Handler(ioThread.looper)
    }

    override fun onStop() {
        super.onStop()
        ioHandler.looper?.quit()
    }

    /**
     * Compares as Int, so a stored 25.0 and a picked 25 count as equal and nothing is sent.
     * Otherwise it sends, for example, {"patch":{"streams/0/fps":30}} with the camera id and the
     * SDK access token. Offline, only a toast appears.
     */
    private fun setBitrateAndFrameSetting(value: Int, key: String) {
        if ((camera_map?.get(key)?.value as? Number)?.toInt() == value) return
        if (ConnectionDetector().isConnectingToInternet(con)) {
            var config: JSONObject = JSONObject()
            config.put(key, value)
            var properties = JSONObject()
            properties.put("patch", config)
            cameraShareModel.setResolutionSetting(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString(), properties, JSSCommunicator.getZentarixNetworkSdk(con).accessTokenId)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))

        }
    }

    /**
     * String comparison covers any value type. For example, a stored "1280x720" against a picked
     * "1280x720" returns early. The request body has the same patch shape as the numeric setter.
     */
    private fun setResolutionSetting(value: Any, key: String) {
        // setSelection on load calls onItemSelected with the value the camera already holds.
        if (camera_map?.get(key)?.value.toString() == value.toString()) return
        if (ConnectionDetector().isConnectingToInternet(con)) {
            var config: JSONObject = JSONObject()
            config.put(key, value)
            var properties = JSONObject()
            properties.put("patch", config)
            cameraShareModel.setResolutionSetting(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString(), properties, JSSCommunicator.getZentarixNetworkSdk(con).accessTokenId)

        } else {
            showToast(resources.getString(R.string.please_connect_internet))

        }
    }
    /**
     * Opens a single-column picker over display strings. On Done, the title decides the path:
     * "Resolution" sends the string, and any other title parses it with toInt. That parse works
     * because the bitrate and fps strings were built without a fraction.
     */
    fun showBottomOptions(titleName: String, range: Array<String>, res: TextView,patch:String) {

        try {
            val dialog = BottomSheetDialog(checkNotNull(context), R.style.BottomSheetDialog)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.custom_bottom_resolution)
            val tv_cancel = dialog.findViewById<TextView>(R.id.tv_cancel)
            val tv_done = dialog.findViewById<TextView>(R.id.tv_done)
            val numberPicker = dialog.findViewById<NumberPicker>(R.id.number_picker)
            val tv_prop = dialog.findViewById<TextView>(R.id.tv_prop)
            tv_prop!!.text = titleName
            tv_cancel?.setOnClickListener { dialog.dismiss() }
            // The last matching index wins. If nothing matches, temp keeps its earlier value.
            for (i in range.indices) {
                if (range[i] ==  res.text.toString()) {
                    temp = i
                }
            }

            // The bounds are set before value and displayedValues so the index and labels fit.
            // Three entries give 0..2. An empty range gives a maxValue of -1, which NumberPicker
            // rejects; the catch below then swallows the error and no sheet appears.
            numberPicker?.minValue = 0
            numberPicker?.maxValue = range.size-1
            numberPicker?.value = temp
            numberPicker?.displayedValues = range

            tv_done?.setOnClickListener {
                // value is always inside 0..range.size-1, so the range lookup below stays in
                // bounds.
                val index = numberPicker?.value!!
                if(titleName.equals("Resolution")) {
                        setResolutionSetting(range[index].toString(), patch)


                } else{
                    setBitrateAndFrameSetting( range[index].toInt(),patch)
                }
                // Follows the setters' connectivity rule: the text changes only when a request
                // could have been sent. It changes before any server reply, and also when the
                // setter skipped an unchanged value.
                if (ConnectionDetector().isConnectingToInternet(con)) res.text = range[index].toString()
                dialog.dismiss()
            }
            val window = dialog.window

            // A transparent window background leaves only the sheet layout's own background
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        } catch (e: Exception) {
        }
    }


}
