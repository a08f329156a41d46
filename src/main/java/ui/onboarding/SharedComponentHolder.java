package ui.onboarding;

import app.di4.DaggerAppComponent;

/**
 * Holds the shared component that AppBootstrap publishes: the app's one component graph (the
 * container's root graph, which also serves the other feature components).
 */
public final class SharedComponentHolder {
    public static final class Holder {
        public static DaggerAppComponent component;
    }
}
