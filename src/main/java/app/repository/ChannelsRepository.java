package app.repository;

import app.catalog.NewspaperCache;
import app.core.Resource;
import app.core.ResourceReader;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The channels the picker offers: the publications (by cid) the home feed was opened with, read
 * from the stored catalog. sourcesResult holds the last answer; the loader's lists are cached per
 * filter.
 */
public final class ChannelsRepository {
    public final ResourceReader context;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final NewspaperCache loader = new NewspaperCache();
    public final HashMap<NewspaperFilter, Resource<List<Publication>>> cache = loader.results;
    public Resource<List<Publication>> sourcesResult = new Resource.LoadingState<>();
    public Resource<List<Publication>> pendingResult = new Resource.LoadingState<>();
    public List<String> sourceIds;

    public ChannelsRepository(ResourceReader resources) {
        this.context = resources;
    }

    /** The cids of the channels to offer for the service; the catalog lookup follows. */
    public Single<List<String>> loadSources(Service service) {
        List<String> ids = sourceIds != null ? new ArrayList<>(sourceIds) : new ArrayList<>();
        sourcesResult = pendingResult = new Resource.EmptyState<>(null, 3);
        return Single.just(ids);
    }
}
