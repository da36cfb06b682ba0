package testsupport

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import java.lang.reflect.Method

/**
 * Runs each test as a phone would start the app: before App.onCreate, the stand-in server's address
 * setting, a key store and an ANDROID_ID are in place. Every test class uses this runner, so all run in
 * one Robolectric sandbox (its native runtime loads once per JVM) against one stand-in server.
 */
class StandInRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass(StandIn::class.java.name).getMethod("beforeApp").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

object StandIn {
    private var server: StandInServer? = null

    /** The stand-in server of this JVM. The app's API clients keep the first address they see, so it is never stopped. */
    @JvmStatic
    @Synchronized
    fun server(): StandInServer = server ?: StandInServer.start(0).also {
        StandInServer.trustInThisJvm()
        System.setProperty("jss.server.url", it.url())
        server = it
    }

    @JvmStatic
    fun beforeApp() {
        server()
        // the last test's SDK still gets late answers: its refreshed tokens are not this test's to store
        runCatching { JSSCommunicator.networkSdk }.getOrNull()?.unsubscribe(JSSCommunicator)
        keystore.FakeAndroidKeyStore.install()
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // set up once per process by App.onCreate, while Robolectric makes a new App for each test
        WebrtcVideoPlayerFactory.deinit()
        // a phone's build, not Robolectric's: the SDK treats the "robolectric" fingerprint as its own test run
        ShadowBuild.setFingerprint("generic/phone/device:15/AP3A/1:user/release-keys")
        // a phone's VM, as Retrofit reads it once: on "Dalvik" it hands every answer to the main thread
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
    }

    /** Turns the main looper until the condition holds (at most 15 s). */
    @JvmStatic
    fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 1500) {
            if (condition()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        throw AssertionError("timed out")
    }

    /** Taps the row of the app's latest popup list that shows this text, as a user picks it. */
    @JvmStatic
    fun pickFromPopup(text: String) {
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 2000)
        val item = (0 until menu.childCount).first { shows(menu.getChildAt(it), text) }
        menu.performItemClick(menu.getChildAt(item), item, item.toLong())
        ShadowLooper.idleMainLooper()
    }

    private fun shows(v: View, text: String): Boolean =
        v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    /**
     * Signs the seed user in with email and password through the app's own SDK and, as the login
     * screen does on success, saves the user id by which the screens tell owned cameras from shared.
     */
    @JvmStatic
    fun signIn() {
        JSSCommunicator.networkSdk.requestAccessToken("asha@example.com", "Secret#2024")
        // this SDK's own token, which the screens' calls carry
        waitUntil { JSSCommunicator.networkSdk.accessToken != null }
        JssSharedPreferenceUtils(RuntimeEnvironment.getApplication())
            .save(JssSharedPreferenceUtils.KEY_USER, "" + JSSCommunicator.networkSdk.accessToken!!.ownerId)
    }
}
