package app.handlers;

import android.content.Context;
import catalog.NightEditionStore;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.squareup.moshi.Moshi;

/**
 * Bus event consumers, picked by kind. Kind 2: a NightEditionStore takes the custom catalog of a
 * CatalogLoadedEvent and saves it where NightEditionLoader reads it.
 */
public final class BusEventHandler implements io.reactivex.functions.Consumer {
    public final Object target;
    public final int kind;

    public BusEventHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object event) {
        NightEditionStore store = (NightEditionStore) target;
        CustomCatalogXmlLoader.CatalogLoadedEvent loaded = (CustomCatalogXmlLoader.CatalogLoadedEvent) event;
        store.replacePublications(loaded.publications);
        String json = new Moshi.Builder().build().adapter(store.storage.converter).toJson(loaded.publications);
        store.storage.context.getSharedPreferences("NightEditionStorage", Context.MODE_PRIVATE).edit().putString("data", json).apply();
    }
}
