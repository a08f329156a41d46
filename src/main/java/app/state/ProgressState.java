package app.state;

import app.core.MutableRef;

public final class ProgressState {

    /**
     * LOCK carries no state, and instance is a replaceable static.
     */
    public static final Lock2 LOCK = new Lock2();
    public static ProgressState instance = new ProgressState();

    /**
     * Busy, refresh and error states are kept in separate holders.
     */
    public final op.a_2<Boolean> busyState;
    public final op.a_2<Boolean> refreshState;
    public final op.a_2<MutableRef<Throwable>> errorState;

    public ProgressState() {
        this.busyState = new op.a_2<>();
        this.refreshState = new op.a_2<>();
        this.errorState = new op.a_2<>();
    }

    public static final class Lock2 {

        public Lock2() {
        }
    }
}
