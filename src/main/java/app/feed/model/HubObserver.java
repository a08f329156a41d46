/*
 * One class serves several callers. Its kind picks the branch and fixes what owner must be, so a
 * mismatched pair fails on the cast at the first call. As a LiveData observer it reacts to the
 * value directly. As an Rx function and consumer it builds a TaggedCallback with the same owner
 * and kind on each call, then returns or forwards that callback's result. The search branch keeps
 * the adapter's headerCount and change notifications in step with the items it inserts into mData.
 */
package app.feed.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.di2.AppContainer;
import app.search.PublicationsHubFragment;
import app.util.DestinationNavigator;
import app.util.FlowUtils;

import app.model.CollectionList;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import items.ListItem;

import java.util.LinkedList;
import java.util.List;

import app.core.Resource;

import app.feed.model.SearchHeader;

/**
 * Shared observer: kind 0 updates the hub's item count, kind 1 inserts the interests
 * header and carousel into search results, any other kind opens the pending local store screen.
 */
public final class HubObserver implements Observer, io.reactivex.functions.Function<Object, org.reactivestreams.Publisher<Object>>, io.reactivex.functions.Consumer<Object> {
    /**
     * Kind 0 needs a HubViewModel owner, kind 1 a SearchResultsArticlesAdapter, and any other kind
     * a PublicationsHubFragment.
     */
    public final int kind;
    public final Object owner;

    public HubObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                HubViewModel viewModel = (HubViewModel) owner;
                Resource resource = (Resource) value;
                // Only a success updates the count, so loading and error leave the last count in
                // place. A success with null data sets the count to null.
                if (FlowUtils.isSuccess(resource)) {
                    MutableLiveData<Integer> itemCount = viewModel.itemCount;
                    CollectionList collection = (CollectionList) resource.getData();
                    itemCount.setValue(collection != null ? Integer.valueOf(collection.size()) : null);
                }
                return;
            }
            case 1: {
                SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) owner;
                Resource resource = (Resource) value;
                if (resource instanceof Resource.SuccessState) {
                    // A successful but empty result list takes the carousel out rather than
                    // inserting anything.
                    if (((List) ((Resource.SuccessState) resource).data).isEmpty()) {
                        adapter.removeInterestsCarousel();
                    } else {
                        // The block goes after the adapter's header items and after a top section
                        // if there is one. For example, with header items and a top section the
                        // position is 2 + 2 = 4, so the header lands at 4 and the carousel at 5.
                        int position = adapter.hasHeaderItems() ? 2 : 0;
                        LinkedList items = adapter.mData;
                        boolean hasTopSection = false;
                        for (Object item : items) {
                            if (adapter.isTopSection((ListItem) item)) {
                                hasTopSection = true;
                                break;
                            }
                        }
                        if (hasTopSection) {
                            position += 2;
                        }
                        boolean hasInterestsHeader = false;
                        for (Object item : adapter.mData) {
                            if (adapter.isInterestsHeader((ListItem) item)) {
                                hasInterestsHeader = true;
                                break;
                            }
                        }
                        int inserted;
                        // Each item is added only when absent, so repeated success notifications
                        // don't duplicate the header or the carousel.
                        if (!hasInterestsHeader) {
                            adapter.mData.add(position, new ListItem(new SearchHeader(SearchHeader.SearchHeaderType.SEARCH_INTERESTS)));
                            inserted = 1;
                        } else {
                            inserted = 0;
                        }
                        boolean hasInterestsCarousel = false;
                        for (Object item : adapter.mData) {
                            if (adapter.isInterestsCarousel((ListItem) item)) {
                                hasInterestsCarousel = true;
                                break;
                            }
                        }
                        if (!hasInterestsCarousel) {
                            // The carousel always goes one row after the header's slot, whether or
                            // not the header was just added.
                            adapter.mData.add(position + 1, new ListItem(new SearchResultsArticlesView.InterestsCarousel()));
                            inserted++;
                        }
                        // headerCount grows by the number of items actually added, which is 0, 1
                        // or 2.
                        adapter.headerCount += inserted;
                        // When the header already existed, only the carousel can have been added,
                        // at position + 1. Otherwise the range starts at position. Example:
                        // position 2, with both items new, notifies 2 items starting at 2.
                        adapter.notifyItemRangeInserted(hasInterestsHeader ? position + 1 : position, inserted);
                        adapter.onItemsInserted();
                    }
                } else if (resource instanceof Resource.ErrorState) {
                    // An error and a reload both take the carousel out, so it never shows stale
                    // interests.
                    adapter.removeInterestsCarousel();
                } else if (resource instanceof Resource.LoadingState) {
                    adapter.removeInterestsCarousel();
                }
                return;
            }
            default: {
                PublicationsHubFragment fragment = (PublicationsHubFragment) owner;
                Boolean shown = (Boolean) value;
                // Navigation needs both a true value and the server flag. A false value or an
                // unset flag does nothing.
                if (shown && AppContainer.getInstance().getServerConfig().isFlagSet("DESTINATION_SCREEN_LOCAL_STORE")) {
                    new DestinationNavigator(fragment.requireActivity()).navigate(fragment.getDialogRouter(), "DESTINATION_SCREEN_LOCAL_STORE");
                }
                return;
            }
        }
    }

    /**
     * As an Rx function and consumer it serves the publications hub's view model (the bodies are
     * TaggedCallback's): kind 1 maps new catalog items to whether books are available, kind 5
     * reloads the sections once a catalog is removed.
     */
    @Override
    public final org.reactivestreams.Publisher<Object> apply(Object value) throws Exception {
        // The TaggedCallback is built afresh on every call from this observer's owner and kind.
        return (org.reactivestreams.Publisher<Object>) new app.analytics.TaggedCallback(owner, kind).apply(value);
    }

    @Override
    public final void accept(Object value) throws Exception {
        new app.analytics.TaggedCallback(owner, kind).accept(value);
    }
}
