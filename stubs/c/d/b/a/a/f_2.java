// Stand-in for Google Mobile Ads' AdSize under the shortened names that the other versions use.
package c.d.b.a.a;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** The anchored adaptive banner size for a width in dp. */
    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
