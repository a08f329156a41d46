/*
 * Implements an RxJava Action with two behaviours chosen by kind. Kind 0 activates the tracker
 * provider and updates a Service in the profile store, then calls the store's getCurrent if the
 * data storage has no last value; any exception is logged, not thrown. Any other kind refreshes a
 * BundleIssuesViewModel.
 */
package app.ui.callbacks;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.bundles2.BundleIssuesViewModel;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import io.reactivex.functions.Action;

public final /* synthetic */ class TaskRunnable implements Action {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    @Override // uo.Action
    public final void run() {
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                int requestCode = ServiceFragment.REQUEST_CODE;
                // Activation happens before the try, so the tracker stays active even if the
                // update fails.
                AppContainer.getInstance().trackerProvider.setActive(true);
                try {
                    // The second argument is the inverse of synced, so an unsynced service passes
                    // true.
                    AppContainer.getInstance().getProfileStore().updateService(service, !service.synced);
                    if (AppContainer.getInstance().getDataStorage().getLast() == null) {
                        AppContainer.getInstance().getProfileStore().getCurrent();
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                return;
            default:
                BundleIssuesViewModel viewModel = (BundleIssuesViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.refresh();
                return;
        }
    }

    public /* synthetic */ TaskRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
