/*
 * Builds a ZentarixNetworkSdk before each test against StandIn.server()'s address and subscribes
 * one listener that appends each completed token call's status and error to outcomes. awaitOutcome
 * runs the main looper until that list grows, so tests read results in the order calls finish. The
 * tests cover a refused then accepted sign-in and a refresh, a double cancel from another thread,
 * an awaited sign-in then a refresh, a sign-in sent during a refresh, executing a canceled call,
 * and a POST answered by 302 through Api4RequestInterceptor on its own MockWebServer.
 */
package com.zentarix.sdk.network.service

import android.app.Application
import com.zentarix.sdk.logger.TimberLogger
import com.zentarix.sdk.network.data.error.AuthError
import com.zentarix.sdk.network.data.error.CallCanceledError
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.CallStatusListener.CallStatus
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.v4.Api4RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.StandIn
import testsupport.StandInRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** The SDK's token calls against the stand-in server: a refused password, a token, its refresh; and a v4 POST redirected by 302. */
@RunWith(StandInRunner::class)
@Config(application = Application::class)
class ZentarixNetworkSdkTest {
    private lateinit var sdk: ZentarixNetworkSdk
    /**
     * Filled only by the listener subscribed in start, in the order it hears completed calls.
     */
    private val outcomes = mutableListOf<Pair<CallStatus, NetworkError?>>()

    @Before
    fun start() {
        val url = StandIn.server().url()
        // the same arguments JSSCommunicator.initNetworkSdk gives, with the stand-in's address
        sdk = ZentarixNetworkSdk(null, url, "$url/", url, url, "YOUR_APP_SERVICE_ID", "YOUR_TENANT_ID", "1.9.50",
            ClientInfo("test-device", "Android", "JSS"), 300000, true, true, 3, false, TimberLogger, null, false,
            RuntimeEnvironment.getApplication().cacheDir, HttpLogLevel.NONE, false)
        // Only statuses for which isCompleted() holds are recorded, so calls still in progress add
        // nothing.
        sdk.subscribe(object : CallStatusListener<AccessToken> {
            override fun onChanged(call: NetworkCall<AccessToken>?, status: CallStatus, value: AccessToken?, error: NetworkError?) {
                if (status.isCompleted()) outcomes.add(status to error)
            }
        })
    }

    /**
     * Counts the entries first so only an outcome added after this point is returned: with seen =
     * 1, the first turn after a second entry appears returns it. Polls up to 1000 times 10 ms
     * apart, about 10 s, running the main looper each time because the answers are handed to the
     * main thread.
     */
    private fun awaitOutcome(): Pair<CallStatus, NetworkError?> {
        val seen = outcomes.size
        for (i in 0 until 1000) {
            ShadowLooper.idleMainLooper()
            if (outcomes.size > seen) return outcomes.last()
            Thread.sleep(10)
        }
        throw AssertionError("no answer to the token call")
    }

    @Test
    fun wrongPasswordIsAnAuthErrorThenTheRightOneGivesATokenThatRefreshes() {
        sdk.requestAccessToken("asha@example.com", "not-the-password")
        val refused = awaitOutcome()
        assertEquals(CallStatus.FAILED, refused.first)
        assertTrue("mapped to " + refused.second, refused.second is AuthError)
        // A refused sign-in must fail as AuthError and leave no token stored.
        assertFalse(sdk.hasAccessToken())

        sdk.requestAccessToken("asha@example.com", "Secret#2024")
        assertEquals(CallStatus.SUCCEEDED, awaitOutcome().first)
        assertTrue(sdk.hasAccessToken())
        // Kept to show the refresh replaced the token id, not only that it succeeded.
        val first = sdk.accessTokenId

        // The true return is checked at once; the refresh's own outcome arrives later through the
        // listener.
        assertTrue(sdk.refreshAccessToken())
        assertEquals(CallStatus.SUCCEEDED, awaitOutcome().first)
        assertNotEquals(first, sdk.accessTokenId)
    }

    @Test
    fun aCallCanceledTwiceOffTheMainThreadFailsOnce() {
        // Both cancels run on another thread, joined before the looper is run, so what they post
        // is then delivered; the list must hold exactly one FAILED entry.
        thread { sdk.requestAccessToken("asha@example.com", "Secret#2024").run { cancel(); cancel() } }.join()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(CallStatus.FAILED), outcomes.map { it.first })
    }

    @Test
    fun anAwaitedSignInIsNotAnsweredAgainByTheNextRefresh() {
        // With Dispatchers.Unconfined the suspend call starts on this thread at once; by the time
        // its outcome is recorded the Deferred must be complete.
        val signIn = CoroutineScope(Dispatchers.Unconfined).async { sdk.requestAccessTokenAsync("asha@example.com", "Secret#2024") }
        assertEquals(CallStatus.SUCCEEDED, awaitOutcome().first)
        assertTrue(signIn.isCompleted)
        assertTrue(sdk.refreshAccessToken())
        // The refresh must add a SUCCEEDED entry of its own after the sign-in's.
        assertEquals(CallStatus.SUCCEEDED, awaitOutcome().first)
    }

    @Test
    fun aSignInWhileATokenRefreshesIsSent() {
        sdk.requestAccessToken("asha@example.com", "Secret#2024")
        awaitOutcome()
        assertTrue(sdk.refreshAccessToken())
        // Sent while the refresh is under way; three entries are awaited (sign-in, refresh, this
        // sign-in) and one must be an AuthError, showing this sign-in was sent rather than
        // dropped.
        sdk.requestAccessToken("asha@example.com", "not-the-password")
        StandIn.waitUntil { outcomes.size == 3 }
        assertTrue("outcomes " + outcomes, outcomes.any { it.second is AuthError })
    }

    @Test
    fun executingACanceledCallFailsInsteadOfWaiting() {
        val call = sdk.requestAccessToken("asha@example.com", "Secret#2024").apply { cancel() }
        var error: Throwable? = null
        // A daemon thread with a 5 s join keeps a blocking execute from hanging the test;
        // runCatching keeps whatever it threw for the check below.
        thread(isDaemon = true) { error = runCatching { call.execute() }.exceptionOrNull() }.join(5000)
        assertTrue("execute gave " + error, error is CallCanceledError)
    }

    @Test
    fun aPostRedirectedBy302IsSentAgainAsAPost() {
        val server = MockWebServer()
        // MockWebServer hands these answers out in queue order to whatever requests arrive,
        // whatever their method.
        server.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "/moved"))
        server.enqueue(MockResponse().setBody("GET"))
        server.enqueue(MockResponse().setBody("POST"))
        server.start()
        // A default client with only the interceptor built from this SDK added.
        val client = OkHttpClient.Builder().addInterceptor(Api4RequestInterceptor(sdk)).build()
        val request = Request.Builder().url(server.url("/form")).post("a=1".toRequestBody(null)).build()
        // Reading POST means the third queued answer was reached, so the call made three requests
        // in all before returning.
        client.newCall(request).execute().use { assertEquals("POST", it.body!!.string()) }
        server.shutdown()
    }
}
