/*
 * Keeps an insertion-ordered in-memory map from custom publication id to value. The constructor
 * first loads the saved list through NightEditionLoader, then subscribes to CatalogLoadedEvent on
 * the event bus through BusEventHandler.
 */
package catalog;

import bus.EventBus;
import app.handlers.BusEventHandler;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

public final class NightEditionStore {
    public final AppContext storage;
    public final LinkedHashMap publications;

    public NightEditionStore(AppContext storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        publications = new LinkedHashMap();
        NightEditionLoader loader = new NightEditionLoader(this);
        // subscribe() with no scheduler runs the load on the constructing thread, before the event
        // subscription is added.
        compositeDisposable.add(io.reactivex.Completable.fromAction(loader).subscribe());
        compositeDisposable.add(EventBus.INSTANCE.ofType(CustomCatalogXmlLoader.CatalogLoadedEvent.class).subscribe(new BusEventHandler(this, 2)));
    }

    public final void replacePublications(List<CustomCatalogXmlLoader.Publication> publications) {
        // Clearing first makes the map follow the new list exactly; a repeated id keeps its first
        // position but takes the last value.
        this.publications.clear();
        for (CustomCatalogXmlLoader.Publication publication : publications) {
            this.publications.put(publication.id, publication.value);
        }
    }
}
