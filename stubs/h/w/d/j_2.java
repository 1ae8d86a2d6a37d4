// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics under its shrunk name: a = areEqual,
// b = checkExpressionValueIsNotNull, d = checkNotNullExpressionValue, e = checkNotNullParameter,
// t = throwUninitializedPropertyAccessException; hands on to the served Intrinsics.
package h.w.d;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void t(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
