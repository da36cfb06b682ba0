package app.network.auth

import android.app.Application
import android.provider.Settings
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.sso.ResultListner
import com.galsavik.jss.sso.SurveilanceSSOListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer

/** The app API client as JSSCommunicator sets it up: the bearer token on each call, one retry after a refresh on 401. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessTokenInterceptorTest {
    private val server: StandInServer = StandInServer.start(0)

    @After
    fun stop() {
        server.stop()
        // the process-wide player factory: JSSCommunicator.init sets it up once per process
        com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory.deinit()
    }

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 1500) {
            if (condition()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("timed out")
    }

    /** Runs a blocking call off the main thread, as the app's view models do, while the main looper turns. */
    private fun <T> offMainThread(call: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(call) }.start()
        waitUntil { result != null }
        return result!!.getOrThrow()
    }

    @Test
    fun callsCarryTheTokenAndAnExpiredOneIsRefreshedOnce() {
        keystore.FakeAndroidKeyStore.install()
        StandInServer.trustInThisJvm()
        System.setProperty("jss.server.url", server.url())
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        JSSCommunicator.getInstance(app)
        JSSCommunicator.init(app, object : SurveilanceSSOListener {
            override fun requestForToken(resultListner: ResultListner?) {}
            override fun requestFCMToken(resultListner: ResultListner?) {}
            override fun requestForMobileNumber(resultListner: ResultListner?) {}
            override fun logoutResult(state: Boolean) {}
            override fun handleJioHomeCommunication(isprogressBar: Boolean) {}
            override fun sendLogData(tag: String?, message: String?, userMessage: String?, throwable: Throwable?) {}
        })
        JSSCommunicator.networkSdk.requestAccessToken("asha@example.com", "Secret#2024")
        waitUntil { JSSCommunicator.localStorage.accessToken != null }
        val first = JSSCommunicator.networkSdk.accessTokenId

        val api = ApiServiceHolder.apiService
        assertEquals(200, offMainThread { api.getLivePreview("SRVA1001:0").execute().code() })

        server.expireTokens("1001")
        assertEquals(200, offMainThread { api.getLivePreview("SRVA1001:0").execute().code() })
        assertNotEquals(first, JSSCommunicator.networkSdk.accessTokenId)
    }
}
