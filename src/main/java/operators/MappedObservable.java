package operators;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * An Observable of a request's outcome: the single's value is mapped to a Completable (the mapper
 * tells success from failure, e.g. by the response's status), and the observable completes when
 * that completes or fails with its error. It emits no items.
 */
public final class MappedObservable extends Observable<Object> {
    public final SingleSource source;
    public final Function mapper;

    public MappedObservable(SingleSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void subscribeActual(Observer<? super Object> observer) {
        Single<Object> single = Single.wrap(source);
        Completable completable = single.flatMapCompletable(value -> (CompletableSource) mapper.apply(value));
        completable.toObservable().subscribe(observer);
    }
}
