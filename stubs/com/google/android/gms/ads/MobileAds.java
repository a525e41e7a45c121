// Stand-in for Google Mobile Ads: no ad network is reachable here, so nothing loads and every load
// reports a failure through the callback that the caller gave.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /** There is nothing to initialise here, and the listener is not called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
