/*
 * Top-level Android helpers that build and show the app's dialogs, format times and sizes, switch
 * fragments, show an options popup and save player snapshots. Most dialogs live in file-level
 * variables paired with Boolean flags. A show function returns early while its flag is set, and
 * its buttons or a matching dismiss function clear the flag, so a second call does not stack a
 * duplicate. showDialog, showDialogWithPositiveButton, showDialogWithSingleButton,
 * showUpdateDialog and showMessageDialog(header, message) all reuse the one lateinit dialog; all
 * but the last also gate on dialogShown, so dismissDialog closes whichever of them built it last.
 * Time helpers read the clock through Calendar and format it with SimpleDateFormat in the default
 * time zone.
 */
@file:JvmName("UtilsKt")

package com.galsavik.jss.uitls

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zentarix.sdk.player.IVideoPlayer
import com.galsavik.jss.R
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.uitls.custom_popup.OnPopUpClickListener
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * These flags and dialogs are process-wide. A dialog built from one Activity stays referenced
 * until it is replaced. A flag left true blocks later calls of its show function until something
 * resets it.
 */
var isCustomExitDialogShown = false
private var cameraOffDialog: Dialog? = null
var isAlertDialogIsShown: Boolean = false
private var alertDialog: AlertDialog? = null
var customAlert: AlertDialog? = null
var isProgressDialogIsShown: Boolean = false
private var progressDialog: Dialog? = null
var softwareUpdateDialog: Dialog? = null
var notificationOffDialog: Dialog? = null
/**
 * Set by cameraOnOffDialog and cleared by its buttons or dismissCameraDialog. cameraOnOffDialog
 * also recomputes it from the live dialog before checking it.
 */
var iscameraDialogShown = false
/**
 * Guards notificationOnOffDialog. Only that dialog's buttons and dismissNotificationOnOffDialog
 * set it back to false.
 */
var isNotificationDialogShown = false
private var customExitDialog: Dialog? = null
/**
 * Holds the last popup from handleOptions so that a new call can dismiss the old one first.
 */
private var popup: PopupMenu? = null

/**
 * Shows the turn-off choices and reports the pick through itemClick: 0 for forever, -1 for cancel,
 * otherwise a duration. With durationInSeconds false the durations are hours (1, 2, 8, 24, 48).
 * With true they are seconds, so the 8-hour button sends 3600 * 8 = 28800. Each duration button
 * clears isNotificationDialogShown before calling back.
 */
fun Context.notificationOnOffDialog(
    itemClick: NotificationClickListener,
    durationInSeconds: Boolean = false,
) {
    // Returns without building while the flag is set, so repeated calls keep the first dialog on
    // screen.
    if (isNotificationDialogShown) {
        return
    }
    isNotificationDialogShown = true
    notificationOffDialog= Dialog(this)
    notificationOffDialog = Dialog(this)
    notificationOffDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // The back key and outside touches cannot close it, so only the listed buttons or
    // dismissNotificationOnOffDialog end it.
    notificationOffDialog?.setCancelable(false)
    notificationOffDialog?.setCanceledOnTouchOutside(false)
    val layoutResID = R.layout.jss_notification_dialog
    notificationOffDialog?.setContentView(layoutResID)
    // The layout must contain a TextView with id cancel; the plain cast throws if the lookup gives
    // null.
    val textViewCancel = notificationOffDialog?.findViewById(R.id.cancel) as TextView
    var turnOffForOneHr = 1
    var turnOffForTwoHr = 2
    var turnOffForEightHr = 8
    var turnOffForTwentyFourHr = 24
    var turnOffForFortyEightHr = 48
    // durations are passed in seconds instead of hours
    if (durationInSeconds) {
        turnOffForOneHr = 3600
        turnOffForTwoHr = 3600 * 2
        turnOffForEightHr = 3600 * 8
        turnOffForTwentyFourHr = 3600 * 24
        turnOffForFortyEightHr = 3600 * 48
    }
    notificationOffDialog?.findViewById<TextView>(R.id.forever)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(0)
            notificationOffDialog?.dismiss()
        }
    notificationOffDialog?.findViewById<TextView>(R.id.for_1_hour)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(turnOffForOneHr)

            notificationOffDialog?.dismiss()
        }
    notificationOffDialog?.findViewById<TextView>(R.id.for_2_hour)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(turnOffForTwoHr)
            notificationOffDialog?.dismiss()
        }
    notificationOffDialog?.findViewById<TextView>(R.id.for_8_hour)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(turnOffForEightHr)
            notificationOffDialog?.dismiss()
        }
    notificationOffDialog?.findViewById<TextView>(R.id.for_24_hour)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(turnOffForTwentyFourHr)
            notificationOffDialog?.dismiss()
        }
    notificationOffDialog?.findViewById<TextView>(R.id.for_48_hour)
        ?.setOnClickListener {
            isNotificationDialogShown = false
            itemClick.onItemClick(turnOffForFortyEightHr)
            notificationOffDialog?.dismiss()
        }
    // Cancel reports -1, so the caller can tell it apart from the forever choice, which reports 0.
    textViewCancel?.setOnClickListener {
        notificationOffDialog?.dismiss()
        isNotificationDialogShown = false
        itemClick.onItemClick(-1)
    }

    // The transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    notificationOffDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    notificationOffDialog?.show()
}

