/*
 * Robolectric tests of recording on VoiceRecordMain and Mics. They check the recorder's state and
 * output file, playback in a VideoView dialog, the Bluetooth microphone switch, the exit dialog
 * and the menus, the screen without Bluetooth, and permissions. Recorder states are read from the
 * ShadowMediaRecorder of the screen's recorder. Screens are started with settings stored and
 * permissions granted.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ValteRix.bluetoothmicvoicerecorder.ui.Mics
import com.ValteRix.bluetoothmicvoicerecorder.ui.Recorded
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordMain
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordSetting
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorded
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorderHowtoUse
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordingTest {

    @Before
    fun setUp() {
        // Every test begins with stored settings and all permissions;
        // micsAsksForThePermissionsItLacks denies them again.
        storeSettings()
        grant(*ALL_PERMISSIONS)
    }

    /**
     * Drawables do not compare by resource, so the shadow's createdFromResId tells which icon is
     * set.
     */
    private fun iconOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Records with the switch off and SCO off, and stops; returns the stopped recorder's path. */
    private fun recordAndStop(main: VoiceRecordMain): String {
        main.findViewById<View>(R.id.btn_record).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The shadow is taken while recording, so the same recorder can still be read after Stop.
        val recorder = shadowOf(main.recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        dialog.findViewById<Button>(R.id.stop).performClick()
        // Stop must toast End of Recording and close the dialog, and the shadow keeps the output
        // path for the caller.
        assertEquals("End of Recording", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        return recorder.outputPath
    }

    @Test
    fun voiceRecordMainRecordsFromThePhoneMicAndPlaysItBack() {
        val main = start(VoiceRecordMain::class.java)
        val path = recordAndStop(main)
        val folder = File(Environment.getExternalStorageDirectory(), "Bluetooth Mic Recorder")
        // The name must be eight digits, an underscore, six digits and .mp3, such as
        // 12345678_654321.mp3, directly inside the folder; Regex.escape keeps the folder path
        // literal.
        assertTrue(path, Regex(Regex.escape(folder.path) + "/\\d{8}_\\d{6}\\.mp3").matches(path))
        // recordedFile must point at the same file, since Play reads it.
        assertEquals(path, main.recordedFile!!.path)

        main.findViewById<View>(R.id.btn_play).performClick()
        val player = ShadowDialog.getLatestDialog()
        // The player dialog plays through a VideoView whose URI string is the recording's path.
        assertEquals(path, shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        val playPause = player.findViewById<ImageView>(R.id.play_pauseButton)
        // Each tap toggles the icon: while playing it shows pause, and once paused it shows play
        // again.
        playPause.performClick()
        assertEquals(R.drawable.ic_pause_button, iconOf(playPause))
        playPause.performClick()
        assertEquals(R.drawable.ic_play__1_, iconOf(playPause))
        pauseAndClose(player)
        assertFalse(player.isShowing)
    }

    @Test
    fun playAndStopBeforeAnyRecordingLeaveTheScreenRunning() {
        val main = start(VoiceRecordMain::class.java)
        // With nothing recorded, Play only toasts; in the exit dialog, app1 must give the same
        // toast.
        main.findViewById<View>(R.id.btn_play).performClick()
        assertEquals("No audio files to play", ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        // The toast is reset, so the next assertion proves app1 produced its own toast.
        ShadowToast.reset()
        exit.findViewById<View>(R.id.app1).performClick()
        assertEquals("No audio files to play", ShadowToast.getTextOfLatestToast())
        // app2 must leave the screen running.
        exit.findViewById<View>(R.id.app2).performClick()
        assertFalse(main.isFinishing)
    }

    @Test
    fun theBluetoothMicIsAskedForFirstAndRecordingWaitsForIt() {
        val main = start(VoiceRecordMain::class.java)
        val switch = main.findViewById<SwitchCompat>(R.id.switch_sco)
        // Turning the switch on changes its text to the mobile-mic prompt.
        switch.isChecked = true
        assertEquals("Recording Switch to Mobile MIC", switch.text)
        // The latest dialog is remembered, and the record tap must not show a new one while the
        // SCO link is down.
        val before = ShadowDialog.getLatestDialog()
        main.findViewById<View>(R.id.btn_record).performClick()
        assertTrue("nothing records before the headset's link is up", before === ShadowDialog.getLatestDialog())

        // Once SCO_AUDIO_STATE_CONNECTED arrives, the recording that was waiting starts.
        app.sendBroadcast(Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
            .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED))
        idle()
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(main.recorder).state)
    }

    @Test
    fun backOpensTheExitDialogWhoseItemsWork() {
        val main = start(VoiceRecordMain::class.java)
        // A recording is made first, so app1 has a file to play.
        val path = recordAndStop(main)
        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        exit.findViewById<View>(R.id.app1).performClick()
        val player = ShadowDialog.getLatestDialog()
        assertEquals(path, shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        // app3 opens VoiceRecorded, and rateus opens the market page for this package.
        exit.findViewById<View>(R.id.app3).performClick()
        assertTrue(main.nextStarted().opens(VoiceRecorded::class.java))
        exit.findViewById<View>(R.id.rateus).performClick()
        assertEquals("market://details?id=" + app.packageName, main.nextStarted()!!.dataString)
        // nothnks only closes the dialog, and its views still take clicks after that, so app4 can
        // then finish the screen.
        exit.findViewById<View>(R.id.nothnks).performClick()
        assertFalse(exit.isShowing)
        exit.findViewById<View>(R.id.app4).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerAndMorePopupOpenWhatTheyName() {
        val main = start(VoiceRecordMain::class.java)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        main.findViewById<View>(R.id.menu).performClick()
        // Opening the drawer is animated; the loop calls computeScroll 60 times with idle(16) in
        // between, so the drawer reaches its open state.
        repeat(60) { drawer.computeScroll(); idle(16) }
        assertTrue(drawer.isDrawerOpen(Gravity.START))

        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // performIdentifierAction runs the navigation listener as a tap on each item would, and
        // each result is read from the next started activity.
        menu.performIdentifierAction(R.id.setting, 0)
        assertTrue(main.nextStarted().opens(VoiceRecordSetting::class.java))
        menu.performIdentifierAction(R.id.howtouse, 0)
        assertTrue(main.nextStarted().opens(VoiceRecorderHowtoUse::class.java))
        menu.performIdentifierAction(R.id.recording, 0)
        assertTrue(main.nextStarted().opens(VoiceRecorded::class.java))
        // mnaully opens the system Bluetooth settings, and support opens a chooser.
        menu.performIdentifierAction(R.id.mnaully, 0)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, main.nextStarted()!!.action)
        menu.performIdentifierAction(R.id.support, 0)
        assertEquals(Intent.ACTION_CHOOSER, main.nextStarted()!!.action)

        main.findViewById<View>(R.id.more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup listener must return true for use, meaning it handled the item.
        assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.use)))
        assertTrue(main.nextStarted().opens(VoiceRecorderHowtoUse::class.java))
    }

    @Test
    fun withoutBluetoothTheScreenSaysSoAndCloses() {
        // With no Bluetooth feature reported, the screen shows the not-available dialog, and its
        // neutral button finishes the screen.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false)
        val main = start(VoiceRecordMain::class.java)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.bluetooth_not_available_title), shadowOf(dialog).title)
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun micsRecordsIntoTheAppFolderAndPlaysItBack() {
        val mics = start(Mics::class.java)
        mics.findViewById<View>(R.id.btn_play).performClick()
        assertEquals("No audio files to play", ShadowToast.getTextOfLatestToast())

        mics.findViewById<View>(R.id.btn_record).performClick()
        val recording = ShadowDialog.getLatestDialog()
        val recorder = shadowOf(mics.recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // Mics records into the app's external files folder, not the shared storage folder that
        // VoiceRecordMain uses.
        val folder = File(mics.getExternalFilesDir(null), "Bluetooth Mic Recorder")
        assertTrue(recorder.outputPath, Regex(Regex.escape(folder.path) + "/\\d{8}_\\d{6}\\.mp3").matches(recorder.outputPath))
        recording.findViewById<Button>(R.id.stop).performClick()
        assertEquals("no ad is ready, so it stops at once", "End of Recording", ShadowToast.getTextOfLatestToast())

        mics.findViewById<View>(R.id.btn_play).performClick()
        val player: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(recorder.outputPath, shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
        pauseAndClose(player)

        val switch = mics.findViewById<SwitchCompat>(R.id.switch_sco)
        // With the switch on and no headset answering, record only toasts the connect prompt and
        // leaves the button enabled.
        switch.isChecked = true
        assertEquals("Recording Switch to Mobile MIC", switch.text)
        mics.findViewById<View>(R.id.btn_record).performClick()
        assertEquals("Connect Bluetooth Mic to Record Audio", ShadowToast.getTextOfLatestToast())
        assertTrue("no headset answers: the button can be tapped again", mics.findViewById<View>(R.id.btn_record).isEnabled)
        // allrecording opens Recorded.
        mics.findViewById<View>(R.id.allrecording).performClick()
        assertTrue(mics.nextStarted().opens(Recorded::class.java))
    }

    @Test
    fun micsStopsTheRecordingWhenTheScreenGoes() {
        // setup runs the screen up to resumed; destroying it while it records must release the
        // recorder.
        val screen = Robolectric.buildActivity(Mics::class.java).setup()
        screen.get().findViewById<View>(R.id.btn_record).performClick()
        val recorder = shadowOf(screen.get().recorder)
        screen.destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    @Test
    fun micsAsksForThePermissionsItLacks() {
        // With every permission denied, record must request them, RECORD_AUDIO among them, and
        // keep the button enabled.
        shadowOf(app).denyPermissions(*ALL_PERMISSIONS)
        val mics = start(Mics::class.java)
        mics.findViewById<View>(R.id.btn_record).performClick()
        assertTrue(shadowOf(mics).lastRequestedPermission.requestedPermissions.contains(android.Manifest.permission.RECORD_AUDIO))
        assertTrue(mics.findViewById<View>(R.id.btn_record).isEnabled)
    }
}
