package app.catalog;

import app.di2.AppContainer;

/**
 * Supplies the document repository from the app container.
 */
public final class SettingsSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /** Reusable singleton instance. */
    public static final SettingsSupplier INSTANCE;

    /**
     * Fetches the document repository from the app container.
     *
     * @return the document repository.
     */
    @Override
    public final Object invoke() {
        // Reads the container on every call. This class keeps no copy of the repository.
        return AppContainer.getInstance().getDocumentRepository();
    }

    public SettingsSupplier() {
        super(0);
    }

    static {
        // One shared instance, created when the class is initialised.
        SettingsSupplier instance = new SettingsSupplier();
        INSTANCE = instance;
    }
}
