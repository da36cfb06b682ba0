package com.galsavik.jss.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * Tells its listeners when the app as a whole goes to the background (no activity resumed for a
 * short while, so switching screens does not count) and when it comes back.
 */
class Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground(activity: Activity?)

        fun onBecameBackground(activity: Activity?)

        fun onActivityStarted(activity: Activity?)
    }

    private val listeners = ArrayList<Listener>()
    private val handler = Handler(Looper.getMainLooper())
    private var check: Runnable? = null
    private var foreground = false
    private var paused = true

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        val wasBackground = !foreground
        foreground = true
        check?.let { handler.removeCallbacks(it) }
        if (wasBackground) listeners.forEach { it.onBecameForeground(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
        check?.let { handler.removeCallbacks(it) }
        check = Runnable {
            if (foreground && paused) {
                foreground = false
                listeners.forEach { it.onBecameBackground(activity) }
            }
        }.also { handler.postDelayed(it, CHECK_DELAY) }
    }

    override fun onActivityStarted(activity: Activity) {
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val CHECK_DELAY = 500L
        private var instance: Foreground? = null
        private var registeredWith: Application? = null

        /**
         * Registers the tracker with the application once and returns it; a new application
         * object (a new process, or a test's new app) gets a new tracker.
         */
        fun init(application: Application?): Foreground {
            return instance?.takeIf { registeredWith === application } ?: Foreground().also {
                instance = it
                registeredWith = application
                application?.registerActivityLifecycleCallbacks(it)
            }
        }
    }
}
