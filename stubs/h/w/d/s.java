// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef under its shrunk name: a mutable holder
// whose field a is element.
package h.w.d;

public final class s<T> {
    public T a;
}
