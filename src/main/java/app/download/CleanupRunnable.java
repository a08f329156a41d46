/*
 * Runs on the common executor after ExpungeTask succeeds. It passes the container's billing client
 * and the downloader's issue to SearchIndexWriter.index, and any Throwable is logged instead of
 * propagating.
 */
package app.download;

import app.core.TaskExecutor;
import app.di2.AppContainer;
import logging.Logger2;

public final class CleanupRunnable extends TaskExecutor.CancellableTask {
    public final LibraryItemDownloader downloader;

    public CleanupRunnable(final LibraryItemDownloader must) {
        this.downloader = must;
    }

    @Override
    public final void run() {
        try {
            SearchIndexWriter.index(AppContainer.getInstance().getBillingClient(), this.downloader.issue);
        } catch (final Throwable t) {
            Logger2.error(t);
        }
    }
}
