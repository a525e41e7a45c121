/*
 * Stateless singleton video size listener; size changes are received and ignored.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import android.media.MediaPlayer

internal object NoOpTaskVideoSizeListener : MediaPlayer.OnVideoSizeChangedListener {

    override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
    }
}
