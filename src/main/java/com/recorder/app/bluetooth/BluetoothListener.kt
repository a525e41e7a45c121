package com.recorder.app.bluetooth

/**
 * What the Bluetooth screen hears from BluetoothHelper and its device list.
 */
interface BluetoothListener {
    fun onScanStarted()

    fun onScanFinished(success: Boolean)

    fun onDeviceClicked(item: Any)

    /**
     * failed is true when the bond with the device was not made.
     */
    fun onPairingResult(failed: Boolean, item: Any)

    /**
     * Told before the adapter is asked to turn on; the scan follows once it is on.
     */
    fun onEnabling() {
    }
}
