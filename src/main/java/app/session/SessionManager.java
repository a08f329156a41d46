package app.session;

import config.AppContext;

/** The user's sign-in session, kept in the app's settings (AppContext.hasSession/clearSession). */
public final class SessionManager {
    public final AppContext settings;

    public SessionManager(AppContext settings) {
        this.settings = settings;
    }
}
