/*
 * RxJava Action that calls searchIssues on the held PublicationViewModel with the cid captured at
 * construction. Both values are null-checked when run, not when built, so a null cid only fails
 * once the action fires.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class LoadCatalogTask implements Action {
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
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        Intrinsics.checkNotNullParameter(cid, "$cid");
        publicationViewModel.searchIssues(cid);
    }
}
