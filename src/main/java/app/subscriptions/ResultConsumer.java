/*
 * Handles successful Rx results for four callers, chosen by kind. Kind 0 publishes the
 * subscriptions of one service, sorted by title. Kind 1 publishes the bundles matching the
 * subscription state's cache entries. Kind 2 rebinds a view whenever a service is emitted. Any
 * other kind refreshes one home-screen cell. The two-argument constructor builds the kind 1 form
 * and stores the loader in second and the service in first, the reverse of the general
 * constructor's argument order.
 */
package app.subscriptions;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bundles.BundleCatalogLoader;
import app.bundles.CacheEntry;
import app.core.Resource;
import app.core.SubscriptionState;
import app.feed.holders.BaseCellHolder;
import app.home.flow.HubFlowAdapter;
import app.home3.HomeFragment;
import app.ui.callbacks.ServiceViewBinder;
import app.util.FlowUtils;
import ixnotor.IxnoTorSubscription;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Consumer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResultConsumer implements Consumer {

    public final int kind;
    public final Object first;
    public final Object second;

    public ResultConsumer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Service service = (Service) this.first;
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.second;
                List ixnoTorSubscriptions = (List) obj;
                ArrayList matching = new ArrayList();
                // Matching is by service name, e.g. a service named X keeps only subscriptions
                // whose serviceName is X; through Objects.equals, a null name matches only a null
                // serviceName.
                for (IxnoTorSubscription subscription : (List<IxnoTorSubscription>) ixnoTorSubscriptions) {
                    if (Objects.equals(service.getName(), subscription.serviceName)) {
                        matching.add(subscription);
                    }
                }
                // Sorting by title with SubscriptionNameComparator before posting means observers
                // always receive the list in title order.
                CollectionsKt.sortWith(matching, SubscriptionNameComparator.INSTANCE);
                subscriptionsViewModel.subscriptionsData.postValue(new Resource.SuccessState<>(matching, false));
                break;
            }
            case 1: {
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) this.second;
                Service service = (Service) this.first;
                Resource resource = (Resource) obj;
                // The empty list is published whenever the resource is not a success, lacks state
                // or bundle list, or the state says no prompt is needed.
                Object filtered = EmptyList.INSTANCE;
                // The resource data is read as a pair of subscription state and bundle list; a
                // null pair leaves both null.
                kotlin.Pair data = (kotlin.Pair) resource.getData();
                SubscriptionState state = data != null ? (SubscriptionState) data.getFirst() : null;
                kotlin.Pair data2 = (kotlin.Pair) resource.getData();
                List list = data2 != null ? (List) data2.getSecond() : null;
                if (FlowUtils.isSuccess(resource) && state != null && state.shouldShowPrompt() && list != null) {
                    ArrayList bundles = new ArrayList();
                    filtered = bundles;
                    // A bundle is kept only if some cache entry in state.items has the same token,
                    // e.g. entries with tokens A and B keep bundle A and drop bundle C; empty
                    // items keep nothing.
                    for (Object item : list) {
                        Bundle bundle = (Bundle) item;
                        List entries = state.items;
                        boolean matches = false;
                        if (!entries.isEmpty()) {
                            Iterator iterator = entries.iterator();
                            while (iterator.hasNext()) {
                                if (Objects.equals(((CacheEntry) iterator.next()).token, bundle.token)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            bundles.add(item);
                        }
                    }
                }
                // The result is published only if the loader still targets this service, so a
                // reply for a service it has moved away from is dropped.
                if (Objects.equals(bundleCatalogLoader.currentService, service)) {
                    bundleCatalogLoader.cachedBundles.accept(resource.withData(filtered));
                }
                break;
            }
            case 2: {
                ServiceViewBinder serviceViewBinder = (ServiceViewBinder) this.first;
                View view = (View) this.second;
                Service selectedService = (Service) obj;
                // The emitted service itself is not read; any emission rebinds the view.
                serviceViewBinder.rebind(view);
                break;
            }
            default: {
                HomeFragment homeFragment = (HomeFragment) this.first;
                HubFlowAdapter hubFlowAdapter = (HubFlowAdapter) this.second;
                Pair pair = (Pair) obj;
                RecyclerView recyclerView = homeFragment.recyclerView;
                if (recyclerView != null) {
                    // The row at the captured adapter's fixedCount is looked up; nothing happens
                    // if the recycler view is gone or that row has no laid-out holder.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(hubFlowAdapter.fixedCount);
                    if (holder != null) {
                        HubFlowAdapter adapter = homeFragment.adapter;
                        if (adapter != null) {
                            // The fragment's current adapter updates the holder, and the emitted
                            // pair is never read.
                            adapter.updateHolderState(hubFlowAdapter.fixedCount, (BaseCellHolder) holder);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the kind 1 form; fields are filled directly, with the service as first and the loader
     * as second, as that branch expects.
     */
    public ResultConsumer(BundleCatalogLoader bundleCatalogLoader, Service service) {
        this.kind = 1;
        this.second = bundleCatalogLoader;
        this.first = service;
    }
}
