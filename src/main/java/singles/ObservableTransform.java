package singles;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * A Single of the source's value passed through the transform.
 */
public final class ObservableTransform<T, R> extends Single<R> {
    private final SingleSource<T> source;
    private final Function<? super T, ? extends R> transform;

    public ObservableTransform(SingleSource<T> source, Function<? super T, ? extends R> transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).map(transform).subscribe(observer);
    }
}
