/*
 * Action that asks the app container's media store to refresh. Loader.load runs it after the gift
 * request completes.
 */
package app.deeplink;

import app.di2.AppContainer;

import io.reactivex.functions.Action;

public final class RefreshAction implements Action {

    public static final RefreshAction INSTANCE = new RefreshAction();

    @Override
    public final void run() {
        AppContainer.getInstance().getMediaStore().refresh();
    }
}
