/*
 * Sets up the app process at start. It creates the JSS communicator, forces light mode and starts
 * an asynchronous Firebase instance token fetch. It then registers a listener that answers the JSS
 * library's logout, SSO token, notification, FCM token and mobile number requests, and finally
 * initializes the SSO communicator. All preference reads and writes share one lazily built helper.
 * The FCM token reaches that helper only when the Firebase task completes, so earlier token
 * requests get the empty default.
 */
package com.galsavik.surveillance.application

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.sso.ResultListner
import com.galsavik.jss.sso.SurveilanceSSOListener
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.login.AuthorizedActivity
import com.galsavik.jss.ui.notificaitons.JSSNotificationHelper
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.sso.callback.InitCallback
import com.galsavik.sso.repositry.Communicator
import com.galsavik.surveillance.R

import app.logout.SessionLogoutHandler
import app.logout.TokenHolderCallback
import support.app.sso.session.SsoSessionHelper

class App : Application() {
    /**
     * Deferred so the helper is built on first use from onCreate's callbacks, not during
     * construction.
     */
    private val preferencesLazy = lazy { JssSharedPreferenceUtils(this) }
    val logTag = "JSS"

    override fun onCreate() {
        super.onCreate()
        JSSCommunicator.getInstance(applicationContext)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        FirebaseInstanceId.getInstance().instanceId.getInstanceToken()
        JSSCommunicator.init(this, object : SurveilanceSSOListener {
            override fun logoutResult(success: Boolean) {
                // With connectivity, the SSO communicator performs the logout through
                // SessionLogoutHandler. Offline, the authorized screen's logout is called with
                // false and the no-internet message instead; the success flag is not consulted.
                if (ConnectionDetector().isConnectingToInternet(this@App)) {
                    Communicator.getInstance(applicationContext)
                        .logout(applicationContext, SessionLogoutHandler(this@App))
                } else {
                    AuthorizedActivity.logout(false, getString(R.string.msg_no_internet_available))
                }
            }

            override fun requestForToken(result: ResultListner) {
                val context: Context = this@App
                // Index 0 holds the outcome: a leading 's' marks success, anything else failure
                val tokenHolder = arrayOf("", "")
                val activeNetworkInfo =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    // The session helper singleton is created once, on the first online token
                    // request, before the SSO token is fetched.
                    if (SsoSessionHelper.instance == null) {
                        SsoSessionHelper.instance = SsoSessionHelper(context)
                    }
                    Communicator.getInstance(context)
                        .getSSOToken(context, TokenHolderCallback(tokenHolder))
                } else {
                    tokenHolder[0] = "fNo internet connection available"
                }
                // The outcome is read as soon as getSSOToken returns. The first character picks
                // the branch and the rest is passed on, so "fNo internet connection available"
                // yields onFailure with "No internet connection available".
                if (tokenHolder[0][0] == 's') {
                    result.onSuccess(tokenHolder[0].substring(1))
                } else {
                    result.onFailure(tokenHolder[0].substring(1))
                }
            }

            override fun handleJioHomeCommunication(status: Boolean) {
                // A false status cancels every notification and clears the notification
                // preferences. A true status clears only the doorbell count and passes the status
                // on to cancelAllNotification.
                if (!status) {
                    JSSNotificationHelper.cancelAllNotification(applicationContext)
                    getPreferenceUtils().clearNotificationPrefrences(
                        applicationContext
                    )
                } else {
                    getPreferenceUtils().clearDoorbellCount(applicationContext)
                    JSSNotificationHelper.cancelAllNotification(applicationContext, status)
                }
            }

            override fun requestFCMToken(result: ResultListner) {
                // Returns the token saved by getInstanceToken, or the empty default if the
                // Firebase task has not yet succeeded.
                result.onSuccess(
                    getPreferenceUtils().getValueString(JssSharedPreferenceUtils.FCM_TOKEN, "")!!
                )
            }

            override fun requestForMobileNumber(result: ResultListner) {
                // The number is read from the "login_by" preference and is empty when unset.
                result.onSuccess(getPreferenceUtils().getValueString("login_by", "")!!)
            }

            override fun sendLogData(type: String, LIB_TAG: String, message: String, e: Throwable?) {
            }
        })

        Communicator.getInstance(applicationContext)?.init(
            applicationContext,
            "YOUR_SSO_APP_ID",
            "YOUR_SSO_API_KEY",
            true,
            object : InitCallback {
                override fun OnInitCompleted() {
                }

                // Initialization failure is only shown as a short toast carrying the message;
                // success does nothing.
                override fun OnInitFailed(message: String) {
                    Toast.makeText(
                        applicationContext,
                        "OnInitFailed $message",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * Saves the FCM token once the Firebase task completes. A failed task is logged and stores
     * nothing. A null token is skipped, though the "generated" log line is still written.
     */
    private fun Task<InstanceIdResult>.getInstanceToken() {
        this.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                JSSLogger.w(logTag, "getInstanceId failed ${task.exception}")
                return@OnCompleteListener
            }
            // Get new Instance ID token
            val token = task.result?.token
            if (null != token) {
                getPreferenceUtils().save(JssSharedPreferenceUtils.FCM_TOKEN, token)
            }
            JSSLogger.w(logTag, "Fcm Token generated")
        })
    }

    private fun getPreferenceUtils() = preferencesLazy.value

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