/**
 * Clears the flag and closes the stored dialog. When no notification dialog was ever built, it
 * does nothing and leaves the flag as it is.
 */
fun Context.dismissNotificationOnOffDialog(
) {
    if (notificationOffDialog != null) {
        isNotificationDialogShown= false
        notificationOffDialog!!.dismiss()
    }
}

/**
 * Uses the same layout as the notification dialog, with the header changed to the camera text. The
 * callback receives hours only (1, 2, 8, 24, 48), plus 0 for forever or -1 for cancel; there is no
 * seconds option.
 */
fun Context.cameraOnOffDialog(itemClick: CameraClickListener) {

    // The flag is derived from the live dialog rather than trusted. A dialog closed some other
    // way, or never built, therefore lets a new one open.
    iscameraDialogShown = if (cameraOffDialog?.isShowing == true) { true }  else { false }

    if (iscameraDialogShown) {
        return
    }

    iscameraDialogShown = true

    cameraOffDialog = Dialog(this)
    cameraOffDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    cameraOffDialog?.setCancelable(false)
    cameraOffDialog?.setCanceledOnTouchOutside(false)
    val layoutResID = R.layout.jss_notification_dialog
    cameraOffDialog?.setContentView(layoutResID)

    val textViewCancel = cameraOffDialog?.findViewById(R.id.cancel) as TextView
    val header = cameraOffDialog?.findViewById(R.id.header) as TextView
    header.text = resources.getString(R.string.turn_off_camera)

    cameraOffDialog?.findViewById<TextView>(R.id.forever)
        ?.setOnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(0)
            cameraOffDialog?.dismiss()
        }
    cameraOffDialog?.findViewById<TextView>(R.id.for_1_hour)
        ?.setOnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(1)
            cameraOffDialog?.dismiss()
        }
    cameraOffDialog?.findViewById<TextView>(R.id.for_2_hour)
        ?.setOnClickListener(View.OnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(2)
            cameraOffDialog?.dismiss()
        })
    cameraOffDialog?.findViewById<TextView>(R.id.for_8_hour)
        ?.setOnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(8)
            cameraOffDialog?.dismiss()
        }
    cameraOffDialog?.findViewById<TextView>(R.id.for_24_hour)
        ?.setOnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(24)
            cameraOffDialog?.dismiss()
        }
    cameraOffDialog?.findViewById<TextView>(R.id.for_48_hour)
        ?.setOnClickListener {
            iscameraDialogShown = false
            itemClick.onItemClick(48)
            cameraOffDialog?.dismiss()
        }
    textViewCancel?.setOnClickListener {
        iscameraDialogShown = false
        itemClick.onItemClick(-1)
        cameraOffDialog?.dismiss()
    }

    cameraOffDialog?.window?.setBackgroundDrawable(
        ColorDrawable(Color.TRANSPARENT)
    )
    cameraOffDialog?.show()
}
/**
 * Clears iscameraDialogShown and closes the last camera dialog. When no camera dialog was ever
 * built, it does nothing.
 */
fun Context.dismissCameraDialog(
) {

    if (cameraOffDialog != null) {

        iscameraDialogShown = false
        cameraOffDialog!!.dismiss()

    }


}

/**
 * Asks whether to save before leaving. Save calls onPositiveClick, do-not-save calls
 * onNegativeClick, and the cancel view only closes the dialog with no callback. All three clear
 * isCustomExitDialogShown, which otherwise blocks another call.
 */
fun Context.customExitWarningDialog(dialogCallBack: DialogCallBack) {
    if (isCustomExitDialogShown) {
        return
    }
    isCustomExitDialogShown = true
    customExitDialog = Dialog(this)
    customExitDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    customExitDialog?.setCancelable(false)
    val layoutResID = R.layout.jss_rename_dialog
    customExitDialog?.setContentView(layoutResID)

    customExitDialog?.findViewById<TextView>(R.id.cancel_rename)
        ?.setOnClickListener {
            isCustomExitDialogShown = false
            customExitDialog?.dismiss()
        }

    customExitDialog?.findViewById<TextView>(R.id.do_not_save)
        ?.setOnClickListener(View.OnClickListener {
            isCustomExitDialogShown = false
            dialogCallBack.onNegativeClick()
            customExitDialog?.dismiss()
        })
    customExitDialog?.findViewById<TextView>(R.id.save)
        ?.setOnClickListener {
            isCustomExitDialogShown = false
            dialogCallBack.onPositiveClick()
            customExitDialog?.dismiss()
        }

    customExitDialog?.window?.setBackgroundDrawable(
        ContextCompat.getDrawable(this, R.drawable.dialog_bg)
    )

    customExitDialog?.show()


}

