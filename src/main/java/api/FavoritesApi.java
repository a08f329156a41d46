package api;

import app.di2.AppContainer;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import database.NewspaperProvider;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;

/** The user's favourite titles of a service, as the catalog keeps them (is_favorite). */
public final class FavoritesApi {
    public final NewspaperProvider provider = AppContainer.getInstance().getNewspaperProvider();

    /** The cids of the service's favourite titles (filter: the catalog filter to start from, or null). */
    public Single<List<String>> getFavorites(Service service, NewspaperFilter filter) {
        return Single.fromCallable(() -> {
            NewspaperFilter favorites = filter != null ? filter.clone() : new NewspaperFilter(NewspaperFilter.Mode.Favorites);
            favorites.mode = NewspaperFilter.Mode.Favorites;
            if (service != null) {
                favorites.setService(service);
            }
            List<String> cids = new ArrayList<>();
            for (Publication publication : provider.filter(favorites)) {
                cids.add(publication.cid);
            }
            return cids;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public Completable setFavorite(Service service, String cid, boolean favorite) {
        return Completable.fromAction(() -> provider.setFavorite(cid, service, favorite));
    }
}
