/*
 * Provider whose get() builds a new ScreenKey on each call; Holder.INSTANCE is one shared factory,
 * created when Holder is first loaded.
 */
package app.ui4;

import javax.inject.Provider;

/** Makes app.ui4.ScreenKey for ServiceComponent's view-model map. */
public final class ScreenFactory implements Provider<ScreenKey> {

    public static final class Holder {
        public static final ScreenFactory INSTANCE = new ScreenFactory();
    }

    @Override
    public ScreenKey get() {
        return new ScreenKey();
    }
}
