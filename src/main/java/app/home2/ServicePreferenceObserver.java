package app.home2;

import androidx.lifecycle.h0;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.Service;

import eq.Intrinsics;
import eq.z_2;

/**
 * Keeps the publication's chosen service, and the saved preference for its cid, in step with each
 * service it receives.
 */
public final class ServicePreferenceObserver implements h0 {
    public final z_2 lastSelectedService;
    public final String cid;
    public final PublicationViewModel viewModel;

    public ServicePreferenceObserver(z_2 lastSelectedService, String cid, PublicationViewModel publicationViewModel) {
        this.lastSelectedService = lastSelectedService;
        this.cid = cid;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void a(Object obj) {
        z_2 lastSelected = this.lastSelectedService;
        String cid = this.cid;
        PublicationViewModel publicationViewModel = this.viewModel;
        Service service = (Service) obj;
        Intrinsics.f(lastSelected, "$lastSelectedService");
        Intrinsics.f(cid, "$cid");
        Intrinsics.f(publicationViewModel, "this$0");
        // Only a service different from the last one seen passes. Repeats do not rewrite the
        // preference or reload.
        if (!Intrinsics.a(service, lastSelected.a)) {
            // Record the service before the follow-up calls so a nested emission of the same
            // service stops at the check above.
            lastSelected.a = service;
            // The serviceId is stored under a key built from the cid, so each publication keeps
            // its own choice.
            AppContainer.getInstance().getServerConfig().preferences.edit().putLong(android.support.v4.media.b_2.c("Order-PreferService-", cid), service.serviceId).apply();
            // The request is prepared before profile and favorite status are refreshed against the
            // new service.
            publicationViewModel.prepareRequest(cid);
            publicationViewModel.observeProfile();
            publicationViewModel.updateFavoriteStatus();
        }
    }
}
