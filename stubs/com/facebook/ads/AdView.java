// Stand-in for Facebook's audience network banner: an empty view, since no ad network is
// reachable here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Nothing loads; no listener is set on the banners here. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