/**
 * dialogShown gates the shared dialog built by the functions below. dialog is lateinit, so read it
 * only after one of them has run, or check isInitialized first as dismissDialog does.
 */
var dialogShown = false
lateinit var dialog: Dialog
/**
 * Built lazily by showExceptionDialogDialog and set back to null by its ok button.
 */
var dialogShowException: Dialog? = null
/**
 * Built lazily by showMessageDialog(header) and set back to null by its ok button.
 */
var dialogShowMessage: Dialog? = null
/**
 * Fills the generic two-button layout with the caller's text. Cancel clears dialogShown and closes
 * the dialog. The allow button only calls onSignOutClick and leaves the dialog open with the flag
 * still set, so the callback side must close it, for example with dismissDialog, before another
 * shared dialog can appear.
 */
fun Context.showDialog(header: String, message: String, cancel: String, allow: String, signoutCall: SignOutCallBack) {

    if (dialogShown) {
        return
    }

    dialogShown = true

    dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)

    dialog.setContentView(R.layout.jss_cutsom_alert)
    dialog.findViewById<TextView>(R.id.header).text = header
    dialog.findViewById<TextView>(R.id.message).text = message
    dialog.findViewById<TextView>(R.id.cancel).text = cancel
    dialog.findViewById<TextView>(R.id.signOut).text = allow
    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
        dialogShown = false
        dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
        signoutCall.onSignOutClick();
    }

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

/**
 * Single-button variant of the shared dialog. The button only calls onOkClick, and nothing here
 * clears dialogShown, so dismissDialog must run before any later shared dialog can show.
 */
fun Context.showDialogWithPositiveButton(header: String, message: String, allow: String, okCallBack: OkCallBack) {
    if (dialogShown) {
        return
    }

    dialogShown = true

    dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)

    dialog.setContentView(R.layout.jss_dialog_single_button)
    dialog.findViewById<TextView>(R.id.header).text = header
    dialog.findViewById<TextView>(R.id.message).text = message
    dialog.findViewById<TextView>(R.id.signOut).text = allow
    dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
        okCallBack.onOkClick();
    }

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}

    /**
     * Works like showDialogWithPositiveButton but reports through SignOutCallBack. The flag again
     * stays set until dismissDialog runs.
     */
    fun Context.showDialogWithSingleButton(header: String, message: String, allow: String, dialogCallBack: SignOutCallBack) {
        if (dialogShown) {
            return
        }

        dialogShown = true

        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.jss_dialog_single_button)
        dialog.findViewById<TextView>(R.id.header).text = header
        dialog.findViewById<TextView>(R.id.message).text = message
        dialog.findViewById<TextView>(R.id.signOut).text = allow
        dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
            dialogCallBack.onSignOutClick();
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

/**
 * Keeps at most one exception dialog. With none stored, it builds one with this header. When one
 * is stored and showing, the call returns. When one is stored but hidden, it is shown again with
 * its earlier header, because the text is set only when the dialog is built.
 */
fun Context.showExceptionDialogDialog(header: String) {

    if (dialogShowException == null) {
        dialogShowException = Dialog(this)
        dialogShowException?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogShowException?.setCancelable(false)

        dialogShowException?.setContentView(R.layout.jss_cutsom_exception)
        dialogShowException?.findViewById<TextView>(R.id.header)?.text = header
        // Ok drops the reference after dismissing, so the next call builds a fresh dialog with the
        // new header.
        dialogShowException?.findViewById<TextView>(R.id.ok)?.setOnClickListener {
            dialogShowException?.dismiss()
            dialogShowException = null
        }

        dialogShowException?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    } else if (dialogShowException?.isShowing!!) {
        return
    }
    dialogShowException?.show()
}

/**
 * Maps a server error code to a localized message and shows it in the exception dialog; for
 * example, SERVER_OFFLINE gives the server_offline string. Nothing is shown when the response
 * carries an exception. Codes not listed fall to the unknown-error text.
 */
