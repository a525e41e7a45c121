// Shortened name used by the other versions' screens for a helper that reads a display's metrics;
// handed on to Display.getMetrics.
package c.c.a.a;

import android.util.DisplayMetrics;
import android.view.Display;

public final class a_2 {
    private a_2() {
    }

    public static DisplayMetrics m(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
