/*
 * Shows a bottom sheet where the user picks a stream quality (high, medium, low or auto) for a
 * player. Picking one switches the live or archive stream, saves the choice in preferences and
 * updates a label owned by the caller. The caller must build the sheet through newInstance, which
 * fills the lateinit fields directly. onAttach then keeps the context that the lazy preferences
 * helper reads, and onCreateView inflates the layout and sizes the sheet. onViewCreated runs
 * initView, which wires the four rows and marks the saved choice;
 * KeyConstant.CURRENTBANDWIDTH_STATUS_CODE is global state shared with the rest of the player.
 */
package com.galsavik.jss.ui.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.galsavik.jss.R
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.KeyConstant
import java.util.Date
import kotlin.properties.Delegates

class JSSStreamBottomDialog : BottomSheetDialogFragment() {

    private lateinit var con: Context
    private var fragmentView: View? = null
    private lateinit var playerComponent: PlayerComponent
    private lateinit var ivOpenquality: TextView

    /**
     * The helper is lazy because con is only set in onAttach; reading the helper before that
     * throws, since the lateinit is still unset.
     */
    private val sharedPreferences by lazy { JssSharedPreferenceUtils(con) }
    /**
     * notNull throws IllegalStateException if this is read before newInstance assigns it.
     */
    private var isLivePlayer by Delegates.notNull<Boolean>()
    private lateinit var dateTime: Date
    private lateinit var onAutoSelection: OnAutoSelection
    private lateinit var camera: Camera
    /**
     * Set only when newInstance gets a non-null stateOfParent; each row writes the chosen Auto
     * into its mAuto.
     */
    private lateinit var playingDuratio: DurationViewModel


    /**
     * Any exception here, including reading camera or playingDuratio when newInstance got null for
     * them or the system recreated the sheet, is printed and closes the sheet, as the listeners and
     * icons after that point stay unset.
     */
    private fun initView() {
        try {
            // Live and archive streams are allowed by their own permission or by admin rights
            val livePrivilege = camera.permissions.contains("live") || camera.permissions.contains("admin")
            val archivePrivilege = camera.permissions.contains("archive") || camera.permissions.contains("admin")
            // A live stream is chosen only for a live player with live privilege; any other case
            // with archive privilege falls through to the archive stream. For example, a live
            // player whose permissions are just "archive" gets selectedArchiveStream(HIGH,
            // dateTime).
            requireView().findViewById<LinearLayout>(R.id.ll_high).setOnClickListener {
                // Sent before the permission check, so the listener learns auto is off even when
                // the toast branch then returns early.
                onAutoSelection.sendData(false)
                when {
                    isLivePlayer && livePrivilege -> {
                        playerComponent.selectedLiveStream(ImageQuality.HIGH)

                    }
                    archivePrivilege -> {
                        playerComponent.selectedArchiveStream(ImageQuality.HIGH, dateTime)
                    }

                    else -> {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                        return@setOnClickListener
                    }
                }
                // Not reached when the toast branch was taken, so the choice is only saved and
                // shown with a stream change.
                playingDuratio.mAuto.value = Auto.HIGH
                sharedPreferences.save(
                        JssSharedPreferenceUtils.KEY_VIDEO_QUALITY,
                        Auto.HIGH.value
                )
                ivOpenquality.text = Auto.HIGH.status
                // Clearing the code makes the next open in auto mode show "(Medium)" instead of an
                // old bandwidth code.
                KeyConstant.CURRENTBANDWIDTH_STATUS_CODE = ""
                // Throws if the fragment has no dialog; otherwise it closes the sheet once the new
                // stream is requested.
                dialog!!.dismiss()
            }

            // Same flow as the high row, with ImageQuality.MEDIUM and Auto.MID.
            requireView().findViewById<LinearLayout>(R.id.ll_mid).setOnClickListener {
                onAutoSelection.sendData(false)
                when {
                    isLivePlayer && livePrivilege -> {
                        playerComponent.selectedLiveStream(ImageQuality.MEDIUM)
                    }
                    archivePrivilege -> {
                        playerComponent.selectedArchiveStream(ImageQuality.MEDIUM, dateTime)
                    }
                    else -> {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                        return@setOnClickListener
                    }
                }
                playingDuratio.mAuto.value = Auto.MID
                sharedPreferences.save(
                        JssSharedPreferenceUtils.KEY_VIDEO_QUALITY,
                        Auto.MID.value
                )
                ivOpenquality.text = Auto.MID.status
                KeyConstant.CURRENTBANDWIDTH_STATUS_CODE = ""
                dialog!!.dismiss()
            }

            // Same flow as the high row, with ImageQuality.LOW and Auto.LOW.
            requireView().findViewById<LinearLayout>(R.id.ll_low).setOnClickListener {
                onAutoSelection.sendData(false)
                when {
                    isLivePlayer && livePrivilege -> {
                        playerComponent.selectedLiveStream(ImageQuality.LOW)

                    }
                    archivePrivilege -> {
                        playerComponent.selectedArchiveStream(ImageQuality.LOW, dateTime)
                    }
                    else -> {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                        return@setOnClickListener
                    }
                }
                playingDuratio.mAuto.value = Auto.LOW
                sharedPreferences.save(
                        JssSharedPreferenceUtils.KEY_VIDEO_QUALITY,
                        Auto.LOW.value
                )
                ivOpenquality.text = Auto.LOW.status
                KeyConstant.CURRENTBANDWIDTH_STATUS_CODE = ""
                dialog!!.dismiss()
            }
            // Auto sends true and starts the stream at MEDIUM, as the medium row does, but records
            // Auto.AUTO. It does not clear CURRENTBANDWIDTH_STATUS_CODE, so a code set elsewhere
            // is still shown the next time the sheet opens.
            requireView().findViewById<LinearLayout>(R.id.ll_auto).setOnClickListener {
                onAutoSelection.sendData(true)
                when {
                    isLivePlayer && livePrivilege -> {
                        playerComponent.selectedLiveStream(ImageQuality.MEDIUM)

                    }
                    archivePrivilege -> {
                        playerComponent.selectedArchiveStream(ImageQuality.MEDIUM, dateTime)
                    }
                    else -> {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                        return@setOnClickListener
                    }
                }
                playingDuratio.mAuto.value = Auto.AUTO
                sharedPreferences.save(
                        JssSharedPreferenceUtils.KEY_VIDEO_QUALITY,
                        Auto.AUTO.value
                )
                ivOpenquality.text = Auto.AUTO.status
                dialog!!.dismiss()

            }
            // Restores the radio icons from the saved value, which defaults to Auto.AUTO.value
            // when nothing is stored. A stored value that matches none of the four branches leaves
            // the icons as the layout defines them and the label unchanged.
            when (sharedPreferences.getValueInt(
                    JssSharedPreferenceUtils.KEY_VIDEO_QUALITY,
                    Auto.AUTO.value
            )) {
                Auto.HIGH.value -> {
                    requireView().findViewById<ImageView>(R.id.iv_high)
                            .setImageResource(R.drawable.ic_rb_selected)
                    requireView().findViewById<ImageView>(R.id.iv_mid)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_low)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_auto)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    // The caller's label is rewritten here too, so it follows the saved choice
                    // each time the sheet opens, not only after a click.
                    ivOpenquality.text = Auto.HIGH.status

                }
                Auto.MID.value -> {
                    requireView().findViewById<ImageView>(R.id.iv_high)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_mid)
                            .setImageResource(R.drawable.ic_rb_selected)
                    requireView().findViewById<ImageView>(R.id.iv_low)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_auto)
                            .setImageResource(R.drawable.ic_rb_unselected)

