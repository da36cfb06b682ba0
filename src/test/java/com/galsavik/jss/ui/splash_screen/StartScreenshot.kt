/*
 * Starts the launcher with the phone permission already granted, lets 1.5 s of main-looper time
 * pass, then builds whichever activity the splash started from that very Intent and draws its
 * window into a PNG. Native graphics mode makes drawing onto the Bitmap produce pixels.
 */
package com.galsavik.jss.ui.splash_screen

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandInRunner
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command: the app from its launcher (App + JssSplashScreenActivity) against
 * the stand-in server; prints the screen it reached and saves it as target/start-screen.png.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StandInRunner::class)
class StartScreenshot {
    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val splash = Robolectric.buildActivity(JssSplashScreenActivity::class.java).setup().get()
        // The same 1.5 s the splash tests wait; if nothing was started, next is null and the !!
        // below throws.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        // The class is loaded by the name in the Intent's component and built with that Intent, so
        // its extras reach the new screen.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className)
            .asSubclass(android.app.Activity::class.java), next).setup().get()
        // Runs what the new screen posted during setup before it is drawn.
        ShadowLooper.idleMainLooper()

        val view = screen.window.decorView
        // The decor view's size comes from setup's layout; a width or height of zero would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // target is made under the working directory if absent; PNG is lossless, so the quality
        // 100 has no effect.
        val file = File("target").apply { mkdirs() }.resolve("start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: reached ${screen.javaClass.simpleName}; screenshot ${file.absolutePath}")
    }
}
