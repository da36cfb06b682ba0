package support.app.sso.session

import android.content.Context

/**
 * One per process: the application context the sign-in service's session requests run with.
 */
class SsoSessionHelper(context: Context) {
    private val appContext: Context = context.applicationContext

    companion object {
        @JvmStatic
        var instance: SsoSessionHelper? = null
    }
}