fun Context.handleException(it: ServerErrorResponse, activity: FragmentActivity?) {
    if (it.exception == null) {
        val errorMessage = when {
            it.code.equals("CAMERA_NOT_FOUND") -> resources.getString(R.string.camera_not_found)
            it.code.equals("FEATURE_NOT_SUPPORTED") -> resources.getString(R.string.feature_not_support)
            it.code.equals("GRANTEE_ACCOUNT_TYPE") -> resources.getString(R.string.grantee_account_type)
            it.code.equals("GRANTEE_DEMO_RESTRICTION") -> resources.getString(R.string.grantee_demo_restrictions)
            it.code.equals("GRANTEE_LIMIT_EXCEEDED") -> resources.getString(R.string.grantee_limit_exceeded)
            it.code.equals("GRANTEE_NOT_FOUND") -> resources.getString(R.string.grantee_not_found)
            it.code.equals("INACTIVE_SERVICE") -> resources.getString(R.string.inactive_service)
            it.code.equals("LIMIT_EXCEEDED") -> resources.getString(R.string.limit_exceeded)
            it.code.equals("PERMISSION_NOT_FOUND") -> resources.getString(R.string.permission_not_found)
            it.code.equals("SUBJECT_RIGHT_MISSING_FOR_CAMERA") -> resources.getString(R.string.subject_right_missing_for_camera)
            it.code.equals("SUBJECT_RIGHT_REVOKED_FOR_CAMERA") -> resources.getString(R.string.subject_right_revoked_for_camera)
            it.code.equals("USER_NOT_FOUND") -> resources.getString(R.string.user_not_found)
            it.code.equals("BAD_REQUEST") -> resources.getString(R.string.bad_request)
            it.code.equals("INVALID_VERSION") -> resources.getString(R.string.invalid_version)
            it.code.equals("SERVER_NOT_FOUND") -> resources.getString(R.string.server_not_found)
            it.code.equals("SERVER_OFFLINE") -> resources.getString(R.string.server_offline)
            it.code.equals("SUBJECT_RIGHT_MISSING_FOR_SERVER") -> resources.getString(R.string.subject_right_missing_for_server)
            it.code.equals("SUBJECT_RIGHT_REVOKED_FOR_SERVER") -> resources.getString(R.string.subject_right_revoked_for_server)
            else -> resources.getString(R.string.network_unknownErrorMessage)
        }
        showExceptionDialogDialog(errorMessage)
    }
}

/**
 * Follows the same single-instance rules as showExceptionDialogDialog but on its own variable, so
 * a message dialog and an exception dialog can be open at the same time.
 */
fun Context.showMessageDialog(header: String) {

    if (dialogShowMessage == null) {
        dialogShowMessage = Dialog(this)
        dialogShowMessage?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogShowMessage?.setCancelable(false)

        dialogShowMessage?.setContentView(R.layout.jss_cutsom_exception)
        dialogShowMessage?.findViewById<TextView>(R.id.header)?.text = header
        dialogShowMessage?.findViewById<TextView>(R.id.ok)?.setOnClickListener {
            dialogShowMessage?.dismiss()
            dialogShowMessage = null
        }

        dialogShowMessage?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    } else if (dialogShowMessage?.isShowing!!) {
        return
    }
    dialogShowMessage?.show()
}

/**
 * This closes any shared dialog still showing and clears dialogShown, then builds and sizes a new
 * shared dialog, and leaves showing it to the caller. The width is six sevenths of the screen, so
 * 1080 px gives 925 px after integer division.
 */
fun Context.showMessageDialog(header: String,message: String) {
    // isInitialized is needed because reading a lateinit variable that was never set throws.
    if (::dialog.isInitialized && dialog.isShowing) {
        dialogShown = false
        dialog.dismiss()
    }
    dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)

    dialog.setContentView(R.layout.no_internet_dialog)
    dialog.findViewById<TextView>(R.id.header).text = header
    dialog.findViewById<TextView>(R.id.message).text = message
    // With the button row hidden, dismissDialog, which targets the shared dialog, is how this code
    // closes it.
    dialog.findViewById<LinearLayout>(R.id.buttonLayout).visibility = View.GONE



    val displayMetrics = resources.displayMetrics
    val screenWidth = displayMetrics.widthPixels
    val dialogWidth = screenWidth * 6 / 7

    dialog.window?.setLayout(dialogWidth,WindowManager.LayoutParams.WRAP_CONTENT)
}

/**
 * Builds a two-button AlertDialog; each button dismisses the dialog and then calls the matching
 * callback. The context must be an Activity: the cast throws otherwise, and the catch only prints
 * the stack trace, so nothing shows. Each call builds a new dialog and replaces customAlert, so
 * dismissCustomDialog reaches only the latest one.
 */
