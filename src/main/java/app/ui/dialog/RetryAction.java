/*
 * Holds two RxJava Action callbacks picked by type: type 0 refreshes and then reloads an
 * InfoPresenter's account view, and any other type clears the banners loading flag of a
 * publications hub view model.
 */
package app.ui.dialog;

import app.home2.PublicationsHubViewModel;
import app.host.AccountHost;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class RetryAction implements Action {
    public final int type;
    public final Object target;

    public RetryAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InfoPresenter presenter = (InfoPresenter) this.target;
                AccountHost accountHost = presenter.view;
                accountHost.onRefresh();
                accountHost.reload();
                return;
            default:
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // setValue requires the main thread, so this action must run there.
                viewModel.bannersLoadingLiveData.setValue(Boolean.FALSE);
                return;
        }
    }
}
