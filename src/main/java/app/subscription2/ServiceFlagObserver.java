package app.subscription2;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import io.reactivex.functions.Consumer;

/** Kind 0: a service changed; the screen follows the active service (or resets without one). */
public final class ServiceFlagObserver implements Consumer<Object> {
    public final SubscriptionViewModel viewModel;
    public final int kind;

    public ServiceFlagObserver(SubscriptionViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        Service active = AppContainer.getInstance().getDataStorage().getActiveService();
        if (active == null) {
            viewModel.resetState();
        } else {
            viewModel.setCurrentService(active);
        }
    }
}
