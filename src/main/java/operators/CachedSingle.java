package operators;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A Single of what a Callable returns: the call runs on each subscription, on the subscribing
 * thread (use subscribeOn to move it); an exception of the call is the Single's error.
 */
public final class CachedSingle<T> extends Single<T> {
    public final Callable<? extends T> callable;

    public CachedSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>fromCallable(callable).subscribe(observer);
    }
}
