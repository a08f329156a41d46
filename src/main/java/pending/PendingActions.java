package pending;

import java.util.HashMap;
import java.util.Map;

import bus.EventBus;
import events.ServicePair;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * An action put off until the user has signed in: it is kept under the sign-in event (a service
 * change) and run once when that event arrives; a cancelled sign-in removes it.
 */
public final class PendingActions {
    public final Map<Class<?>, Runnable> actions = new HashMap<>();
    public final int kind;
    public Disposable subscription;

    public PendingActions(int kind) {
        this.kind = kind;
    }

    public void enqueue(Runnable action) {
        actions.put(ServicePair.class, action);
        if (subscription == null) {
            subscription = EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
                Runnable pending = actions.remove(ServicePair.class);
                if (pending != null) {
                    pending.run();
                }
            });
        }
    }
}
