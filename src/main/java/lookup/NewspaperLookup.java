package lookup;

import app.di2.AppContainer;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.Single;

/** Finds a title in a service's catalog, on a worker thread (fails when the catalog has no such title). */
public final class NewspaperLookup {
    private NewspaperLookup() {
    }

    public static Single<Publication> findNewspaper(Service service, String cid) {
        return Single.fromCallable(() -> AppContainer.getInstance().getNewspaperProvider()
                .findPublication(service != null ? service.getName() : null, cid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
