/*
 * HotzoneController callback that receives an android.util.Pair whose first item is a HotspotInfo.
 * When its conditions hold, it loads that hotspot's media for the current service and hands the
 * result to an ActionHandler on the main thread.
 */
package app.home2;

import android.util.Pair;

import app.di2.AppContainer;
import app.issue.ActionHandler;

import callbacks.HotzoneController;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

import hotspot.HotspotInfo;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ServiceSelectionHandler implements HotzoneController.Callback {
    public final PublicationViewModel viewModel;

    public ServiceSelectionHandler(PublicationViewModel publicationViewModel) {
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void accept(Object obj) {
        PublicationViewModel publicationViewModel = this.viewModel;
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        Service service = AppContainer.getInstance().getReaderSettings().getCurrentService();
        // Nothing happens unless a current service exists and is synced, and the hotspot is both
        // valid and enabled.
        if (service != null && service.synced && ((HotspotInfo) pair.first).isValid() && ((HotspotInfo) pair.first).enabled) {
            CompositeDisposable compositeDisposable = publicationViewModel.disposables;
            Single request = AppContainer.getInstance().getMediaStore().load(service, ((HotspotInfo) pair.first).id).observeOn(AndroidSchedulers.mainThread());
            ActionHandler actionHandler = new ActionHandler(publicationViewModel, 4);
            // ON_ERROR_MISSING sends load errors to RxJava's global error handler rather than to
            // the view model.
            io.reactivex.functions.Consumer<Throwable> errorHandler = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(actionHandler, errorHandler);
            request.subscribe(subscriber);
            // Added after subscribing, so clearing publicationViewModel.disposables cancels a load
            // still in flight.
            compositeDisposable.add(subscriber);
        }
    }
}
