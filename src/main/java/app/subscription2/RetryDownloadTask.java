/*
 * A Runnable that holds the arguments of one authenticateAndRetry call and replays them when run.
 * The error dialog uses it as its retry action, and each failed attempt creates a new task, so
 * retries can repeat.
 */
package app.subscription2;

public final class RetryDownloadTask implements Runnable {
    public final app.subscription2.SubscriptionViewModel viewModel;
    public final java.lang.String cid;
    public final com.evsanor.pressreader.android.core.Service service;
    public final boolean reportContents;

    @Override
    public final void run() {
        this.viewModel.authenticateAndRetry(this.cid, this.service, this.reportContents);
    }

    public RetryDownloadTask(app.subscription2.SubscriptionViewModel viewModel, java.lang.String cid, com.evsanor.pressreader.android.core.Service service, boolean reportContents) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.service = service;
        this.reportContents = reportContents;
    }
}
