// Stand-in for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker under its shrunk name: a type
// that only marks a synthetic constructor parameter and is never made.
package h.w.d;

public final class g_2 {
}
