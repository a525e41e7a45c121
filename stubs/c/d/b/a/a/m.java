// Stand-in for Google Mobile Ads' interstitial under the shortened names that the other versions
// use. No ad network is reachable here: no ad is ever loaded and every load reports a failure.
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class m {
    private c_2 listener;

    public m(Context context) {
    }

    /** Sets the ad unit. */
    public void e(String adUnitId) {
    }

    /** Sets the listener. */
    public void d(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports the failure once the caller has set its listener. */
    public void c(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.u(new n());
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Whether an ad is loading: never. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void g() {
    }
}
