/*
 * Follows the launch chain. It builds the launcher's activity and runs the main looper for six
 * seconds so that delayed handlers fire. It then prints the screen's visible texts and any toasts,
 * and follows the next intent that the screen started. The loop stops when a screen starts
 * nothing. Toasts are cleared after each screen, so each one is printed under the screen that
 * showed it.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Starts the app as a launcher would, under Robolectric, and prints each screen it reaches with
 * its visible texts. -Dgrant=all grants the permissions first, as a user would.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        if (System.getProperty("grant") == "all") {
            shadowOf(app).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        }
        // This is null when the package declares no launcher activity, and then nothing is
        // printed.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            // The activity class is loaded by name from the intent's component. setup runs create,
            // start and resume, so the views exist before they are printed.
            val activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            println("== " + activity.javaClass.simpleName)
            printTexts(activity.window.decorView)
            shadowOf(app).shownToasts.forEach { println("   toast: " + ReflectionHelpers.getField<String>(shadowOf(it), "text")) }
            shadowOf(app).shownToasts.clear()
            // A null here ends the loop, so the screen that started nothing is the last one
            // printed.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (view.visibility != View.VISIBLE) return
        // A Button is a TextView, so button labels are printed too, and the simple class name
        // tells them apart.
        if (view is TextView && view.text.isNotEmpty()) println("   " + view.javaClass.simpleName + ": " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
