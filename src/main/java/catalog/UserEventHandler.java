package catalog;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import java.util.ArrayList;

/**
 * A change of the signed-in user changes what each service offers, so every catalog is refreshed
 * now.
 */
public final class UserEventHandler implements io.reactivex.functions.Consumer<Object> {
    public static final UserEventHandler INSTANCE = new UserEventHandler();

    @Override
    public void accept(Object event) {
        ArrayList<CatalogManager> catalogs;
        synchronized (CatalogRegistry.class) {
            catalogs = new ArrayList<>(CatalogRegistry.catalogs.values());
        }
        for (CatalogManager catalog : catalogs) {
            catalog.refreshIfNeeded(true);
        }
    }
}
