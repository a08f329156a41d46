package register;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import java.util.List;

/**
 * After an offline service's catalog update: fetches its latest issues, stores them and hands on the
 * catalog list.
 */
public final class OfflineMapper implements io.reactivex.functions.Function {
    public final CatalogManager manager;
    public final int kind;

    public OfflineMapper(CatalogManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object catalog) {
        return manager.fetchItems().map(items -> {
            manager.saveItems((List) items);
            return catalog;
        });
    }
}
