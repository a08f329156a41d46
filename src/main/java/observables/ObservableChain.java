package observables;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * An Observable of the source's items mapped one by one through the step (the presenters chain
 * their feed pages through such steps).
 */
public final class ObservableChain<T, R> extends Observable<R> {
    private final ObservableSource<T> source;
    private final Function<? super T, ? extends R> step;

    public ObservableChain(ObservableSource<T> source, Function<? super T, ? extends R> step) {
        this.source = source;
        this.step = step;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).map(step).subscribe(observer);
    }
}