fun Context.showCustomDialog(
    title: String,
    msg: String,
    dialogCallBack: DialogCallBack,
    negativeButton: String = "Cancel",
    positiveButton: String = "Retry"
) {
    try {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setNegativeButton(
            negativeButton
        ) { dialog, which ->
            dialog.dismiss()
            dialogCallBack.onNegativeClick()
        }

        builder.setPositiveButton(
            positiveButton
        ) { dialog, which ->
            dialog.dismiss()
            dialogCallBack.onPositiveClick()
        }
        customAlert = builder.create()
        // A finishing Activity can no longer show windows, so show is skipped then. The isShowing
        // test is false for a dialog that was just created.
        if (!(this as Activity).isFinishing && customAlert?.isShowing == false) {
            customAlert?.show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }


}

/**
 * Closes only the dialog last stored by showCustomDialog. It does nothing when none was built.
 */
fun dismissCustomDialog() {
    customAlert?.dismiss()
}

/**
 * Shows a one-button alert and calls onPositiveClick when the button is pressed. Unlike
 * showCustomDialog, it does not cast to Activity or check isFinishing.
 */
fun Context.showCustomDialogRetry(
    title: String,
    msg: String,
    dialogCallBack: DialogCallBack,
    buttonName: String = "OK"
) {

    // The positive button and dismissCustomDialogRetry clear this flag.
    if (isAlertDialogIsShown) {
        return
    }
    isAlertDialogIsShown = true
    val builder = AlertDialog.Builder(this)
    builder.setCancelable(false)
    builder.setTitle(title)
    builder.setMessage(msg)

    builder.setPositiveButton(
        buttonName
    ) { dialog, which ->
        isAlertDialogIsShown = false
        alertDialog?.dismiss()
        dialogCallBack.onPositiveClick()
    }

    alertDialog = builder.create()

    // alertDialog was just assigned a fresh dialog, so it is non-null here and not yet showing.
    if (!alertDialog?.isShowing!!) {
        alertDialog?.show()
    }
}

/**
 * Clears the flag even when no dialog exists, so the next showCustomDialogRetry call always builds
 * a new dialog.
 */
fun Context.dismissCustomDialogRetry() {
    isAlertDialogIsShown = false
    if (alertDialog != null && alertDialog?.isShowing!!) {
        alertDialog?.dismiss()
    }
}
/**
 * Closes whichever shared dialog was built last and reopens the dialogShown gate. The
 * isInitialized check keeps it from throwing before any shared dialog exists.
 */
fun Context.dismissDialog() {
    if (::dialog.isInitialized) {
        dialogShown = false
        dialog.dismiss()
    }
}

/**
 * Shows a progress dialog with a cancel view and returns it. Nothing in this file stores it, so
 * the caller must keep the returned Dialog in order to dismiss it. Cancel calls onCancelDialog
 * before closing.
 */
fun Context.showProgressBarDialog(
    cancelCallBack: DialogCancelCallBack
): Dialog {
    val alert = Dialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
    alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
    alert.setCancelable(false)

    alert.setContentView(R.layout.jss_custom_progress_bar_dialog)

    alert.findViewById<TextView>(R.id.cancel).setOnClickListener {
        cancelCallBack.onCancelDialog();
        alert.dismiss()
    }

    alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    alert.show()

    return alert
}

/**
 * Shows one titled progress dialog at a time. A call made while one is up returns without changing
 * the title.
 */
fun Context.showProgressDialogWithTitle(title: String) {

    // hideProgressDialogWithTitle clears this flag. It is also cleared here when the previous
    // dialog is no longer showing or its Activity is finishing.
    if (progressDialog?.isShowing != true || progressDialog?.ownerActivity?.isFinishing == true) {
        isProgressDialogIsShown = false
    }
    if (isProgressDialogIsShown) {
        return
    }
    isProgressDialogIsShown = true
    progressDialog = Dialog(this)
    progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    progressDialog?.setContentView(R.layout.jss_progress_dialog)

    progressDialog?.window?.setBackgroundDrawable( ContextCompat.getDrawable(this,R.drawable.dialog_bg))

    progressDialog?.findViewById<TextView>(R.id.tv_title)?.text = title

    // A freshly built dialog is not yet showing, so this check passes on every build.
    if (progressDialog != null && !progressDialog!!.isShowing) {
        progressDialog?.show()
    }

}
/**
 * Builds and shows a new update dialog on each call and stores it in softwareUpdateDialog in place
 * of the previous reference. Outside touches do nothing, but the back key still cancels the
 * dialog, and cancelling calls onSignOutClick.
 */
fun Context.showProgressDialogSoftwareUpdate(title: String,listener:SignOutCallBack) {
    softwareUpdateDialog= Dialog(this)
    softwareUpdateDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    softwareUpdateDialog?.setCanceledOnTouchOutside(false)
    softwareUpdateDialog?.setContentView(R.layout.jss_progress_dialog)

    softwareUpdateDialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.dialog_bg))
    softwareUpdateDialog?.setOnCancelListener(DialogInterface.OnCancelListener {
        listener.onSignOutClick()
    })
    softwareUpdateDialog?.findViewById<TextView>(R.id.tv_title)?.text = title


    // The dialog was created just above, so it is not showing and show always runs.
    if (!softwareUpdateDialog!!.isShowing) {
        softwareUpdateDialog?.show()
    }

}

