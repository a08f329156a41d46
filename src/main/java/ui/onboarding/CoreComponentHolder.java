package ui.onboarding;

import app.util.CoreComponent;

/** Holds the core component that AppBootstrap builds (null before start-up). */
public final class CoreComponentHolder {
    public static final class Holder {
        public static CoreComponent component;
    }
}
