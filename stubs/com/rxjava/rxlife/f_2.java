// Stand-in for com.rxjava.rxlife.ObservableLife under its shrunk name f_2: a = subscribe(onNext, onError),
// c = subscribe(observer), handing on to ObservableLife.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public final class f_2<T> extends ObservableLife<T> {
    f_2(Observable<T> upstream, LifecycleOwner owner) {
        super(upstream, owner);
    }

    public Disposable a(g.a.a.e.c<? super T> onNext, g.a.a.e.c<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }

    public Disposable c(g.a.a.g.a<? super T> observer) {
        return subscribe(observer::f, observer::b, observer::a);
    }
}
