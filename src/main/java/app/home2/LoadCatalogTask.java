package app.home2;

import eq.Intrinsics;

import uo.a_2;

/**
 * Deferred action that runs searchIssues for the captured cid on the captured view model.
 */
public final class LoadCatalogTask implements a_2 {
    public final PublicationViewModel viewModel;
    public final String cid;

    public LoadCatalogTask(PublicationViewModel publicationViewModel, String cid) {
        this.viewModel = publicationViewModel;
        this.cid = cid;
    }

    @Override
    public final void run() {
        PublicationViewModel publicationViewModel = this.viewModel;
        String cid = this.cid;
        Intrinsics.f(publicationViewModel, "this$0");
        Intrinsics.f(cid, "$cid");
        publicationViewModel.searchIssues(cid);
    }
}
