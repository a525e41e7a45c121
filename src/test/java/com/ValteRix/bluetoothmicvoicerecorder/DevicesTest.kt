/*
 * Robolectric tests of the Bluetooth parts of VoiceRecordMain: the connected tab fed by an A2DP
 * profile proxy, scanning and pairing, the empty texts, and turning the adapter on before a scan.
 * Devices are made with ShadowBluetoothDevice, and the adapter's state is set through its shadow.
 * The adapter's broadcasts are sent by hand, and each send is followed by idle, so that receivers
 * such as BluetoothHelper have acted before each assertion.
 */
package com.ValteRix.bluetoothmicvoicerecorder

import android.app.AlertDialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ValteRix.bluetoothmicvoicerecorder.ui.VoiceRecordMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    /**
     * A getter, so each use reads the current default adapter rather than one captured when the
     * test object was made.
     */
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    /** The A2DP proxy as the system hands it over, reporting these devices as connected. */
    private class A2dp(private val devices: List<BluetoothDevice>) : BluetoothProfile {
        // Both device queries answer with the same list, so the screen sees these devices
        // whichever method it uses.
        override fun getConnectedDevices() = devices
        override fun getDevicesMatchingConnectionStates(states: IntArray) = devices
        // Any device asked about is reported as connected.
        override fun getConnectionState(device: BluetoothDevice) = BluetoothProfile.STATE_CONNECTED
        // Hidden members of the interface in the full framework
        override fun onServiceConnected(binder: android.os.IBinder?) = Unit
        override fun onServiceDisconnected() = Unit
        override fun getAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Gives a shadow device both an address and a name, so rows and dialogs have both to show.
     */
    private fun device(address: String, name: String): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setName(name) }

    private fun broadcast(intent: Intent) {
        // idle follows each send, so the receivers' work is finished before the caller asserts.
        app.sendBroadcast(intent)
        idle()
    }

    private fun RecyclerView.row(position: Int): View {
        // Measures and lays out the list in a 1000 by 2000 box; without a layout pass no view
        // holders exist and findViewHolderForAdapterPosition returns null.
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Before
    fun setUp() {
        // Each test starts from stored settings, granted permissions and an enabled adapter;
        // scanningWithBluetoothOffTurnsItOnThenScans turns the adapter off again.
        storeSettings()
        grant(*ALL_PERMISSIONS)
        shadowOf(adapter).setEnabled(true)
    }

    @Test
    fun connectedTabListsTheA2dpDevicesWithDetailsAndUnpair() {
        // A bonded headset that the proxy below reports as connected.
        val headset = device("00:11:22:33:44:55", "Headset")
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(headset).setCreatedBond(true)
        // The proxy is set before the screen starts, so it is there when the screen asks for A2DP.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, A2dp(listOf(headset)))
        val main = start(VoiceRecordMain::class.java)
        idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerviewc)
        // empty_list2 hidden means the connected list holds the device.
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_list2).visibility)
        val row = list.row(0)
        assertEquals(listOf("Headset", "00:11:22:33:44:55"), texts(row))

        // The more button opens a popup; its listener is then invoked directly with the details
        // item, as a tap on that item would.
        row.findViewById<View>(R.id.more).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.details))
        val details = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Properties", details.title)
        // t1 carries the address and t2 the name.
        assertEquals("00:11:22:33:44:55", details.view.findViewById<TextView>(R.id.t1).text)
        assertEquals("Headset", details.view.findViewById<TextView>(R.id.t2).text)

        // Same popup, unpair item: afterwards the headset must have no bond.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.unpair))
        assertEquals(BluetoothDevice.BOND_NONE, headset.bondState)
    }

    @Test
    fun connectedTabShowsTheEmptyTextWithoutDevices() {
        // With no connected devices, the empty text shows and the list is hidden.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, A2dp(emptyList()))
        val main = start(VoiceRecordMain::class.java)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_list2).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.recyclerviewc).visibility)
    }

    @Test
    fun scanListsTheDevicesFoundAndATapPairs() {
        val main = start(VoiceRecordMain::class.java)
        // newconnected switches to the scan layout, and fab starts discovery on the adapter.
        main.findViewById<View>(R.id.newconnected).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.connectlayout).visibility)
        main.findViewById<View>(R.id.fab).performClick()
        assertTrue(adapter.isDiscovering)
        // BluetoothHelper turns DISCOVERY_STARTED into onScanStarted, which is expected to show
        // progressBar.
        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.progressBar).visibility)

        val speaker = device("66:77:88:99:AA:BB", "Speaker")
        // ACTION_FOUND adds the device to the list's items; the same device found again would be
        // skipped.
        broadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker))
        // DISCOVERY_FINISHED becomes onScanFinished(true): the progress bar hides, and with one
        // item the empty text stays hidden.
        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_list).visibility)
        val row = main.findViewById<RecyclerView>(R.id.list).row(0)
        assertEquals(listOf("Speaker", "66:77:88:99:AA:BB"), texts(row))

        // A created bond is set before the tap, and the tap is then expected to show a pairing
        // ProgressDialog.
        shadowOf(speaker).setCreatedBond(true)
        row.performClick()
        val pairing = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(pairing.isShowing)
        // BOND_BONDED for the device being bonded ends the wait: BluetoothHelper clears
        // bondingDevice and reports failed as false, which closes the dialog.
        broadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        assertFalse(pairing.isShowing)
        assertTrue(texts(main.window.decorView).contains("Succesfully paired with device Speaker!"))

        // Once the adapter lists the speaker as bonded, a second tap gives the already-paired
        // toast instead of a new bond.
        shadowOf(adapter).setBondedDevices(setOf(speaker))
        row.performClick()
        assertEquals(app.getString(R.string.device_already_paired), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedBondIsReportedAndAnEmptyScanShowsTheEmptyText() {
        val main = start(VoiceRecordMain::class.java)
        // A scan that finds nothing leaves the list empty, so empty_list shows.
        main.findViewById<View>(R.id.fab).performClick()
        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        broadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.empty_list).visibility)

        val other = device("11:11:11:11:11:11", "Other")
        // Found after the scan has ended, the device is still added, since BluetoothHelper handles
        // ACTION_FOUND whatever the scan state.
        broadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other))
        shadowOf(other).setCreatedBond(true)
        main.findViewById<RecyclerView>(R.id.list).row(0).performClick()
        // BOND_NONE for the device being bonded is reported as failed, which gives the failure
        // text.
        broadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, other)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE))
        assertTrue(texts(main.window.decorView).contains("Failed pairing with device Other!"))
    }

    @Test
    fun scanningWithBluetoothOffTurnsItOnThenScans() {
        // With the adapter off, the fab goes through scanForDevices' other branch: it sets
        // enablingBluetooth, calls onEnabling and then enable.
        shadowOf(adapter).setEnabled(false)
        val main = start(VoiceRecordMain::class.java)
        main.findViewById<View>(R.id.fab).performClick()
        assertTrue(adapter.isEnabled)
        // STATE_ON while enablingBluetooth is set clears the flag and starts discovery; without
        // this broadcast no scan would begin.
        broadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertTrue(adapter.isDiscovering)
    }
}
