/*
 * Wraps each observer in a PendingObserver that forwards a change only after setValue() has marked
 * it pending. A value held when observing starts is therefore not delivered. A value set while the
 * owner is inactive stays marked and arrives once the owner becomes active.
 */
package app.core;

import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each value passed to setValue() reaches each observer at most once; values it already saw are not
 * replayed.
 */
public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    /**
     * Each wrapper registered through observe(). setValue() marks every one, and removeObserver()
     * searches them.
     */
    public final ArraySet<PendingObserver<? super T>> pendingObservers = new ArraySet<>(0);

    @Override
    public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // The wrapper, not the caller's observer, is registered, so removeObserver() must map back to it.
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.observe(lifecycleOwner, pendingObserver);
    }

    @Override
    public final void removeObserver(Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // An argument that is itself a registered wrapper is removed directly. Otherwise the loop
        // below looks for the wrapper holding the caller's observer.
        if (this.pendingObservers.remove(observer)) {
            super.removeObserver(observer);
            return;
        }
        Iterator<PendingObserver<? super T>> iterator = this.pendingObservers.iterator();
        while (true) {
            Iterator setIterator = iterator;
            if (setIterator.hasNext()) {
                PendingObserver pendingObserver = (PendingObserver) setIterator.next();
                // Only the first matching wrapper is removed. If the same observer was passed to
                // observe() twice, its other wrapper stays registered.
                if (Intrinsics.areEqual(pendingObserver.observer, observer)) {
                    setIterator.remove();
                    super.removeObserver(pendingObserver);
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void setValue(T t) {
        Iterator<PendingObserver<? super T>> iterator = this.pendingObservers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                PendingObserver pendingObserver = (PendingObserver) iterator.next();
                // Marking must come before super.setValue(), because LiveData dispatches to active
                // observers inside that call. Marking afterwards would make active observers skip
                // this value.
                pendingObserver.pending = true;
            } else {
                super.setValue(t);
                return;
            }
        }
    }

    public static final class PendingObserver<T> implements Observer<T> {
        public final Observer<T> observer;
        public boolean pending;

        public PendingObserver(Observer<T> observer) {
            Intrinsics.checkNotNullParameter(observer, "observer");
            this.observer = observer;
        }

        @Override
        public final void onChanged(T t) {
            // A wrapper fresh from observe() is not pending. Delivery clears the mark, so each
            // value is forwarded to this observer at most once.
            if (this.pending) {
                this.pending = false;
                this.observer.onChanged(t);
            }
        }
    }
}
