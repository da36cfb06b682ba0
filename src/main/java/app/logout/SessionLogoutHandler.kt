/*
 * Handles the response of a logout request: on completion it clears the stored user, login method,
 * logged-in flag and first-time-login flag, wipes notification preferences and cancels shown
 * notifications, then calls AuthorizedActivity.logout(true). On failure it leaves local state
 * untouched and passes the error message to AuthorizedActivity.logout(false, ...).
 */
package app.logout

import com.galsavik.jss.ui.login.AuthorizedActivity
import com.galsavik.jss.ui.notificaitons.JSSNotificationHelper
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.sso.callback.OnJioResponseHandler
import com.galsavik.sso.model.ErrorEntity
import com.galsavik.surveillance.application.App

class SessionLogoutHandler(private val app: App ) :OnJioResponseHandler{



    override fun onRequestCompleted(requestCode: String?, data: String?) {
        JssSharedPreferenceUtils(app).save(JssSharedPreferenceUtils.KEY_USER, "")
        JssSharedPreferenceUtils(app).save("login_by", "")
        JssSharedPreferenceUtils(app).save("isUserLoggedIn", false)
        JssSharedPreferenceUtils(app).save(JssSharedPreferenceUtils.isFirstTImeLogin(), false)
        JssSharedPreferenceUtils(app).clearNotificationPrefrences(app.applicationContext)
        JSSNotificationHelper.cancelAllNotification(app.applicationContext)
        // Called only after every local value is reset.
        AuthorizedActivity.logout(true)
    }

    override fun onRequestFailed(errorEntity: ErrorEntity?) {
        AuthorizedActivity.logout(false, errorEntity!!.message)
    }


}
