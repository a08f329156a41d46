package app.home2;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Action;
import kotlin.Pair;

/**
 * Kind 0: a publication screen's first load (PublicationViewModel.loadPublication) - the first page
 * of the publication's latest issues on the selected service (or the preferred / default one).
 * The issues arrive through the view model's latest-issues subject; the covers' thumbnail address is
 * filled before them.
 */
public final class PublicationLoadAction implements Action {
    public final PublicationViewModel viewModel;
    public final int kind;

    public PublicationLoadAction(PublicationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The covers' base address first (DispatchRunnable kind 0), read when the issues are shown.
        new DispatchRunnable(viewModel, 0).run();
        String cid = viewModel.currentIssueId;
        Service service = viewModel.currentService.getValue();
        if (service == null) {
            service = viewModel.findServiceOrDefault();
        }
        if (cid != null && service != null) {
            viewModel.getStore().loadFirstPage(new Pair<>(service, cid), null);
        }
    }
}
