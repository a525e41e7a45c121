package com.recorder.app.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.recorder.app.adapter.RecyclerViewAdapter

/**
 * Scans for devices and follows the adapter's broadcasts: found devices go into the list's items,
 * and the list's callback hears when a scan starts and ends and how a bond with bondingDevice
 * turned out. A scan asked for while the adapter is off turns it on first.
 */
class BluetoothHelper(
    activity: Activity,
    val bluetoothAdapter: BluetoothAdapter,
    val listener: RecyclerViewAdapter
) : BroadcastReceiver() {
    var bondingDevice: BluetoothDevice? = null
    var enablingBluetooth = false

    init {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        activity.registerReceiver(this, filter)
    }

    fun scanForDevices() {
        if (bluetoothAdapter.isEnabled) {
            startDiscovery()
        } else {
            enablingBluetooth = true
            listener.callback.onEnabling()
            bluetoothAdapter.enable()
        }
    }

    /**
     * Drops the devices of an earlier scan. A scan that cannot start is reported as a failed one.
     */
    fun startDiscovery() {
        listener.items.clear()
        listener.notifyDataSetChanged()
        if (!bluetoothAdapter.startDiscovery()) {
            listener.callback.onScanFinished(false)
        }
    }

    fun cancelDiscovery() {
        bluetoothAdapter.cancelDiscovery()
    }

    /**
     * Called when the screen stops or comes back: a scan still running is cancelled, and its end is
     * reported through the discovery broadcast.
     */
    fun updateState() {
        if (bluetoothAdapter.isDiscovering) {
            cancelDiscovery()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (enablingBluetooth && state == BluetoothAdapter.STATE_ON) {
                    enablingBluetooth = false
                    startDiscovery()
                }
            }
            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> listener.callback.onScanStarted()
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> listener.callback.onScanFinished(true)
            BluetoothDevice.ACTION_FOUND -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                if (device !in listener.items) {
                    listener.items.add(device)
                    listener.notifyItemInserted(listener.items.size - 1)
                }
            }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                if (device == null || device != bondingDevice) return
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                if (state == BluetoothDevice.BOND_BONDED || state == BluetoothDevice.BOND_NONE) {
                    Log.d("BluetoothManager", "Bond with ${describe(device)}: $state")
                    bondingDevice = null
                    listener.callback.onPairingResult(state == BluetoothDevice.BOND_NONE, device)
                }
            }
        }
    }

    companion object {
        fun describe(device: BluetoothDevice): String = "${device.name} [${device.address}]"
    }
}
