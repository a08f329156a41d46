/*
 * Two callback roles share this class, and each reads the two Object fields as different types. As
 * a feed-section listener, onSelected treats them as a toolbar and a filter and switches the
 * filter to title sorting. As an RxJava BiConsumer, accept treats them as a publication view model
 * and a cid. It publishes the received publication and its favorite status, and may start loading
 * the first page of latest issues for the current service and that cid. Only the method matching
 * how the instance was built may be called, or the casts throw.
 */
package app.publications.search;

import androidx.lifecycle.MutableLiveData;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import app.core.Maybe;
import app.core.Resource;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;


import app.catalog.LatestIssuesRepository;

import app.util.FlowUtils;

import viewmodels.FavoriteRefreshCallback;
import app.home2.PublicationViewModel;

import app.ui.ListPopup;

public final class FavoriteFilterCallback implements menu.FeedSection.Listener, io.reactivex.functions.BiConsumer {
    public final Object first;
    public final Object second;

    public FavoriteFilterCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The selected index is ignored, so any selection sets Title sort. The popup is dismissed
     * first, then the filter is applied to the toolbar, then it is reported to the details
     * listener if one is set.
     */
    @Override
    public final void onSelected(int i) {
        PublicationsListToolbar toolbar = (PublicationsListToolbar) this.first;
        NewspaperFilter filter = (NewspaperFilter) this.second;
        int defaultValue = PublicationsListToolbar.defaultValue;
        Intrinsics.checkNotNullParameter(toolbar, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$filter");
        ListPopup sortPopup = toolbar.menuPopup;
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        filter.setSort(NewspaperFilter.Sort.Title);
        toolbar.applyFilter(filter);
        PublicationsListToolbar.DetailsListener detailsListener = toolbar.getDetailsListener();
        if (detailsListener != null) {
            detailsListener.onFilterChanged(filter);
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        PublicationViewModel viewModel = (PublicationViewModel) this.first;
        String cid = (String) this.second;
        Maybe result = (Maybe) obj;
        Throwable error = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(cid, "$cid");
        // A null result leaves all state unchanged, and so does a result whose value is null.
        if (result != null) {
            Publication publication = (Publication) result.value;
            if (publication != null) {
                viewModel.currentIssue.postValue(publication);
                MutableLiveData<FavoriteStatus> favoriteStatus = viewModel.favoriteStatus;
                String title = publication.title;
                // postValue hands the update to the main thread, so this may run on any thread; a
                // null title becomes an empty string so FavoriteStatus always gets text.
                favoriteStatus.postValue(new FavoriteStatus(publication.isFavorite(), title == null ? "" : title, false));
                Service service = viewModel.currentService.getValue();
                if (service != null) {
                    // The key pairs the current service with the cid, so each service keeps its
                    // own latest-issues state for the same publication.
                    Pair<Service, String> key = new Pair<>(service, cid);
                    LatestIssuesRepository repository = viewModel.getStore();
                    Resource<List<Publication>> resource = (Resource) repository.getOrCreateState(key).getValue();
                    Collection collection = (Collection) FlowUtils.getData(resource);
                    // Loads the first page only when the cached state for this key holds no data
                    // but reports success, for example an earlier empty success. Any state that is
                    // not a success is left alone, so no second request starts from here.
                    if ((collection == null || collection.isEmpty()) && FlowUtils.isSuccess(resource)) {
                        viewModel.getStore().loadFirstPage(key, new FavoriteRefreshCallback(viewModel));
                    }
                }
            }
        }
    }
}
