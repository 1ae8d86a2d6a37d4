// Part of the RxHttp stand-in (not served): the Observable that RxHttp.b/c return; g is RxJava's to()
// under the shrunk name the Java callers use (the Kotlin callers use to()).
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableCall<T> extends Observable<T> {
    private final Observable<T> source;

    ObservableCall(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public <R> R g(ObservableConverter<T, ? extends R> converter) {
        return to(converter);
    }
}
