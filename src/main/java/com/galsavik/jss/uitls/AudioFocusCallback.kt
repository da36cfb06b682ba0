package com.galsavik.jss.uitls

/**
 * Receives the audio focus changes forwarded by AudioFocusHelper.
 */
interface AudioFocusCallback {
    fun audioFocusGain()

    fun audioFocusLossTransit()

    fun audioFocusLossTransitCanDuck()

    fun audioFocusLoss()
}
