// Stand-in for Google Mobile Ads' older interstitial, which the other version's screens use. No ad
// network is reachable here: no ad is ever loaded and every load reports a failure.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports the failure once the caller has set its listener. */
    public void loadAd(AdRequest request) {
        AdListener.reportFailedLoad(() -> listener);
    }

    /** Never: no ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Never: no ad is loading. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}
