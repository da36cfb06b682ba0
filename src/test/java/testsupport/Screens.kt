package testsupport

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A test's rule: signs the seed user in before each test, and afterwards ends the screens the test
 * started, so their late answers don't reach the next test's sign-in.
 */
class Screens : ExternalResource() {
    val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** The screen that [from] started last, started as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T = start(type, shadowOf(from).nextStartedActivity)

    /** A camera's settings, opened as the camera list's "Camera setting" item opens them; returns once the rows are filled in. */
    fun cameraSettings(cameraId: String): JSSCameraSettingActivity {
        val settings = start(JSSCameraSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), JSSCameraSettingActivity::class.java).putExtra("CAMERA_ID_KEY", cameraId))
        // the rows fill in once the camera and the server list are in
        StandIn.waitUntil { settings.findViewById<TextView>(R.id.tv_microStatus).text.isNotEmpty() }
        return settings
    }

    override fun before() = StandIn.signIn()

    override fun after() = close()

    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
    }
}
