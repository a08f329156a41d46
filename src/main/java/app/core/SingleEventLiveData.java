package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import java.util.Iterator;

/**
 * Each value passed to l() reaches each observer at most once; values it already saw are not
 * replayed.
 */
public final class SingleEventLiveData<T> extends androidx.lifecycle.f0<T> {
    public final v.c_2<PendingObserver<? super T>> pendingObservers = new v.c_2<>(0);

    @Override
    public final void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        eq.i.f(lifecycleOwner, "owner");
        eq.i.f(observer, "observer");
        // The wrapper, not the caller's observer, is registered, so j() must map back to it.
        PendingObserver pendingObserver = new PendingObserver(observer);
        this.pendingObservers.add(pendingObserver);
        super.observe(lifecycleOwner, pendingObserver);
    }

    @Override
    public final void j(Observer<? super T> observer) {
        eq.i.f(observer, "observer");
        // Accepts either the wrapper itself or the original observer; only the first matching
        // wrapper is removed.
        if (eq.e0_2.a(this.pendingObservers).remove(observer)) {
            super.j(observer);
            return;
        }
        Iterator<PendingObserver<? super T>> iterator = this.pendingObservers.iterator();
        while (true) {
            v.f_2.a_2 setIterator = (v.f_2.a_2) iterator;
            if (setIterator.hasNext()) {
                PendingObserver pendingObserver = (PendingObserver) setIterator.next();
                if (eq.i.a(pendingObserver.observer, observer)) {
                    setIterator.remove();
                    super.j(pendingObserver);
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void l(T t) {
        // Flags every current wrapper before dispatch; an observer added later starts unflagged
        // and never gets an earlier value.
        Iterator<PendingObserver<? super T>> iterator = this.pendingObservers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                PendingObserver pendingObserver = (PendingObserver) iterator.next();
                pendingObserver.pending = true;
            } else {
                super.l(t);
                return;
            }
        }
    }

    public static final class PendingObserver<T> implements Observer<T> {
        public final Observer<T> observer;
        public boolean pending;

        public PendingObserver(Observer<T> observer) {
            eq.i.f(observer, "observer");
            this.observer = observer;
        }

        @Override
        public final void onChanged(T t) {
            // Clearing pending first drops any repeated dispatch of the same value.
            if (this.pending) {
                this.pending = false;
                this.observer.onChanged(t);
            }
        }
    }
}
