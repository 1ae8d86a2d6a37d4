// Stand-in for Kotlin's kotlin.Pair under its shrunk name; kotlin.Pair is final, so this holds the
// served Pair it stands for.
package h;

import kotlin.Pair;

public final class i_2<A, B> {
    public final Pair<A, B> pair;

    i_2(Pair<A, B> pair) {
        this.pair = pair;
    }
}
