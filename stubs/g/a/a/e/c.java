// Stand-in for RxJava 3's io.reactivex.rxjava3.functions.Consumer under its shrunk name: a is accept.
package g.a.a.e;

import io.reactivex.rxjava3.functions.Consumer;

public interface c<T> extends Consumer<T> {
    void a(T t);

    @Override
    default void accept(T t) {
        a(t);
    }
}
