package session;

/**
 * Module of the extras component (SyncModule in AppBootstrap): it holds no state, the component
 * only checks that it is there before its providers use it.
 */
public final class SessionStore {
}
