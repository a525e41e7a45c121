// Stand-in for Google Mobile Ads' banner view under the shortened names that the other versions
// use. No ad network is reachable here: the banner stays an empty view and every load reports a
// failure to its listener.
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class j extends FrameLayout {
    private c_2 listener;

    public j(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad: reports the failure once the caller has set its listener, as a real load would. */
    public void b(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.u(new n());
            }
        });
    }

    /** Destroys the banner. */
    public void a() {
    }

    /** Pauses the banner. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }
}
