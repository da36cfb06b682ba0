package com.galsavik.theme_change

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes a screen's lifecycle and logs each of its events under the screen's tag.
 */
class JSSLifeCycleController(private val tag: String, private val owner: LifecycleOwner) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Log.d(tag, "${owner.javaClass.simpleName}: $event")
        if (event == Lifecycle.Event.ON_DESTROY) source.lifecycle.removeObserver(this)
    }
}
