package app.subscription2;

import app.catalog.BundleProduct;
import io.reactivex.functions.Consumer;

/** Cancelling the bundle failed: loading ends and the error dialog offers to try again. */
public final class BundleSubscribeCallback implements Consumer<Throwable> {
    public final SubscriptionViewModel viewModel;
    public final BundleProduct product;
    public final SubscriptionViewModel.CompositeViewModel model;

    public BundleSubscribeCallback(SubscriptionViewModel viewModel, BundleProduct product, SubscriptionViewModel.CompositeViewModel model) {
        this.viewModel = viewModel;
        this.product = product;
        this.model = model;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.showErrorDialog(error.getMessage(), () -> viewModel.subscribeToBundle(product, model));
    }
}
