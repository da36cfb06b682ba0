/*
 * Requests and releases transient media audio focus from the system AudioManager and passes focus
 * changes on to an optional AudioFocusCallback. The helper registers itself as the focus listener,
 * so the system calls onAudioFocusChange on it after requestAudioFocus. initCallBack should run
 * before that, since events that arrive while no callback is set are not reported to anyone.
 */
package com.galsavik.jss.uitls

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper(val context: Context) :
    AudioManager.OnAudioFocusChangeListener {
    /**
     * While this stays null, focus changes reach no one, although a permanent loss still releases
     * focus.
     */
    var mAudioFoucsCallback: AudioFocusCallback? = null

    fun initCallBack(mAudioFoucsCallback: AudioFocusCallback) {
        this.mAudioFoucsCallback = mAudioFoucsCallback
    }

    fun requestAudioFocus(): Boolean {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val playbackAttributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        // On API 26 and above, delayed gain is accepted, so the system may answer
        // AUDIOFOCUS_REQUEST_DELAYED; this method then returns false, and the focus arrives later
        // through the AUDIOFOCUS_GAIN branch of onAudioFocusChange.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(playbackAttributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(this).build()
            am.requestAudioFocus(focusRequest)
        } else {
            am.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
        // Only AUDIOFOCUS_REQUEST_GRANTED gives true; a failed or delayed request gives false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun abandonAudioFocus() {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // On a permanent loss, focus is released before the callback is told, so the callback
            // runs with focus already abandoned.
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 焦点被抢走
                abandonAudioFocus()
                if (null != mAudioFoucsCallback) {
                    mAudioFoucsCallback!!.audioFocusLoss()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (null != mAudioFoucsCallback) {
                mAudioFoucsCallback!!.audioFocusLossTransit()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (null
                != mAudioFoucsCallback
            ) {
                mAudioFoucsCallback!!.audioFocusLossTransitCanDuck()
            }
            AudioManager.AUDIOFOCUS_GAIN -> if (null != mAudioFoucsCallback) {
                mAudioFoucsCallback!!.audioFocusGain()
            }
        }
    }
}
