// Stand-in for com.rxjava.rxlife.RxLife under its shrunk name h_2: c (toMain) gives the shrunk
// ObservableLife f_2, which hands on to ObservableLife.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
