/*
 * Robolectric tests for the settings and help screens. The recording format picked in BSettings is
 * stored, read back by a new BSettings, and used by Mics for its output file. On each settings
 * screen, help, contact, rate and back start the expected intents or finish the screen. setUp
 * resets the prefs to unpaid and mp3 and grants every permission before each test.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.ValteRix.bluetoothmicvoicerecorder.ui.BSettings
import com.ValteRix.bluetoothmicvoicerecorder.ui.How
import com.ValteRix.bluetoothmicvoicerecorder.ui.Mics
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordSetting
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecorderHowtoUse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        // The prefs keep their file across tests, so a format picked by an earlier test would
        // otherwise carry over.
        storeSettings()
        grant(*ALL_PERMISSIONS)
    }

    /** help, contact and rate of a settings screen; help opens the given screen. */
    private fun checkLinks(screen: Activity, help: Class<*>) {
        screen.findViewById<View>(R.id.help).performClick()
        assertTrue(screen.nextStarted().opens(help))
        screen.findViewById<View>(R.id.contact).performClick()
        // The contact link wraps the email intent in a chooser, so the address is read from the
        // chooser's EXTRA_INTENT.
        val chooser = screen.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("feedback@mail.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        screen.findViewById<View>(R.id.rate).performClick()
        assertEquals("market://details?id=" + app.packageName, screen.nextStarted()!!.dataString)
        screen.findViewById<View>(R.id.back).performClick()
        assertTrue("no ad is ready, so back leaves at once", screen.isFinishing)
    }

    @Test
    fun bSettingsKeepsTheFormatThatMicsRecordsWith() {
        val settings = start(BSettings::class.java)
        val group = settings.findViewById<RadioGroup>(R.id.radioGroup)
        // mp3 is the default that storeSettings wrote, so clicking gp below is the only change
        // under test.
        assertEquals(R.id.mp3, group.checkedRadioButtonId)
        assertEquals(File(app.getExternalFilesDir(null), "Bluetooth Mic Recorder").path,
            settings.findViewById<TextView>(R.id.txt_storage_status2).text)
        // The click stores the choice, and both the fresh BSettings and the Mics started below
        // must read it back from prefs.
        settings.findViewById<RadioButton>(R.id.gp).performClick()

        assertEquals(R.id.gp, start(BSettings::class.java).findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        val mics = start(Mics::class.java)
        mics.findViewById<View>(R.id.btn_record).performClick()
        // The .3gp ending shows that Mics takes its file extension from the stored format.
        assertTrue(shadowOf(mics.recorder).outputPath.endsWith(".3gp"))

        // The links are checked last because back finishes this screen.
        checkLinks(settings, How::class.java)
    }

    @Test
    fun voiceRecordSettingLinksAndBack() = checkLinks(start(VoiceRecordSetting::class.java), VoiceRecorderHowtoUse::class.java)

    @Test
    fun helpScreensGoBack() {
        for (type in listOf(How::class.java, VoiceRecorderHowtoUse::class.java)) {
            val screen = start(type)
            screen.findViewById<View>(R.id.back).performClick()
            assertTrue(type.simpleName, screen.isFinishing)
        }
    }
}
