package com.ValteRix.bluetoothmicvoicerecorder.adapter

import android.bluetooth.BluetoothDevice

object PairUnPair {
    /**
     * Removes the bond with the device. BluetoothDevice.removeBond is not in the public SDK, so it
     * is reached by reflection; a failure is thrown to the caller.
     */
    fun unPaireBTDevice(device: BluetoothDevice) {
        device.javaClass.getMethod("removeBond").invoke(device)
    }
}
