// Shortened name used by the other versions' screens for Kotlin's null-check helpers
// (kotlin.jvm.internal.Intrinsics); handed on to them.
package d.g.b;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    private a_2() {
    }

    /** Checks that an expression is not null. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws for a null value. */
    public static void c() {
        Intrinsics.throwNpe();
    }

    /** Throws for a parameter that is null. */
    public static void d(String parameter) {
        Intrinsics.checkNotNullParameter(null, parameter);
    }

    /** Throws for a property that is not initialised. */
    public static void e(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
