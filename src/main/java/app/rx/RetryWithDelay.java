package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * A retryWhen handler: each error schedules a retry after retryDelayMillis while the count,
 * incremented first, stays below maxRetries (so maxRetries 3 gives two retries); then the error
 * is passed on. The count is never reset.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    public final int maxRetries;
    public final long retryDelayMillis;
    public int retryCount;

    public RetryWithDelay(int maxRetries, long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> ++retryCount < maxRetries
                ? Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                : Flowable.error(error));
    }
}
