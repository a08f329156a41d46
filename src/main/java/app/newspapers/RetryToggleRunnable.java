/*
 * Runnable behind the retry button of the toggle error dialog. It calls toggleSubscription again
 * for the same publication, which flips the selection that the error handler restored.
 */
package app.newspapers;

import catalog.Publication;

public final class RetryToggleRunnable implements Runnable {
    public final NewspapersViewModel viewModel;
    public final boolean isSubscribing;
    public final Publication newspaper;

    @Override
    public final void run() {
        viewModel.toggleSubscription(isSubscribing, newspaper);
    }

    public RetryToggleRunnable(NewspapersViewModel viewModel, boolean isSubscribing, Publication newspaper) {
        this.viewModel = viewModel;
        this.isSubscribing = isSubscribing;
        this.newspaper = newspaper;
    }
}
