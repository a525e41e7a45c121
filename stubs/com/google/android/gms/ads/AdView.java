// Stand-in for Google Mobile Ads' banner. No ad network is reachable here: the banner stays an
// empty view and every load reports a failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports the failure once the caller has set its listener, as a real load would. */
    public void loadAd(AdRequest request) {
        AdListener.reportFailedLoad(() -> listener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
