/*
 * Builds a filter from FilterFactory.createAllFilter and narrows it to the manager's service. It
 * then returns what the app container's newspaper provider yields for that filter. The provider is
 * looked up on whatever thread runs call.
 */
package catalog;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.concurrent.Callable;

/**
 * The publications stored for an offline service, whose latest issues are then asked for.
 */
public final class LocalItemsTask implements Callable {
    public final CatalogManager manager;
    public final int kind;

    public LocalItemsTask(CatalogManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        NewspaperFilter filter = FilterFactory.createAllFilter();
        filter.setService(manager.service);
        return AppContainer.getInstance().getNewspaperProvider().filter(filter);
    }
}
