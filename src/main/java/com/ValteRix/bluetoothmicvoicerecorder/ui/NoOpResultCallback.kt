/*
 * Ads SDK initialization listener that ignores the completion status, so initialization can start
 * without any reaction to its outcome.
 */
package com.ValteRix.bluetoothmicvoicerecorder.ui

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class NoOpResultCallback : OnInitializationCompleteListener {

    override fun onInitializationComplete(result: InitializationStatus) {
    }
}
