package api;

import java.util.concurrent.Callable;

import app.ui3.AccountViewModel;

/**
 * Kind 2: a social sign-in needs a service first: the default service is registered as a device
 * account (or the one already registered is taken).
 */
public final class FeedRequest implements Callable<Object> {
    public final AccountViewModel viewModel;
    public final int kind;

    public FeedRequest(AccountViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        return viewModel.deviceAuthorizationManager.getDefaultService();
    }
}
