// Stand-in for RxJava 3's io.reactivex.rxjava3.observers.DisposableObserver under its shrunk name:
// f = onNext, b = onError, a = onComplete; the served DisposableObserver does the rest.
package g.a.a.g;

import io.reactivex.rxjava3.observers.DisposableObserver;

public abstract class a<T> extends DisposableObserver<T> {
    public abstract void f(T t);

    public abstract void b(Throwable e);

    public abstract void a();

    @Override
    public final void onNext(T t) {
        f(t);
    }

    @Override
    public final void onError(Throwable e) {
        b(e);
    }

    @Override
    public final void onComplete() {
        a();
    }
}
