package catalog;

import io.reactivex.disposables.CompositeDisposable;

/** The app-wide subscriptions of the catalog's event handlers (UserEventHandler, SessionEventHandler). */
public final class EventSubscriptions {
    public static final CompositeDisposable disposables = new CompositeDisposable();
}
