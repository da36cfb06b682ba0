/*
 * Routes voice-call audio while a stream runs. start records the current audio mode and
 * speakerphone flag, asks for transient voice-call focus and switches to communication mode. It
 * then turns the speakerphone off when isWiredHeadsetOn reports a headset, turns it on otherwise,
 * and reports the choice to the listener if one is given. stop puts back the saved flag and mode,
 * then abandons focus. The running flag makes a second start or stop a no-op, so stop restores
 * what the first start found.
 */
package com.zentarix.sdk.player.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Routes the call audio of a WebRTC stream while it plays: to a wired headset when one is
 * plugged in, else to the speaker phone. stop restores the audio settings start found.
 */
public class WebrtcAudioManager {

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private boolean running;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    private WebrtcAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static WebrtcAudioManager create(Context context) {
        return new WebrtcAudioManager(context);
    }

    @SuppressWarnings("deprecation")
    public void start(AudioManagerEvents events) {
        if (running) {
            return;
        }
        // Set before the values are saved, so a repeated start returns early and cannot overwrite
        // them.
        running = true;
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // The speaker is always in the set, so listeners get one or two devices and never an empty
        // set.
        final Set<AudioDevice> devices = new HashSet<>(Collections.singleton(AudioDevice.SPEAKER_PHONE));
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        }
        final AudioDevice selected = devices.contains(AudioDevice.WIRED_HEADSET)
                ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(selected, devices);
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
    }
}
