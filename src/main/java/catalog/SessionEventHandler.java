package catalog;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import java.util.ArrayList;

/**
 * A new session (the app coming back, a new token) refreshes each catalog that is due: after its
 * interval, on a language change or when it is empty.
 */
public final class SessionEventHandler implements io.reactivex.functions.Consumer<Object> {
    public static final SessionEventHandler INSTANCE = new SessionEventHandler();

    @Override
    public void accept(Object event) {
        ArrayList<CatalogManager> catalogs;
        synchronized (CatalogRegistry.class) {
            catalogs = new ArrayList<>(CatalogRegistry.catalogs.values());
        }
        for (CatalogManager catalog : catalogs) {
            catalog.refreshIfNeeded(false);
        }
    }
}
