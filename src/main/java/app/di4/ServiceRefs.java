/*
 * Pairs a LoadingHolder with a SessionStore in two public fields.
 */
package app.di4;

import util.LoadingHolder;

import session.SessionStore;

public final class ServiceRefs {

    public LoadingHolder eventLogger;
    public SessionStore sessionStore;
}
