/*
 * Rx Action that, when the hub view model has a current service, waits for that service's
 * thumbnail URL and stores it as lastQuery, then loads categories with the captured books flag.
 */
package app.home2;

import app.content.ContentUrls;
import io.reactivex.functions.Action;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BooksAvailabilityRunnable implements Action {
    public final PublicationsHubViewModel owner;
    public final Boolean isBooksAvailable;

    public BooksAvailabilityRunnable(PublicationsHubViewModel owner, Boolean isBooksAvailable) {
        this.owner = owner;
        this.isBooksAvailable = isBooksAvailable;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.isBooksAvailable, "$isBooksAvailable");
        if (this.owner.getCurrentService() != null) {
            // blockingGet holds the calling thread until the Single emits, or rethrows its error,
            // in which case loadCategories is not reached.
            String firstEndpoint = ContentUrls.getThumbnailUrls(this.owner.getCurrentService()).blockingGet();
            this.owner.lastQuery = firstEndpoint;
        }

        this.owner.loadCategories(this.isBooksAvailable);
    }
}
