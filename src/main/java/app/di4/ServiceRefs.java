package app.di4;

import app.util.EventLogger;

import session.SessionStore;

/**
 * Both fields start null, and nothing in this class sets them.
 */
public final class ServiceRefs {

    public EventLogger eventLogger;
    public SessionStore sessionStore;
}
