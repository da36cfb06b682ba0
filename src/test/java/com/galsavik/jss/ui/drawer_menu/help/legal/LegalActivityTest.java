/*
 * Starts LegalActivity with a title extra and checks that the toolbar shows it. It then taps the
 * terms-of-service entry and checks that the next started intent targets WebViewActivity and
 * carries that page's title string under KEY_TITLE. The test runs with the plain Application class
 * in place of the app's own.
 */
package com.galsavik.jss.ui.drawer_menu.help.legal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.drawer_menu.help.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.StandInRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Help → legal pages: the screen's own layout, its title, and each entry opening the page viewer. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class LegalActivityTest {

    @Test
    public void legalScreenShowsItsTitleAndOpensTheTermsPage() {
        // KEY_TITLE is the extra the screen reads for its toolbar, and also the one it passes on
        // to the page viewer.
        Intent start = new Intent().putExtra("KEY_TITLE", "Legal");
        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, start).setup().get();

        assertEquals("Legal", ((TextView) legal.findViewById(R.id.toolbar_title)).getText().toString());

        legal.findViewById(R.id.terms_of_service).performClick();
        // getNextStartedActivity returns the intent the click sent, without running the started
        // activity.
        Intent next = shadowOf(legal).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(legal.getString(R.string.tv_terms_of_service_title), next.getStringExtra("KEY_TITLE"));
    }
}
