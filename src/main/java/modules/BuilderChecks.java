package modules;

import app.util.BuilderPreconditions;

/** The component builders' check that a module without a default was set (AppBootstrap). */
public final class BuilderChecks {
    private BuilderChecks() {
    }

    /** Throws IllegalStateException "&lt;Class&gt; must be set" when the module is null. */
    public static void checkRequirement(Object module, Class<?> type) {
        BuilderPreconditions.requireSet(module, type);
    }
}
