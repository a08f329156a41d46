/*
 * Observer shared by three targets, picked by kind. Kind 0 applies a hub Resource to HomeFragment:
 * it stops the refresh spinner, updates the loading view and copies changed PublicationData into
 * the hub adapter. Kind 1 hands a successful article search page to a SearchArticlesDataSource, or
 * marks it loaded when the page is empty. Any other kind turns media playback states into a
 * PlayerViewModel's playback and buffering states and drives its reading map helper.
 */
package app.home3;

import android.support.v4.media.session.PlaybackStateCompat;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.publications.ui.SearchArticlesDataSource;
import app.core.Resource;
import app.fetch.PlayerState;
import app.fetch.PlayerViewModel;
import app.home.flow.HubFlowAdapter;
import app.media.MediaSessionProvider;
import app.publication.PublicationData;
import app.util.CoroutineUtils;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class HubObserver implements Observer {

    public final Object target;
    public final int kind;

    @Override
    public final void onChanged(Object value) {

        int type = kind;
        int i1 = 0;

        switch (type) {

            case 0: {

                HomeFragment homeFragment = (HomeFragment) target;

                Resource resource = (Resource) value;
                HomeFragment.Companion companion = HomeFragment.companion;

                Intrinsics.checkNotNullParameter(homeFragment, "this$0");

                SwipeRefreshLayout swipeRefreshLayout = homeFragment.swipeRefreshLayout;

                // Refreshing is stopped on every delivery, before the null check, so the spinner
                // stops even when nothing else is updated.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (resource != null) {

                    LoadingStatusView loadingView = homeFragment.loadingView;

                    if (loadingView != null) {

                        PublicationData newData = (PublicationData) resource.getData();
                        List<HubItem.Newspaper> newspapers;
                        int newspapersEmpty;

                        // newspapersEmpty is 1 only when the newspapers list exists and is empty.
                        if (newData != null && (newspapers = newData.newspapers) != null && newspapers.isEmpty()) {
                            newspapersEmpty = 1;
                        } else {
                            newspapersEmpty = 0;
                        }

                        // The hub counts as empty only when all of its lists are empty.
                        int hubEmpty = newspapersEmpty != 0 && newData.articles.isEmpty() && newData.collections.isEmpty() ? 1 : i1;

                        // Only an EmptyState for an empty hub clears the view with
                        // showState(null). Every other case, including an EmptyState that still
                        // has content, goes through the shared status helper.
                        if ((resource instanceof Resource.EmptyState) && hubEmpty != 0) {

                            int emptyIcon = LoadingStatusView.EMPTY_ICON;
                            loadingView.showState(null);
                        } else {
                            CoroutineUtils.updateStatus(resource, loadingView, null);
                        }
                    }

                    HubFlowAdapter adapter = homeFragment.adapter;

                    if (adapter != null) {

                        PublicationData publicationData = (PublicationData) resource.getData();

                        // Missing data is treated as PublicationData.EMPTY, so the adapter is
                        // still compared against it and reset.
                        if (publicationData == null) {

                            PublicationData.Companion companion1 = PublicationData.Companion;
                            publicationData = PublicationData.EMPTY;
                        }

                        // Data equal to the adapter's current hubData skips all adapter work, so a
                        // repeated delivery causes no redraw.
                        if (Intrinsics.areEqual(publicationData, adapter.hubData) == false) {

                            // Without top news the item list is cleared and rebuilt from the new
                            // data. With top news only the block at topBlockIndex is redrawn.
                            // Either way, copyFrom writes into the adapter's existing hubData
                            // object, and the next comparison is made against that object.
                            if (adapter.showTopNews == false) {

                                adapter.hubData.copyFrom(publicationData);
                                adapter.items.clear();
                                adapter.addNewspaperBlocks();
                                adapter.notifyDataSetChanged();

                            } else {
                                adapter.hubData.copyFrom(publicationData);
                                adapter.notifyItemChanged(adapter.topBlockIndex);
                            }
                        }
                    }
                }

                return;
            }

            case 1: {

                SearchArticlesDataSource dataSource = (SearchArticlesDataSource) target;
                Resource result = (Resource) value;

                Intrinsics.checkNotNullParameter(dataSource, "this$0");

                // Any Resource other than SuccessState is ignored.
                if (result instanceof Resource.SuccessState) {

                    Resource.SuccessState successState = (Resource.SuccessState) result;
                    ArticlesSearchResult searchResult = (ArticlesSearchResult) successState.data;

                    List output222 = searchResult.getItems();

                    if (output222 == null) {
                        output222 = new ArrayList();
                    }

                    int subListOffset = searchResult.getStartOffset();

                    // Items before the start offset are skipped; 30 items with offset 20 yield the
                    // last 10. An offset larger than the list size throws
                    // IndexOutOfBoundsException.
                    List output223 = output222.subList(subListOffset, output222.size());

                    // An empty page sets loaded and leaves the pending subject untouched. A
                    // non-empty page is sent, and then the subject is completed, so it gets at
                    // most one page from here.
                    if (output223.isEmpty()) {

                        dataSource.loaded = true;

                    } else {

                        io.reactivex.subjects.PublishSubject listSubject = dataSource.pendingResult;

                        if (listSubject != null) {
                            listSubject.onNext(output223);
                        }

                        listSubject = dataSource.pendingResult;

                        if (listSubject != null) {
                            listSubject.onComplete();
                        }
                    }
                }

                return;
            }

            default: {

                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                PlaybackStateCompat statecompat = (PlaybackStateCompat) value;

                Objects.requireNonNull(playerViewModel);

                Intrinsics.checkNotNullParameter(statecompat, "state");

                // The values are PlaybackStateCompat states: 0 none, 2 paused, 3 playing, 6
                // buffering. Any other state falls through and changes nothing.
                int type2 = statecompat.getState();

                switch (type2) {

                    case 0: {

                        MediaSessionProvider mediaSessionProvider = MediaSessionProvider.INSTANCE;

                        if (mediaSessionProvider.getSession() != null) {
                            throw null;
                        }

                        return;
                    }

                    case 2: {

                        // Paused turns both playback and buffering off, clears isLoading and
                        // pauses the reading map helper.
                        PlayerState.PlaybackState playingstate2 = new PlayerState.PlaybackState(false);
                        playerViewModel.emitState(playingstate2);

                        PlayerState.BufferingState bufferingstate2 = new PlayerState.BufferingState(false);
                        playerViewModel.emitState(bufferingstate2);

                        playerViewModel.isLoading = false;
                        playerViewModel.readingMapHelper.pause();

                        return;
                    }

                    case 3: {

                        // Playing emits playback on before buffering off, sets isLoading, and
                        // starts the reading map helper last.
                        PlayerState.PlaybackState playingState2 = new PlayerState.PlaybackState(true);

                        playerViewModel.emitState(playingState2);

                        PlayerState.BufferingState bufferingState2 = new PlayerState.BufferingState(false);

                        playerViewModel.emitState(bufferingState2);

                        playerViewModel.isLoading = true;

                        MediaSessionProvider mediaa = MediaSessionProvider.INSTANCE;

                        if (mediaa.getSession() != null) {
                            throw null;
                        }

                        playerViewModel.readingMapHelper.start();

                        return;
                    }

                    case 6: {

                        MediaSessionProvider mediaSessionProvider = MediaSessionProvider.INSTANCE;

                        if (mediaSessionProvider.getSession() != null) {
                            throw null;
                        }

                        // Buffering emits only buffering on and leaves the playback state as it
                        // was.
                        PlayerState.BufferingState buffering = new PlayerState.BufferingState(true);

                        playerViewModel.emitState(buffering);

                        return;
                    }
                }

                return;
            }
        }
    }

    public HubObserver(Object target, int kind) {

        this.kind = kind;
        this.target = target;
    }
}
