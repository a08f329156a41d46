package reactive;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

/**
 * Keeps the first successful answer of a request under a key: later subscribers get it without a
 * new request. Failures are not kept.
 */
public final class RxCache {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> cache(String key) {
        return upstream -> Single.defer(() -> {
            Object value = values.get(key);
            return value != null ? Single.just((T) value) : upstream.doOnSuccess(result -> values.put(key, result));
        });
    }
}