/**
 * Closes the titled progress dialog and clears its flag. The context must be an Activity: other
 * contexts throw in the cast and the empty catch swallows the error, so nothing closes. A
 * finishing Activity is skipped too, which leaves isProgressDialogIsShown unchanged until the
 * isShowing check in showProgressDialogWithTitle resets it.
 */
fun Context.hideProgressDialogWithTitle() {
    try {
        if (!(this as Activity).isFinishing) {
            if (progressDialog != null && progressDialog!!.isShowing) {
                isProgressDialogIsShown = false
                progressDialog?.dismiss()

            }
        }
    } catch (e: Exception) {
    }
}
/**
 * Follows the same Activity and finishing rules as hideProgressDialogWithTitle, with no flag to
 * clear.
 */
fun Context.hideProgressDialogSoftwareUpdate() {
    try {
        if (!(this as Activity).isFinishing) {
            if (softwareUpdateDialog != null && softwareUpdateDialog!!.isShowing) {
                softwareUpdateDialog?.dismiss()


            }
        }
    } catch (e: Exception) {
    }
}
/*****get Current Date*****/
fun getCurrentDate(): String {
    // Reads the current device time and formats it in the default time zone.
    val calendar = Calendar.getInstance()
    val date = calendar.time
    return SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(date)

}

/*****get Byte to MB*****/

fun getBytesToMB(bytes: Long): String {

    // Both steps divide by 1000, not 1024, and this first step is integer division. For example,
    // 1,234,567 bytes becomes 1234, then 1.234, and is formatted as 1.23. The decimal separator
    // follows the default locale.
    val bytesToMB = bytes / 1000

    return String.format("%.2f", (bytesToMB.toDouble()) / 1000)

}

/**
 * Formats as day-month-year with dashes. No locale is passed, so the default locale and time zone
 * apply.
 */
fun getDateFromLong(dateInMillis: Long): String {
    val format = SimpleDateFormat("dd-MM-yyyy")
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateInMillis
    val date = calendar.time
    return format.format(date)
}

/**
 * Uses a 12-hour clock with an AM/PM marker; for example, five past two in the afternoon becomes
 * 02:05 PM.
 */
fun getNotifictionTime(dateInMillis: Long): String {
    val format = SimpleDateFormat("hh:mm a")
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateInMillis
    val date = calendar.time
    return format.format(date)
}

/**
 * Uses slashes for the date and a 24-hour clock with seconds.
 */
fun getDateAndTimeFromLong(dateInMillis: Long): String {
    val format = SimpleDateFormat("dd/MM/yyyy, HH:mm:ss")
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = dateInMillis
    val date = calendar.time
    return format.format(date)
}

/**
 * Returns seconds since the epoch, not milliseconds, for now plus the given hours; a negative
 * count moves back in time. With 2 hours, the result is the current epoch seconds plus 7200. The
 * catch returns -1.
 */
fun getTimeToMilliseconds(hours: Int): Long? {
    return try {
        val timeCal = Calendar.getInstance()
        timeCal.add(Calendar.HOUR, hours)
        timeCal.timeInMillis / 1000
    } catch (e: Exception) {
        -1
    }
}

/**
 * Only the time is returned, so a result past midnight shows no day change.
 */
fun getTimeBeforeAndAfterCurrentTime(futureTimeInMins: Double): String {
    val dateFormat: DateFormat = SimpleDateFormat("HH:mm:ss")
    val date = Date()
    val cal = Calendar.getInstance()
    cal.time = date
    // Minutes become whole seconds by rounding, so 1.5 gives 90 seconds and -0.25 gives -15,
    // meaning negative input yields an earlier time. A NaN input makes roundToInt throw.
    cal.add(Calendar.SECOND, (futureTimeInMins * 60).roundToInt())
    val formatedDate = dateFormat.format(cal.time)
    return formatedDate

}

/**
 * Builds the label for when the camera-off period ends. The date is formatted as day/month/year
 * and parsed back, which drops the time of day, so the comparison asks whether that day's midnight
 * is after now. An end later today gives only the time; an end on a later day adds day and month
 * on a second line. Any exception is printed and an empty string is returned.
 */
