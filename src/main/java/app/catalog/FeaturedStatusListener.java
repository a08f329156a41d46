/*
 * Reacts to hotspot status updates for a FeaturedViewModel. Each update is a Pair whose first
 * element is the HotspotInfo, and an equal status is ignored. On a change, it stores the new
 * status, resets both content states to loading and posts a StatusChangedEvent on the default
 * EventBus. When the hotspot is available, it also fetches that hotspot for the current service.
 * The result is handed on the main thread to TaskConsumer with kind 9, and errors go to an empty
 * consumer.
 */
package app.catalog;

import android.util.Pair;

import java.util.Objects;

import bus.EventBus;
import app.di2.AppContainer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.CompositeDisposable;
import events.StatusChangedEvent;
import hotspot.HotspotInfo;
import callbacks.HotzoneController;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Single;
import app.callbacks2.TaskConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FeaturedStatusListener implements HotzoneController.Listener {
    public final FeaturedViewModel viewModel;

    public FeaturedStatusListener(FeaturedViewModel featuredViewModel) {
        this.viewModel = featuredViewModel;
    }

    @Override
    public final void accept(Object obj) {
        FeaturedViewModel featuredViewModel = this.viewModel;
        Pair pair = (Pair) obj;
        // status starts null, so the first non-null update always counts as a change.
        if (!Objects.equals(pair.first, featuredViewModel.status)) {
            featuredViewModel.status = (HotspotInfo) pair.first;
            featuredViewModel.resetState();
            EventBus.DEFAULT.post(new StatusChangedEvent());
            if (((HotspotInfo) pair.first).isAvailable()) {
                HotspotInfo hotspotInfo = (HotspotInfo) pair.first;
                CompositeDisposable group = featuredViewModel.disposables;
                Single single = AppContainer.getInstance().getMediaStore().fetchHotspot(featuredViewModel.getCurrentService(), hotspotInfo.hotspotId).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver<>(new TaskConsumer(featuredViewModel, 9), Functions.emptyConsumer());
                single.subscribe(resultSubscriber);
                // Adding the subscriber to the view model's CompositeDisposable lets it be
                // disposed together with the view model's other subscriptions.
                group.add(resultSubscriber);
            }
        }
    }
}
