/*
 * Declares a constant initial state of 0 and a holder with a static slot for one Bootstrap
 * instance.
 */
package app.di4;

public interface Bootstrap {

    int INITIAL_STATE = computeInitialState();

    static int computeInitialState() {
        return 0;
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static Bootstrap instance;
    }
}