fun getCameraOffTime(cameraOffPeriod: Date): String {
    /*********get Time in hr mm am/pm*************/
    try {
        val sdf: DateFormat = SimpleDateFormat("dd MMM")
        val sdfTime: DateFormat = SimpleDateFormat("hh:mm a")


        val formattedDay: String = sdf.format(cameraOffPeriod)
        val formattedTime: String = sdfTime.format(cameraOffPeriod)

        val sdfDate = "dd/MM/yyyy"
        val originalFormat: SimpleDateFormat = SimpleDateFormat(sdfDate)
        val dateToconvert = originalFormat.format(cameraOffPeriod)

        val dateToCompare = originalFormat.parse(dateToconvert)

        return if (dateToCompare.after(Date())) {
            "until $formattedTime\n($formattedDay)"
        } else
            "until $formattedTime"

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Uses the same day test as getCameraOffTime. For an end on a later day, it puts month, day and
 * weekday before the time on a single line.
 */
fun getNotificationOffTime(notificationOffPeriod: Date): String {
    /****get Time in hr mm am/pm******/
    try {
        val sdf: DateFormat = SimpleDateFormat("MMM dd (EEE)")
        val sdfTime: DateFormat = SimpleDateFormat("hh:mm a")


        val formattedDay: String = sdf.format(notificationOffPeriod)
        val formattedTime: String = sdfTime.format(notificationOffPeriod)

        val sdfDate = "dd/MM/yyyy"
        val originalFormat: SimpleDateFormat = SimpleDateFormat(sdfDate)
        val dateToconvert = originalFormat.format(notificationOffPeriod)

        val dateToCompare = originalFormat.parse(dateToconvert)

        return if (dateToCompare.after(Date())) {
            "until $formattedDay $formattedTime"
        } else
            "until $formattedTime"

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Shows a permission-denied dialog whose OK button opens this app's details screen in system
 * settings. A null context leaves dialog null, so every safe-call assignment is skipped, including
 * right-hand sides that use context!!, and nothing is shown.
 */
fun openSettinDialog(context: Context?, message: String) {

    val dialog = context?.let { Dialog(it) }
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog?.setCancelable(false)

    dialog?.setContentView(R.layout.jss_cutsom_alert)
    dialog?.findViewById<TextView>(R.id.header)?.text =
        context!!.resources.getString(R.string.forever_deny_header)
    dialog?.findViewById<TextView>(R.id.message)?.text = message
    dialog?.findViewById<TextView>(R.id.cancel)?.text = context!!.resources.getString(R.string.cancel)
    dialog?.findViewById<TextView>(R.id.signOut)?.setText(R.string.ok)
    dialog?.findViewById<TextView>(R.id.cancel)?.setOnClickListener {
        dialog.dismiss()
    }
    dialog?.findViewById<TextView>(R.id.signOut)?.setOnClickListener {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package URI carrying this app's package name selects the app's own settings page.
        val uri: Uri = Uri.fromParts("package", context!!.packageName, null)
        intent.data = uri
        context.startActivity(intent);

        dialog.dismiss()
    }

    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.show()

}


/**
 * Returns true only when a running process with foreground importance has a name exactly equal to
 * appPackageName. A process whose name adds a suffix does not match, and a null process list gives
 * false.
 */
fun isAppOnForeground(context: Context, appPackageName: String): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses = activityManager.runningAppProcesses ?: return false
    appProcesses.forEach { appProcess ->
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
            appProcess.processName == appPackageName
        ) {
            return true
        }
    }
    return false
}

/**
 * Replaces the content of relativeMain without a back stack entry, so back does not return to the
 * previous fragment.
 */
fun Context.openFragment(fragment: Fragment, title: String, supportFragmentManager: FragmentManager) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.replace(R.id.relativeMain, fragment)
    fragmentTransaction.commit()
}

/**
 * Replaces the fragment in relativeMain under tag s and adds the change to the back stack, so back
 * restores the previous fragment.
 */
fun Context.replaceFragment(
    beginTransaction: FragmentTransaction,
    fragment: Fragment,
    s: String,
    withServerId: Boolean = false,
    serverId: String? = ""
) {
    beginTransaction.replace(R.id.relativeMain, fragment, s)
    // The arguments are attached before commit, so the fragment already has SERVER_ID_KEY when it
    // is created. With withServerId false, any existing arguments are left as they are.
    if (withServerId) {
        val bundle = Bundle()
        bundle.putString("SERVER_ID_KEY", serverId)
        fragment.arguments = bundle
    }
    beginTransaction.addToBackStack(null)
    beginTransaction.commit()
}

/**
 * A two-button dialog in the shared dialog slot, gated by dialogShown. A non-empty message is
 * used; an empty one shows resetScheduleMsg with its spans intact. Cancel clears the flag, closes
 * the dialog and calls onNegativeClick. The allow button calls onPositiveClick and leaves the
 * dialog open with the flag set.
 */
fun Context.showUpdateDialog(
    header: String, message: String="", cancel: String, allow: String, dialogCallBack: DialogCallBack, resetScheduleMsg: SpannableStringBuilder=SpannableStringBuilder()
) {

    if (dialogShown) {
        return
    }

    dialogShown = true

    dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)

    dialog.setContentView(R.layout.jss_cutsom_alert)
    dialog.findViewById<TextView>(R.id.header).text = header
    val condition=message.length>0
    if(condition){
        dialog.findViewById<TextView>(R.id.message).text = message

    }else{
        dialog.findViewById<TextView>(R.id.message).text = resetScheduleMsg
    }

    dialog.findViewById<TextView>(R.id.cancel).text = cancel
    dialog.findViewById<TextView>(R.id.signOut).text = allow
    dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
        dialogShown = false
        dialog.dismiss()
        dialogCallBack.onNegativeClick()
    }
    dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
        dialogCallBack.onPositiveClick()
    }

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
}


