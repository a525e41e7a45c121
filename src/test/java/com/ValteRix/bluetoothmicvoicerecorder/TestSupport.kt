package com.ValteRix.bluetoothmicvoicerecorder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ValteRix.bluetoothmicvoicerecorder.peref.SettingPerf
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Helpers shared by the tests: drive the screens as Android would under Robolectric.

val app get() = RuntimeEnvironment.getApplication()

val ALL_PERMISSIONS = arrayOf(
    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get().also { idle() }

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun Intent?.opens(type: Class<*>) = this?.component?.className == type.name

/** The prefs objects keep their first file for the whole run: reset what a test may have stored. */
fun storeSettings(paid: Boolean = false, format: String = "mp3") {
    SubscribePerf.init(app)
    SubscribePerf.writebool("status", paid)
    SettingPerf.init(app)
    SettingPerf.writebool("selectedFormat", format)
}

/** The texts of the visible TextViews under a view. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
