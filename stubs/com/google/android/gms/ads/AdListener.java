// Stand-in for Google Mobile Ads' AdListener.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    /**
     * How every load here ends, since no ad network is reachable: a failure, reported on the main
     * thread to the listener that the caller has set by then, if any.
     */
    static void reportFailedLoad(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
