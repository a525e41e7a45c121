// Stand-in for Google Mobile Ads' AdView under the shortened names that the other versions use.
package c.d.b.a.a;

import android.content.Context;

public final class h extends j {
    public h(Context context) {
        super(context);
    }
}
