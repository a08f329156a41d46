/*
 * Shared holder of three BehaviorSubjects for busy, refresh and error state. Each replays its
 * latest value to new subscribers, but all start empty, so nothing is emitted before the first
 * onNext.
 */
package app.state;

import app.core.MutableRef;
import io.reactivex.subjects.BehaviorSubject;

public final class ProgressState {

    public static final Lock2 LOCK = new Lock2();
    public static ProgressState instance = new ProgressState();

    public final BehaviorSubject<Boolean> busyState;
    public final BehaviorSubject<Boolean> refreshState;
    public final BehaviorSubject<MutableRef<Throwable>> errorState;

    public ProgressState() {
        this.busyState = BehaviorSubject.create();
        this.refreshState = BehaviorSubject.create();
        this.errorState = BehaviorSubject.create();
    }

    public static final class Lock2 {

        public Lock2() {
        }
    }
}
