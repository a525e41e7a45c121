// Stand-in for Google Mobile Ads' MobileAds under the shortened names that the other versions use.
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.a.a0.c_2;

public final class p {
    private p() {
    }

    /** Initialises the ads SDK; there is nothing to initialise here, and the listener is not called. */
    public static void m(Context context, c_2 listener) {
    }
}
