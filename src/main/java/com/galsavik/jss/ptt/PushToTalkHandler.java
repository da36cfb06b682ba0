/*
 * Manages push-to-talk recording for an activity through one held AudioRecorderOpus.
 * startRecording builds a recorder and executes it, interrupt stops it and drops it, and isRunning
 * reports on it. Each new recorder gets the listener that is current at start, so a listener set
 * later reaches only the next recording.
 */
package com.galsavik.jss.ptt;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class PushToTalkHandler {
    private final Activity mActivity;
    private AudioRecorderOpus mOpus;
    private PushToTalkListiner mListiners;

    public PushToTalkHandler(Activity mActivity,PushToTalkListiner mListiners) {
        Intrinsics.checkNotNullParameter(mActivity,"mActivity");
        Intrinsics.checkNotNullParameter(mListiners,"mListiners");
        this.mActivity = mActivity;
        this.mListiners = mListiners;
    }
    public final void startRecording(boolean isTwoway,String streamingUrl){
        // With a null URL the field becomes null, and the not-null check below then throws a
        // NullPointerException instead of executing.
        if(streamingUrl == null){
            mOpus = null;
        }else{
            mOpus = new AudioRecorderOpus(isTwoway,streamingUrl,getMListiners());
        }
        Intrinsics.checkNotNull(mOpus);
        mOpus.execute();
    }

    public final void interrupt(){
        if(mOpus != null){
            Intrinsics.checkNotNull(mOpus);
            mOpus.interrupt();
            mOpus = null;
        }
    }

    /**
     * Returns false when no recorder is held, which includes any call after interrupt has cleared
     * the field.
     */
    public final boolean isRunning(){
        if(mOpus != null){
            Intrinsics.checkNotNull(mOpus);

            if(mOpus.isRunning()){
                return true;
            }
        }
        return false;
    }

    public final PushToTalkListiner getMListiners() {
        return mListiners;
    }

    public final void setMListiners(PushToTalkListiner mListiners) {
        Intrinsics.checkNotNullParameter(mListiners,"<set-?>");
        this.mListiners = mListiners;
    }

    public interface PushToTalkListiner {

        void onConnectionLost(Exception e);

        void onRecordingEnd();

        void onRecordingCancelled();

    }
}
