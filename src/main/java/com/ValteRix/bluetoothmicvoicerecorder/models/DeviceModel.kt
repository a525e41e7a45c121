/*
 * Holds a Bluetooth device together with a name and an address, all kept as mutable properties.
 */
package com.ValteRix.bluetoothmicvoicerecorder.models

import android.bluetooth.BluetoothDevice

class DeviceModel(
    var dname: String,
    var address: String,
    var devices: BluetoothDevice
) {






}
