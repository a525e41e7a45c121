// Shortened name used by the other versions' screens for AndroidX's ActivityCompat; handed on to it.
package b.h.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a_2 {
    private a_2() {
    }

    /** ActivityCompat.requestPermissions. */
    public static void j(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
