/*
 * Robolectric tests of how several screens treat ads. They count banners with and without a
 * subscription, check that a screen still finishes or stops recording when its interstitial fails
 * to show, and check that further screens survive being created and destroyed. After each test,
 * storeSettings runs with its defaults.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.view.View
import android.view.ViewGroup
import com.ValteRix.bluetoothmicvoicerecorder.ui.BSettings
import com.ValteRix.bluetoothmicvoicerecorder.ui.How
import com.ValteRix.bluetoothmicvoicerecorder.ui.Mics
import com.ValteRix.bluetoothmicvoicerecorder.ui.Recorded
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordMediaPlayer
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordSetting
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorded
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorderHowtoUse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun unpaid() = storeSettings()

    @Test
    fun theAndroidXScreensLoadABannerOnlyWithoutASubscription() {
        // AsyncTask work runs inline on the calling thread, so any background task a screen starts
        // is done before its views are checked.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        // Each screen is checked in both states: unpaid, ad_view_container must hold exactly one
        // child; paid, it must hold none.
        for (paid in listOf(false, true)) {
            storeSettings(paid = paid)
            for (type in listOf(BSettings::class.java, How::class.java, Recorded::class.java, VoiceRecordMediaPlayer::class.java)) {
                val screen = start(type)
                val banners = screen.findViewById<ViewGroup>(R.id.ad_view_container).childCount
                assertEquals(type.simpleName + " paid=" + paid, if (paid) 0 else 1, banners)
                // Back has to finish the screen in both states; each message names the screen and
                // the state, so a failing case can be told apart.
                screen.onBackPressed()
                assertTrue(type.simpleName + " paid=" + paid, screen.isFinishing)
            }
        }
    }

    @Test
    fun anInterstitialThatFailsToShowStillLetsTheScreenGoOn() {
        // Each interstitial is replaced after start, so the screen is fully built when Back
        // reaches the failing ad.
        val settings = start(BSettings::class.java).apply { mInterstitialAd = AdThatFailsToShow() }
        val how = start(How::class.java).apply { mInterstitialAd = AdThatFailsToShow() }
        val player = start(VoiceRecordMediaPlayer::class.java).apply { mInterstitialAd = AdThatFailsToShow() }
        for (screen in listOf(settings, how, player)) {
            screen.onBackPressed()
            // idle comes before the check, so work the screen posts after the failed show still
            // counts.
            idle()
            assertTrue(screen.javaClass.simpleName, screen.isFinishing)
        }

        // Mics needs the permissions to record; its ad is set only after recording starts, so the
        // Stop button is what meets the failing ad.
        grant(*ALL_PERMISSIONS)
        val mics = start(Mics::class.java)
        mics.findViewById<View>(R.id.btn_record).performClick()
        val recorder = shadowOf(mics.recorder)
        mics.mInterstitialAd = AdThatFailsToShow()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.stop).performClick()
        idle()
        // The recorder's shadow was taken before Stop, so the released state is read from the same
        // recorder that was started.
        assertEquals("Stop ends the recording", ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    @Test
    fun theOtherVersionsScreensCloseBeforeTheirBannerIsMade() {
        // Each of these screens passes if create followed by destroy completes and leaves it
        // destroyed.
        for (type in listOf(VoiceRecordSetting::class.java, VoiceRecorded::class.java, VoiceRecorderHowtoUse::class.java)) {
            assertTrue(type.simpleName, Robolectric.buildActivity(type).create().destroy().get().isDestroyed)
        }
    }
}
