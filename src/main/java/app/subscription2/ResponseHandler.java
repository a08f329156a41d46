package app.subscription2;

import io.reactivex.functions.Action;

/** Kind 0: the bundle was cancelled; loading ends (the bundle list drops it on its own). */
public final class ResponseHandler implements Action {
    public final SubscriptionViewModel viewModel;
    public final int kind;

    public ResponseHandler(SubscriptionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
    }
}
