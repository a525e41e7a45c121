/*
 * Robolectric tests of the start flow. The two splash screens route to their permission screen or
 * to VoiceMain, depending on which permissions are granted. Splash stores the subscription flag
 * from the purchase query. The permission screens ask for permissions, then open VoiceMain or show
 * a denial toast. VoiceMain reports Bluetooth and location state and leads on. Each test starts
 * unpaid with mp3 stored, and afterwards the billing client holds no purchases.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import com.ValteRix.bluetoothmicvoicerecorder.peref.SubscribePerf
import com.ValteRix.bluetoothmicvoicerecorder.ui.Permission
import com.ValteRix.bluetoothmicvoicerecorder.ui.Splash
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceMain
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordMain
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordPermission
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordSplash
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    @Before
    fun reset() = storeSettings()

    @After
    fun unpaid() = BillingClient.holdForTest()

    @Test
    fun splashRoutesToPermissionUntilAllPermissionsAreGranted() {
        // Only two of the eight permissions are granted, and that is not enough: Splash still
        // routes to Permission.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        val splash = start(Splash::class.java)
        // The redirect is timed. Nothing has started at 4900 ms and something has by 5100 ms,
        // which pins the delay between the two.
        idle(4900)
        assertNull(splash.nextStarted())
        idle(200)
        assertTrue(splash.nextStarted().opens(Permission::class.java))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensVoiceMainWithEveryPermission() {
        grant(*ALL_PERMISSIONS)
        val splash = start(Splash::class.java)
        idle(5000)
        assertTrue(splash.nextStarted().opens(VoiceMain::class.java))
    }

    @Test
    fun splashStoresTheSubscriptionFlagFromTheBillingClient() {
        SubscribePerf.init(app)
        // A purchase that lists mic2 among its skus sets the flag true. A query holding only other
        // skus sets it false, as the second query shows.
        BillingClient.holdForTest(Purchase("GPA.1", "other"), Purchase("GPA.2", "mic2"))
        start(Splash::class.java)
        // start idles the main looper after setup, which delivers the posted setup and query
        // answers before the flag is read.
        assertEquals(true, SubscribePerf.readbool("status", false))

        BillingClient.holdForTest(Purchase("GPA.3", "other"))
        start(Splash::class.java)
        assertEquals(false, SubscribePerf.readbool("status", true))

        // The flag is stored as paid first, so a true that stays untouched shows that an empty
        // purchase list writes nothing rather than false.
        storeSettings(paid = true)
        BillingClient.holdForTest()
        start(Splash::class.java)
        assertEquals("no purchase writes nothing", true, SubscribePerf.readbool("status", false))
    }

    @Test
    fun permissionAsksThenOpensVoiceMainOrSaysDenied() {
        val screen = start(Permission::class.java)
        val turnOn = screen.findViewById<View>(R.id.btnTurnOn)
        assertEquals(View.VISIBLE, turnOn.visibility)
        turnOn.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        screen.nextStarted() // the system's permission dialog

        // One denied entry, here the second, shows the toast and starts nothing, even though the
        // first entry was granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        assertNull(screen.nextStarted())

        // Granted first so that the app also holds every permission when the granted result
        // arrives.
        grant(*ALL_PERMISSIONS)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(screen.nextStarted().opens(VoiceMain::class.java))
    }

    @Test
    fun voiceRecordSplashRoutesByStoragePermissions() {
        // Nothing is granted yet in this test, so storage is denied and VoiceRecordPermission
        // opens.
        val denied = start(VoiceRecordSplash::class.java)
        idle(5000)
        assertTrue(denied.nextStarted().opens(VoiceRecordPermission::class.java))

        // The two storage permissions alone are enough for VoiceRecordSplash to open VoiceMain,
        // unlike Splash, which still routed to Permission with only part of its set.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val granted = start(VoiceRecordSplash::class.java)
        idle(5000)
        assertTrue(granted.nextStarted().opens(VoiceMain::class.java))
    }

    @Test
    fun voiceRecordPermissionAsksForItsFiveThenOpensVoiceMain() {
        val screen = start(VoiceRecordPermission::class.java)
        assertEquals("the failed banner gives way to the other network's",
            View.VISIBLE, screen.findViewById<View>(R.id.banner_container).visibility)
        screen.findViewById<Button>(R.id.btnTurnOn).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(5, asked.requestedPermissions.size)

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so one denial among the five shows
        // the toast, while five grants open VoiceMain.
        screen.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(0, 0, 0, 0, -1))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        screen.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(0, 0, 0, 0, 0))
        assertTrue(screen.nextStarted().opens(VoiceMain::class.java))

        // With every permission already held, the button alone opens VoiceMain, without the test
        // sending a result callback.
        grant(*ALL_PERMISSIONS)
        val again = start(VoiceRecordPermission::class.java)
        again.findViewById<Button>(R.id.btnTurnOn).performClick()
        assertTrue(again.nextStarted().opens(VoiceMain::class.java))
    }

    @Test
    fun voiceMainReportsBluetoothAndLocationAndLeadsOn() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(false)
        // Bluetooth and location are both off, so starting VoiceMain shows both warning toasts.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        val screen = start(VoiceMain::class.java)
        assertTrue(ShadowToast.showedToast("On Bluetooth on Your Device"))
        assertTrue(ShadowToast.showedToast("On Location on Your Device"))

        screen.findViewById<Button>(R.id.btButton).performClick()
        // The enable request goes through startActivityForResult, so it is read as an intent
        // started for a result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).nextStartedActivityForResult.intent.action)
        screen.findViewById<Button>(R.id.loButton).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, screen.nextStarted()!!.action)
        screen.findViewById<Button>(R.id.stButton).performClick()
        assertTrue("no ad is ready, so it goes at once", screen.nextStarted().opens(VoiceRecordMain::class.java))
        // stButton finishes VoiceMain as it opens VoiceRecordMain.
        assertTrue(screen.isFinishing)

        shadowOf(adapter).setEnabled(true)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val ready = start(VoiceMain::class.java)
        assertTrue(ShadowToast.showedToast("Bluetooth Ready"))
        assertTrue(ShadowToast.showedToast("Location On"))
        ready.findViewById<Button>(R.id.btButton).performClick()
        // generateSequence drains the for-result intents until null, and none of them may be an
        // enable request once Bluetooth is already on.
        assertTrue(generateSequence { shadowOf(ready).nextStartedActivityForResult }
            .none { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE })
        // Unlike stButton, btButton leaves the screen open.
        assertFalse(ready.isFinishing)
    }
}
