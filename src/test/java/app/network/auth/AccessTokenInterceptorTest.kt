/*
 * Signs in, records the access token id, and makes a live-preview call through the API client. It
 * then has the server expire tokens, calls again, and expects 200 both times and a new token id.
 * Blocking execute calls run on a worker thread while StandIn.waitUntil polls for their result.
 */
package app.network.auth

import android.app.Application
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.sso.ResultListner
import com.galsavik.jss.sso.SurveilanceSSOListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import testsupport.StandIn
import testsupport.StandInRunner

/** The app API client as JSSCommunicator sets it up: the bearer token on each call, one retry after a refresh on 401. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
@Config(application = Application::class)
class AccessTokenInterceptorTest {
    /** Runs a blocking call off the main thread, as the app's view models do, while the main looper turns. */
    private fun <T> offMainThread(call: () -> T): T {
        // Stays null until the worker finishes. runCatching also captures an exception, so the
        // wait ends on failure and getOrThrow rethrows it on the test thread.
        var result: Result<T>? = null
        Thread { result = runCatching(call) }.start()
        StandIn.waitUntil { result != null }
        return result!!.getOrThrow()
    }

    @Test
    fun callsCarryTheTokenAndAnExpiredOneIsRefreshedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // getInstance is called before init, in that order.
        JSSCommunicator.getInstance(app)
        JSSCommunicator.init(app, object : SurveilanceSSOListener {
            override fun requestForToken(resultListner: ResultListner?) {}
            override fun requestFCMToken(resultListner: ResultListner?) {}
            override fun requestForMobileNumber(resultListner: ResultListner?) {}
            override fun logoutResult(state: Boolean) {}
            override fun handleJioHomeCommunication(isprogressBar: Boolean) {}
            override fun sendLogData(tag: String?, message: String?, userMessage: String?, throwable: Throwable?) {}
        })
        StandIn.signIn()
        // Saved before any call, so the last assert can tell a refreshed token from the first one.
        val first = JSSCommunicator.networkSdk.accessTokenId

        val api = ApiServiceHolder.apiService
        assertEquals(200, offMainThread { api.getLivePreview("SRVA1001:0").execute().code() })

        // Takes the same 1001 that appears in the camera id the calls request.
        StandIn.server().expireTokens("1001")
        // Passes only if the call recovers after the expiry; the next line checks that the token
        // id changed.
        assertEquals(200, offMainThread { api.getLivePreview("SRVA1001:0").execute().code() })
        assertNotEquals(first, JSSCommunicator.networkSdk.accessTokenId)
    }
}
