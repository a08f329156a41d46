/*
 * Routes LiveData updates to one of three handlers, chosen by the kind fixed at construction; the
 * target must match that kind or the casts fail. Kind 0 takes a Resource holding a list for a
 * ChannelsFragment. It fills the fragment's newspaper list and then binds its loading status. Kind
 * 1 takes a SingleUseToken for a HomeFragment. It refreshes the feed or switches it to the current
 * service. Any other kind takes an Integer for a PlayerViewModel. It turns the value into a
 * progress state.
 */
package app.channels.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;
import app.core.SingleUseToken;

import app.util.CoroutineUtils;

import app.homefeed.BaseFeed;

import app.home3.HomeFragment;

import app.feed.model.FeedEntry;

import feed.FeedAdapter;


import services.ServiceLocator;

import newspapers.NewspapersAdapter;

import app.fetch.PlayerState;
import app.fetch.PlayerViewModel;

import java.util.List;

public final class ChannelsObserver implements Observer {

    public final Object target;
    /**
     * Any value other than 0 or 1 falls to the default player-progress branch.
     */
    public final int kind;

    @Override
    public final void onChanged(final Object p0) {
        switch (this.kind) {
            case 0: {
                ChannelsFragment fragment = (ChannelsFragment) this.target;
                Resource resource = (Resource) p0;
                List list = (List) resource.getData();
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    // An adapter of any other type counts as no adapter and is replaced. So the
                    // select listener is set only on a newly created adapter, while an existing
                    // NewspapersAdapter just receives the new list.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    NewspapersAdapter linkItem;
                    if (adapter instanceof NewspapersAdapter) {
                        linkItem = (NewspapersAdapter) adapter;
                    } else {
                        linkItem = null;
                    }
                    if (linkItem == null) {
                        NewspapersAdapter newspapersAdapter = new NewspapersAdapter();
                        newspapersAdapter.setItems(list);
                        newspapersAdapter.listener = new NewspaperSelectListener(fragment);
                        recyclerView.setAdapter(newspapersAdapter);
                    } else {
                        linkItem.setItems(list);
                    }
                }
                // Runs even when the RecyclerView is null, so the status view still follows the
                // resource. It is given the channels-empty string for the empty case.
                LoadingStatusView loadingStatusView = fragment.loadingStatusView;
                if (loadingStatusView != null) {
                    CoroutineUtils.bindLoadingStatus(resource, loadingStatusView, null, fragment.getString(R.string.channels_empty_result));
                }
                return;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) this.target;
                SingleUseToken token = (SingleUseToken) p0;
                if (token != null) {
                    // A null result from tryClaim ends this branch with no action.
                    SingleUseToken content = token.tryClaim();
                    if (content != null) {
                        FeedEntry entry = (FeedEntry) content;
                        if (entry instanceof FeedEntry.Refresh) {
                            fragment.refresh(true);
                        } else if (entry instanceof FeedEntry.ServiceChanged) {
                            // A service change is applied only when a current service exists. It
                            // goes to the view model first, then to the adapter's feed, which is
                            // reloaded, and finally the adapter is updated.
                            Service service = ServiceLocator.getCurrentService();
                            if (service != null) {
                                fragment.getViewModel().setService(service);
                                FeedAdapter feedAdapter = fragment.adapter;
                                if (feedAdapter != null) {
                                    BaseFeed feed = feedAdapter.feed;
                                    if (feed != null) {
                                        feed.setService(service);
                                        feed.reload();
                                    }
                                }
                                // The field is read again, and update(false) runs even when the
                                // adapter has no feed.
                                FeedAdapter feedAdapter1 = fragment.adapter;
                                if (feedAdapter1 != null) {
                                    feedAdapter1.update(false);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                PlayerViewModel viewModel = (PlayerViewModel) this.target;
                // Unboxing needs a non-null Integer. Integer division by 1000 truncates, so 2500
                // gives 2 seconds, which is stored on the view model and then published as a
                // Progress state.
                int intValue = (Integer) p0;
                int seconds = viewModel.progressSeconds = intValue / 1000;
                viewModel.setState(new PlayerState.Progress(seconds));
                return;
            }
        }
    }

    public ChannelsObserver(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
