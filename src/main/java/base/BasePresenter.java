package base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screens' presenters: holds the subscriptions a presenter starts, so that its view can
 * drop them all when it goes away.
 */
public abstract class BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void dispose() {
        disposables.clear();
    }
}
