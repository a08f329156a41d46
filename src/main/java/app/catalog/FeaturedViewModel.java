/*
 * Holds the featured-content state. Two Resource fields, for publications and for content, start
 * as LoadingState and are reset to it. It also keeps a FeaturedRepository, the current hotspot
 * status and a Moshi adapter for hotspot responses. When the app configuration enables hotzones,
 * the constructor subscribes statusListener to the media store's hotspot status and keeps the
 * subscription in disposables. The listener then updates status and calls resetState.
 * getCurrentService picks the service that requests go to.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import app.content.MoshiFactory;
import app.core.Resource;
import app.util.FeaturedRepository;
import collections.CollectionHelpers;
import app.di2.AppContainer;
import io.reactivex.disposables.CompositeDisposable;
import hotspot.HotspotInfo;
import com.squareup.moshi.JsonAdapter;
import services.ServiceLocator;

import java.util.List;

public final class FeaturedViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final FeaturedRepository tracker = new FeaturedRepository();
    /** The same repository under the name MultiTaskCallable reads. */
    public final FeaturedRepository repository = tracker;
    public Resource<List<FeaturedContent.FeaturedContentPublication>> publicationsState;
    public Resource<List<FeaturedContent>> contentState;
    /**
     * Static, so one list is shared by every instance.
     */
    public static List<Document> documents;
    /**
     * Starts as an empty string rather than null.
     */
    public String query = "";
    public HotspotInfo status;
    public final JsonAdapter<FeaturedContentHotSpotResponse> hotSpotResponseType;
    public final FeaturedStatusListener statusListener;

    public FeaturedViewModel() {
        this.publicationsState = new Resource.LoadingState<>();
        this.contentState = new Resource.LoadingState<>();
        JsonAdapter<FeaturedContentHotSpotResponse> adapter = MoshiFactory.moshi.adapter(FeaturedContentHotSpotResponse.class);
        this.hotSpotResponseType = adapter;
        this.statusListener = new FeaturedStatusListener(this);
        // Without the flag, statusListener is built but never registered here, and status stays
        // null.
        if (AppContainer.getInstance().getAppConfiguration().featured.hotzoneEnabled) {
            this.disposables.add(AppContainer.getInstance().getMediaStore().observeHotspotStatus(this.statusListener));
        }
    }

    public final Service getCurrentService() {
        // With an account, the first stored service is used, which is null when none are stored;
        // without an account the default service is used.
        if (AppContainer.getInstance().getReaderSettings().hasAccount()) {
            return CollectionHelpers.firstOrNull(AppContainer.getInstance().getDataStorage().getServices());
        }
        return ServiceLocator.defaultService();
    }

    public final void resetState() {
        // Drops any loaded data; both states go back to a new LoadingState, as at construction.
        this.publicationsState = new Resource.LoadingState<>();
        this.contentState = new Resource.LoadingState<>();
    }
}
