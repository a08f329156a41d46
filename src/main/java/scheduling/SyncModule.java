package scheduling;

/**
 * The sync module of the app's dependency components (app.setup): it provides nothing of its own
 * (session.SessionStore is the same empty module in app/di4).
 */
public final class SyncModule {
}
