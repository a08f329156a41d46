/*
 * Each get call builds a fresh Key; the shared factory lives in Holder.
 */
package nm;

import javax.inject.Provider;

/** Makes nm.Key for ServiceComponent's view-model map. */
public final class Factory implements Provider<Key> {

    public static final class Holder {
        public static final Factory INSTANCE = new Factory();
    }

    @Override
    public Key get() {
        return new Key();
    }
}
