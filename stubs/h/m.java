// Stand-in for Kotlin's kotlin.TuplesKt under its shrunk name: a = to; hands on to TuplesKt.
package h;

import kotlin.TuplesKt;

public final class m {
    public static <A, B> i_2<A, B> a(A first, B second) {
        return new i_2<>(TuplesKt.to(first, second));
    }
}
