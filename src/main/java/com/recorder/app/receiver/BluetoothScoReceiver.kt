package com.recorder.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

/**
 * Follows AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED and calls back with whether the SCO link to
 * the headset is connected. A missing state counts as not connected.
 */
class BluetoothScoReceiver(private val callback: (Boolean) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR)
        callback(state == AudioManager.SCO_AUDIO_STATE_CONNECTED)
    }
}
