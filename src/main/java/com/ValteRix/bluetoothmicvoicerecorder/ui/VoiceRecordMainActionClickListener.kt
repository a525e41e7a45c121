/*
 * Handles clicks on the main recorder screen, choosing the behaviour by the action code given at
 * construction. Every case casts target to VoiceRecordMain, so a listener built with another
 * target fails with ClassCastException only when it is clicked. Codes 0, 1, 8, 9 and 10 open store
 * listings through ACTION_VIEW market URIs, and 2 closes the share dialog and the activity. Codes
 * 3 and 4 switch between two panels, 5 steps Bluetooth through enable, discover and cancel, 6
 * starts recording after a storage permission check, and 7 plays the last recording.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.google.android.material.snackbar.Snackbar
import com.recorder.app.bluetooth.BluetoothHelper

/**
 * The action code is read on each click, and target is held as Any and cast inside each branch.
 */
internal class VoiceRecordMainActionClickListener(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        val id: Int = this.action
        when (id) {
            0 -> {
                (target as VoiceRecordMain).startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.examplestudio.uninstalappremover")))
            }
            1 -> {
                val main = target as VoiceRecordMain
                main.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + main.packageName)))
            }
            2 -> {
                val main = target as VoiceRecordMain
                // The share dialog is dismissed before finish() so its window is closed while the
                // activity still exists.
                main.shareDialog.dismiss()
                main.finish()
            }
            3 -> {
                val main = target as VoiceRecordMain
                // Cases 3 and 4 are mirror images: the highlighted indicator line and the visible
                // layout swap together, so a change to one case needs the matching change in the
                // other.
                main.line1.setBackgroundColor(main.getResources().getColor(R.color.white))
                main.line2.setBackgroundColor(main.getResources().getColor(R.color.colorPrimary))
                main.connectedLayout.setVisibility(View.VISIBLE)
                main.connectLayout.setVisibility(View.GONE)
            }
            4 -> {
                val main = target as VoiceRecordMain
                main.line1.setBackgroundColor(main.getResources().getColor(R.color.colorPrimary))
                main.line2.setBackgroundColor(main.getResources().getColor(R.color.white))
                main.connectedLayout.setVisibility(View.GONE)
                main.connectLayout.setVisibility(View.VISIBLE)
            }
            5 -> {
                val main = target as VoiceRecordMain
                // Each tap makes one step of a three-way cycle: if the adapter is off, it is
                // enabled; if it is on and idle, discovery starts; if it is discovering, discovery
                // is cancelled. The Snackbar duration -1 is LENGTH_SHORT.
                if (!main.bluetooth.bluetoothAdapter.isEnabled()) {
                    Snackbar.make(view, R.string.enabling_bluetooth, -1).show()
                    val manager: BluetoothHelper = main.bluetooth
                    // The flag and the onEnabling callback are set before the enable request is
                    // made, so listeners learn that enabling is underway first.
                    manager.enablingBluetooth = true
                    Log.d("BluetoothManager", "Enabling Bluetooth.")
                    manager.listener.callback.onEnabling()
                    manager.bluetoothAdapter.enable()
                } else if (!main.bluetooth.bluetoothAdapter.isDiscovering()) {
                    Snackbar.make(view, R.string.device_discovery_started, -1).show()
                    main.bluetooth.startDiscovery()
                } else {
                    Snackbar.make(view, R.string.device_discovery_stopped, -1).show()
                    main.bluetooth.cancelDiscovery()
                }
            }
            6 -> {
                val main = target as VoiceRecordMain
                try {
                    var ivrecord: Button = (main.findViewById<View>(R.id.btn_record) as Button)
                    // The record button is disabled up front and re-enabled only on the path where
                    // a permission is missing, so after startRecording it stays disabled.
                    ivrecord.setEnabled(false)
                    val result3: Int = ContextCompat.checkSelfPermission(main.applicationContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    val result2: Int = ContextCompat.checkSelfPermission(main.applicationContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                    // Recording starts only when both storage permissions are granted.
                    if (result3 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
                        // The return skips the re-enable and the permission request below.
                        main.startRecording()
                        return
                    }
                    ivrecord = (main.findViewById<View>(R.id.btn_record) as Button)
                    ivrecord.setEnabled(true)
                    // The button is re-enabled so that another tap can retry once permissions have
                    // been requested.
                    main.requestStoragePermissions()
                } catch (e: Exception) {
                    // Any exception in this case is logged under the "recorder" tag and is not
                    // rethrown from the click.
                    Log.e("recorder", e.toString())
                }
            }
            7 -> {
                val main = target as VoiceRecordMain
                // A null recordedFile means there is no recording to play, so only a toast is
                // shown.
                if (main.recordedFile != null) {
                    // The action is assigned before showAdOrRun is called, so it already holds
                    // "a2" during that call.
                    main.action = "a2"
                    main.showAdOrRun()
                } else {
                    main.showToast("No audio files to play")
                }
            }
            8 -> (target as VoiceRecordMain).startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.examplestudio.bluetoothdevicemanager")))
            9 -> (target as VoiceRecordMain).startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.examplestudio.flipimagemirrorimage")))
            10 -> (target as VoiceRecordMain).startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.examplestudio.imageconverter")))
            else -> throw NullPointerException()
        }
    }
}
