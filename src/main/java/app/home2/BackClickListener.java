package app.home2;

import io.reactivex.functions.Action;

/**
 * Once a publication screen's first load is done (PublicationViewModel.loadPublication), the
 * publication itself is looked up (searchIssues: the current issue, its masthead and favourite
 * state).
 */
public final class BackClickListener implements Action {
    public final PublicationViewModel viewModel;
    public final String cid;

    public BackClickListener(PublicationViewModel viewModel, String cid) {
        this.viewModel = viewModel;
        this.cid = cid;
    }

    @Override
    public void run() {
        viewModel.searchIssues(cid);
    }
}
