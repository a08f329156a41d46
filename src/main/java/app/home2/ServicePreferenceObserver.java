/*
 * LiveData Observer that reacts only when the emitted Service differs from the one recorded in a
 * shared Ref.ObjectRef. On a change, it records the service and saves its id as the preferred
 * service for the cid. It then refreshes the view model's request, profile observation and
 * favorite status, in that order.
 */
package app.home2;

import androidx.lifecycle.Observer;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ServicePreferenceObserver implements Observer {
    public final Ref.ObjectRef lastSelectedService;
    public final String cid;
    public final PublicationViewModel viewModel;

    public ServicePreferenceObserver(Ref.ObjectRef lastSelectedService, String cid, PublicationViewModel publicationViewModel) {
        this.lastSelectedService = lastSelectedService;
        this.cid = cid;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        Ref.ObjectRef lastSelected = this.lastSelectedService;
        String cid = this.cid;
        PublicationViewModel publicationViewModel = this.viewModel;
        Service service = (Service) obj;
        Intrinsics.checkNotNullParameter(lastSelected, "$lastSelectedService");
        Intrinsics.checkNotNullParameter(cid, "$cid");
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        // Repeated emissions of an equal service are ignored, so the preference is written and the
        // reload runs once per change.
        if (!Intrinsics.areEqual(service, lastSelected.element)) {
            lastSelected.element = service;
            // Example: cid abc is stored under Order-PreferService-abc; apply writes in the
            // background.
            AppContainer.getInstance().getServerConfig().preferences.edit().putLong("Order-PreferService-" + cid, service.serviceId).apply();
            publicationViewModel.prepareRequest(cid);
            publicationViewModel.observeProfile();
            publicationViewModel.updateFavoriteStatus();
        }
    }
}
