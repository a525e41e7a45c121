// Shortened name used by the other version's VoiceRecordMain for Kotlin's String.equals with an
// ignore-case flag (kotlin.text.StringsKt); handed on to it.
package c.d.b.a.b.l;

import kotlin.text.StringsKt;

public final class d_2 {
    private d_2() {
    }

    /** Bit 2 of mask means the flag was left at its default, false. */
    public static boolean l(String a, String b, boolean ignoreCase, int mask) {
        return StringsKt.equals(a, b, (mask & 2) == 0 && ignoreCase);
    }
}
