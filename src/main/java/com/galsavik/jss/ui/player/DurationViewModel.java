/*
 * Holds four LiveData holders for the player screen: a Long duration, an Auto choice, a
 * ForwardSelection and a live-opened flag, each starting with no value.
 */
package com.galsavik.jss.ui.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DurationViewModel extends ViewModel {

    private MutableLiveData<Long> duration = new MutableLiveData<>();

    /**
     * Each setter replaces the whole LiveData object rather than posting a value. Observers
     * attached to the previous holder see no later updates and must fetch the new holder through
     * the getter.
     */
    public final void setDuration(MutableLiveData<Long> mutableLiveData) {
        duration = mutableLiveData;
    }

    public final void setMAuto(MutableLiveData<Auto> mutableLiveData) {
        mAuto = mutableLiveData;
    }

    public final void setPlaying(MutableLiveData<ForwardSelection> mutableLiveData) {
        playing = mutableLiveData;
    }

    public final void setLiveOpened(MutableLiveData<Boolean> mutableLiveData) {
        isLiveOpened = mutableLiveData;
    }

    private MutableLiveData<Auto> mAuto = new MutableLiveData<>();
    private MutableLiveData<ForwardSelection> playing = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLiveOpened = new MutableLiveData<>();

    public final MutableLiveData<Long> getDuration() {
        return duration;
    }

    public final MutableLiveData<Auto> getMAuto() {
        return mAuto;
    }

    public final MutableLiveData<ForwardSelection> getPlaying() {
        return playing;
    }

    public final MutableLiveData<Boolean> isLiveOpened() {
        return isLiveOpened;
    }
}
