package base;

import android.content.Context;

import app.di2.AppContainer;

/** The application's context for code that has none at hand (the search view model's strings). */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public Context context;

    private AppHolder() {
    }

    /** The holder, with the context of the app's container. */
    public static AppHolder getInstance() {
        INSTANCE.context = AppContainer.getInstance().context;
        return INSTANCE;
    }
}
