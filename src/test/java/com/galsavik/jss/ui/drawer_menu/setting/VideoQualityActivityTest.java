/*
 * Opens the video quality screen, taps the low option, and checks that the stored video-quality
 * preference equals Auto.LOW's value and that the screen is finishing. The preference is read back
 * with Auto.AUTO's value as the default, so a missing entry fails the check unless LOW and AUTO
 * hold the same value.
 */
package com.galsavik.jss.ui.drawer_menu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galsavik.jss.R;
import com.galsavik.jss.VideoQualityActivity;
import com.galsavik.jss.ui.player.Auto;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.StandInRunner;
import org.robolectric.annotation.Config;

/** Account settings → video quality: the picked quality is what the settings row and the players read. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class VideoQualityActivityTest {

    @Test
    public void pickingLowStoresItForThePlayersAndCloses() {
        // Called first, before the screen or any preference object is created.
        keystore.FakeAndroidKeyStore.install();
        VideoQualityActivity screen = Robolectric.buildActivity(VideoQualityActivity.class).setup().get();

        screen.findViewById(R.id.ll_low).performClick();

        JssSharedPreferenceUtils prefs = new JssSharedPreferenceUtils(screen);
        assertEquals(Auto.LOW.getValue().intValue(),
                prefs.getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.getValue()));
        // Picking a quality also closes the screen.
        assertTrue(screen.isFinishing());
    }
}
