package callbacks;

import app.home2.PublicationsHubViewModel;
import io.reactivex.functions.Action;

/**
 * Completion actions of refreshes, one per kind:
 * 1 = the hub's banners were refreshed (loadBanners): the loading flag is cleared and the hub's
 *     sections are built again with the new banner data.
 */
public final class RefreshCompletedAction implements Action {
    public final Object target;
    public final int kind;

    public RefreshCompletedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
        viewModel.bannersLoadingLiveData.postValue(Boolean.FALSE);
        // The refresh completes on a background thread; the hub's states are set on the main one.
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(viewModel::loadSections);
    }
}
