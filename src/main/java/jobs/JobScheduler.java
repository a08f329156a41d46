package jobs;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the app's jobs in the background: one registration per key (scheduling a key again replaces
 * the earlier run), each after its delay.
 */
public final class JobScheduler {
    /** When a job runs: after delayMillis. */
    public static final class Params {
        public final long delayMillis;

        public Params(long delayMillis) {
            this.delayMillis = delayMillis;
        }
    }

    private final Map<String, Disposable> registrations = new HashMap<>();

    public synchronized Disposable schedule(String key, Params params, Runnable task) {
        Disposable earlier = registrations.remove(key);
        if (earlier != null) {
            earlier.dispose();
        }
        Disposable registration = Schedulers.io().scheduleDirect(task, params != null ? params.delayMillis : 0L, TimeUnit.MILLISECONDS);
        registrations.put(key, registration);
        return registration;
    }
}
