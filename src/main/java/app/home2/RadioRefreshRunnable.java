/*
 * Shared stateless Action that asks the application container's media store to refresh each time
 * it runs.
 */
package app.home2;

import app.di2.AppContainer;
import io.reactivex.functions.Action;

public final class RadioRefreshRunnable implements Action {
    public static final RadioRefreshRunnable INSTANCE = new RadioRefreshRunnable();

    @Override
    public final void run() {
        AppContainer.getInstance().getMediaStore().refresh();
    }

}