/**
 * Shows the smart-event options popup anchored at ivOptions, closing any earlier popup first. The
 * edit and delete items send edit_smart_event or delete_smart_event to the listener; any other
 * item is consumed with no callback.
 */
@SuppressLint("RtlHardcoded", "RestrictedApi")
fun handleOptions(
    ivOptions: View,
    position: String, context: Context, onPopUpClickListener: OnPopUpClickListener
) {

    if (popup != null) {
        popup?.dismiss()
    }
    popup = PopupMenu(
        ContextThemeWrapper(
            context, R.style.popupMenuSmartEventStyle
        ),
        ivOptions, Gravity.RIGHT, R.attr.actionOverflowMenuStyle, 0
    )
    popup?.menuInflater?.inflate(R.menu.layout_smart_event_options, popup?.menu)
    val menuBuilder = popup?.menu as MenuBuilder
    val menuPopupHelper =
        MenuPopupHelper(context, menuBuilder, ivOptions)
    menuPopupHelper.setForceShowIcon(true)
    menuPopupHelper.gravity = Gravity.RIGHT

    // setOptionalIconsVisible is what makes the item icons appear in the popup that is shown.
    if (popup?.menu is MenuBuilder) {
        (popup?.menu as MenuBuilder).setOptionalIconsVisible(true)
    }


    popup?.setOnMenuItemClickListener { item ->

        val action = when (item.itemId) {
            R.id.edit_event -> "edit_smart_event"
            R.id.delete_event -> "delete_smart_event"
            else -> return@setOnMenuItemClickListener true
        }
        onPopUpClickListener.onPopClick(action)
        true
    }

    popup?.show()
}

/**
 * Saves a PNG snapshot from the player into a folder under the public Pictures directory and
 * returns whether it worked. With skip true, it returns false at once without touching storage.
 * The folder name depends on whether the package name matches the fixed one. A null receiver
 * throws at the !!, and the catch turns that into false.
 */
fun Context?.takeSnapShot(
    skip: Boolean = false,
    fileName: String,
    player: IVideoPlayer
): Boolean {
    var success: Boolean
    if (!skip) {
        try {

            var mediaStorageDir: File
            if (this?.packageName?.equals("com.galsavik.surveillance")!!) {
                mediaStorageDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "/JioSmartMonitoring"
                )
            } else {
                mediaStorageDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "/JioHome"
                )
            }




            // The result of mkdirs is not checked. If the folder still does not exist,
            // createTempFile throws, and the catch below returns false.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs()
            }

            // createTempFile inserts a generated number between fileName and .png, so repeated
            // calls with the same name get distinct files.
            val file: File = File.createTempFile(fileName, ".png", mediaStorageDir)
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // The media scan broadcast is sent only when takeSnapshot succeeds; otherwise the
            // empty file is deleted.
            success = player.takeSnapshot(file.toString(), 0, 0)
            if (success) {
                scanFileIntent.data = Uri.fromFile(file)
                this?.sendBroadcast(scanFileIntent)
            } else {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            success = false
        }
    } else {
        success = false
    }

    return success

}

/**
 * Shows a message box built by messageBoxCreator; this overload takes both title and message as
 * string resources.
 */
fun Context.messageBox(
    @StringRes title: Int,
    @StringRes message: Int
): AlertDialog {
    return messageBoxCreator(this) {
        it.setTitle(title)
        it.setMessage(message)
    }
}

/**
 * This overload takes the title as a string resource and the message as plain text.
 */
fun Context.messageBox(
    @StringRes title: Int,
    message: String
): AlertDialog {
    return messageBoxCreator(this) {
        it.setTitle(title)
        it.setMessage(message)
    }
}


/**
 * This overload takes both title and message as plain strings.
 */
fun Context.messageBox(
    title: String,
    message: String
): AlertDialog {
    return messageBoxCreator(this) {
        it.setTitle(title)
        it.setMessage(message)
    }
}

/**
 * Lets each overload set the title and message, then adds a neutral OK button. The button's empty
 * listener still closes the dialog through AlertDialog's default button handling. show() both
 * creates and displays the dialog before returning it.
 */
private fun messageBoxCreator(context: Context, configure: (AlertDialog.Builder) -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(context)
    configure(builder)
    builder.setNeutralButton(android.R.string.ok) { _, _ -> }
    return builder.show()
}
