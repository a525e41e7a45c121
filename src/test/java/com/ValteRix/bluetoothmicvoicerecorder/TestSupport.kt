package com.ValteRix.bluetoothmicvoicerecorder

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.ValteRix.bluetoothmicvoicerecorder.peref.SettingPerf
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** An interstitial that loaded, then fails to show, as the ad network may report. */
class AdThatFailsToShow : InterstitialAd() {
    private var callback: FullScreenContentCallback? = null
    override fun getFullScreenContentCallback() = callback
    override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
    override fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post { callback!!.onAdFailedToShowFullScreenContent(AdError()) }
    }
}

/** The player dialog starts playing once prepared: the first tap pauses, and closing ends the updates. */
fun pauseAndClose(player: Dialog) {
    val video = player.findViewById<VideoView>(R.id.videoView)
    shadowOf(video).setDuration(60_000)
    shadowOf(video).onPreparedListener.onPrepared(MediaPlayer())
    val playPause = player.findViewById<ImageView>(R.id.play_pauseButton)
    playPause.performClick()
    assertFalse("the first tap pauses", video.isPlaying)
    assertEquals(R.drawable.ic_play__1_, shadowOf(playPause.drawable).createdFromResId)
    player.findViewById<View>(R.id.btnClose).performClick()
    idle(1000)
    video.seekTo(5000)
    idle(1000)
    assertEquals("no updates after closing", "00:00", player.findViewById<TextView>(R.id.current).text)
}
