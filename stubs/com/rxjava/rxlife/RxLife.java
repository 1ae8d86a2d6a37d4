// Stand-in for RxLife's com.rxjava.rxlife.RxLife (not served). toMain(owner) is the converter that
// turns an Observable into an ObservableLife bound to owner, delivering on the main thread.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