                    ivOpenquality.text = Auto.MID.status
                }
                Auto.LOW.value -> {
                    requireView().findViewById<ImageView>(R.id.iv_high)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_mid)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_low)
                            .setImageResource(R.drawable.ic_rb_selected)
                    requireView().findViewById<ImageView>(R.id.iv_auto)
                            .setImageResource(R.drawable.ic_rb_unselected)

                    ivOpenquality.text = Auto.LOW.status
                }
                Auto.AUTO.value -> {
                    requireView().findViewById<ImageView>(R.id.iv_high)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_mid)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_low)
                            .setImageResource(R.drawable.ic_rb_unselected)
                    requireView().findViewById<ImageView>(R.id.iv_auto)
                            .setImageResource(R.drawable.ic_rb_selected)



                    ivOpenquality.text = Auto.AUTO.status
                    // For example, a code of "High" gives "( High )", and an empty code gives
                    // "(Medium)", the quality that auto starts with.
                    if (KeyConstant.CURRENTBANDWIDTH_STATUS_CODE.isNotEmpty()){
                        requireView().findViewById<TextView>(R.id.tv_selectedBandwidth).text="( " +
                                KeyConstant.CURRENTBANDWIDTH_STATUS_CODE+" )"


                    }else{
                        requireView().findViewById<TextView>(R.id.tv_selectedBandwidth).text="(Medium)"

                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate and onCreateView, so con is ready before the lazy preferences
        // helper is first used in initView.
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, and onCreate comes before that point.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here, because DialogFragment builds it before asking for the
        // view. The listener waits for the show, since the sheet's height is only known after
        // layout.
        dialog!!.setOnShowListener {
            val d = it as BottomSheetDialog
            // design_bottom_sheet is the Material container that wraps the inflated layout; the !!
            // throws if it is not found.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val parent = bottomSheet.parent as CoordinatorLayout
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Setting the peek height to the sheet's full height makes it open fully expanded
            // instead of partly peeking. The layout request on the coordinator's parent applies
            // the new height.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            parent.parent.requestLayout()
        }
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        fragmentView = inflater.inflate(R.layout.jss_bottom_sheet_quality, container, false)
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        /**
         * Fields are assigned straight onto the instance, so the TextView, component and callback
         * are the caller's own objects, and the sheet writes to them directly.
         */
        fun newInstance(
                playerComponent: PlayerComponent,
                stateOfParent: DurationViewModel?,
                ivOpenquality: TextView,
                isLivePlayer: Boolean,
                dateTime: Date,
            onAutoSelection: OnAutoSelection,
                camera: Camera?
        ): JSSStreamBottomDialog {
            val fragment = JSSStreamBottomDialog()
            fragment.playerComponent = playerComponent
            fragment.ivOpenquality = ivOpenquality
            // isLivePlayer picks between the live and archive branches, and dateTime is used only
            // by the archive calls.
            fragment.isLivePlayer = isLivePlayer
            fragment.dateTime = dateTime
            fragment.onAutoSelection = onAutoSelection
            // A null camera or stateOfParent leaves that lateinit unset rather than failing here.
            camera?.let{
                fragment.camera = camera
            }
            stateOfParent?.let{
                fragment.playingDuratio = stateOfParent
            }
            return fragment
        }
    }

}
