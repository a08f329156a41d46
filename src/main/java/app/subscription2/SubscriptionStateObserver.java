package app.subscription2;

import java.util.List;

import app.core.Resource;
import io.reactivex.functions.Consumer;
import ixnotor.IxnoTorSubscription;

/** Kind 0: the automatic-delivery list changed; the screen's bundle switches read it. */
public final class SubscriptionStateObserver implements Consumer<Resource<List<IxnoTorSubscription>>> {
    public final SubscriptionViewModel viewModel;
    public final int kind;

    public SubscriptionStateObserver(SubscriptionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Resource<List<IxnoTorSubscription>> state) {
        viewModel.bundleSubscriptionsLiveData.postValue(state);
    }
}
