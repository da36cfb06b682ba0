/*
 * Switches the player's stream quality when the connection-class library reports a new bandwidth
 * class. EXCELLENT and GOOD map to HIGH, MODERATE to MEDIUM, and POOR or UNKNOWN to LOW. A
 * callback does anything only while KeyConstant's player selection status is true, and its work is
 * moved onto the activity's UI thread, where the last class acted on is compared and stored.
 * playVideoNetwork then picks the live or archive stream on the PlayerComponent, records the
 * quality name in KeyConstant and shows a toast.
 */
package com.galsavik.jss.ui.player;

import android.app.Activity;
import android.widget.Toast;

import com.zentarix.sdk.network.data.v5.ImageQuality;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.galsavik.jss.interfaces.OnAutoSelection;
import com.galsavik.jss.uitls.KeyConstant;

import java.util.Date;

/**
 * This {@link ConnectionClassManager.ConnectionClassStateChangeListener} tracks bandwidth quality changes
 * and, depending on the new quality, selects the corresponding stream quality on the {@link PlayerComponent}.
 */

public final class ConnectionChangedListener implements ConnectionClassManager.ConnectionClassStateChangeListener {

    private final Activity mContext;
    private final PlayerComponent playerMode;
    private final Date auto_time;
    /**
     * Last connection class acted on. It is empty until the first callback, which seeds it with
     * that callback's class.
     */
    private String previousSelected;

    /**
     * Creates {@link ConnectionChangedListener}
     *
     * @param activity        instance of the activity the video content is playing in
     * @param playerComponent player whose stream quality is switched
     * @param currentTime     time used when switching an archive stream
     */

    public ConnectionChangedListener(
            boolean isLive,
            ConnectionClassManager manager,
            JSSPlayerActivity activity,
            PlayerComponent playerComponent,
            OnAutoSelection onAutoSelection,
            Date currentTime) {

        this.mContext = activity;
        this.playerMode = playerComponent;
        // Fixed at construction, so every archive switch reuses this same time unless a single
        // event is selected.
        this.auto_time = currentTime;
        this.previousSelected = "";


    }

    private final void playVideoNetwork(ImageQuality imageQuality) {
        try {

            if (playerMode.isLiveMode()) {
                playerMode.selectedLiveStream(imageQuality);

            } else {
                // A selected single event overrides auto_time; its KeyConstant timestamp goes to
                // the Date constructor as milliseconds.
                if (KeyConstant.Companion.isSingleClicked()) {

                    Date time = new Date(KeyConstant.Companion.getSingleEventTimestamp());
                    playerMode.selectedArchiveStream(imageQuality, time);


                } else {
                    playerMode.selectedArchiveStream(imageQuality, auto_time);
                }


            }
            // Reached only when stream selection did not throw; an exception skips both the
            // recorded status and the toast.
            KeyConstant.Companion.setCURRENTBANDWIDTH_STATUS_CODE(imageQuality.name());
            Toast.makeText(this.mContext, "Switch  to " + imageQuality.name(), Toast.LENGTH_SHORT).show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final Activity getMContext() {
        return mContext;
    }

    public final PlayerComponent getPlayerMode() {
        return playerMode;
    }

    @Override
    public void onBandwidthStateChange(final ConnectionQuality connectionQuality) {
        if (KeyConstant.Companion.getPlayer_selection_status()) {
            // previousSelected is read and written only inside this runnable, so its updates all
            // happen on the UI thread in posting order.
            this.mContext.runOnUiThread(() -> {

                String currentSelected = String.valueOf(connectionQuality);
                // Because of this seeding, a first GOOD, MODERATE, POOR or UNKNOWN matches itself
                // and triggers no switch. A first EXCELLENT is stored as EXCELLENT, differs from
                // GOOD, and switches to HIGH.
                if (this.previousSelected.equals("")) {
                    this.previousSelected = currentSelected;

                }
                switch (currentSelected) {

                    // EXCELLENT and GOOD are both treated as "GOOD"
                    case "EXCELLENT":
                    case "GOOD": {

                        if (!this.previousSelected.equals("GOOD")) {
                            playVideoNetwork(ImageQuality.HIGH);
                        }

                        // Storing GOOD for both cases means moving between EXCELLENT and GOOD does
                        // not switch again.
                        this.previousSelected = "GOOD";
                        break;
                    }

                    case "MODERATE": {

                        if (!this.previousSelected.equals(currentSelected)) {
                            playVideoNetwork(ImageQuality.MEDIUM);
                        }
                        this.previousSelected = currentSelected;


                        break;
                    }


                    case "POOR": {

                        if (!this.previousSelected.equals(currentSelected)) {
                            playVideoNetwork(ImageQuality.LOW);

                        }

                        this.previousSelected = currentSelected;


                        break;
                    }


                    // POOR followed by UNKNOWN still calls playVideoNetwork with LOW again,
                    // because the stored strings differ.
                    case "UNKNOWN": {


                        if (!this.previousSelected.equals(currentSelected)) {
                            playVideoNetwork(ImageQuality.LOW);

                        }
                        this.previousSelected = currentSelected;
                        break;

                    }


                }


            });

        }

    }
}
