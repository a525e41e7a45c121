// Shortened name used by the other versions' screens for AndroidX's AppCompatActivity; handed on to it.
package b.b.k;

public class h extends androidx.appcompat.app.AppCompatActivity {
}
