/*
 * Action with three behaviours chosen by mode, each casting target to its own type. Mode 0 updates
 * the profile store entry for a service and resets the store when no default service remains,
 * logging any Exception instead of throwing it. Mode 1 fetches the thumbnail and image URLs for
 * the current service with blocking calls, holding the calling thread until both finish. Any other
 * mode asks a PublicationsHubViewModel to load its sections.
 */
package app.ui.callbacks;

import com.evsanor.pressreader.android.core.Service;

import app.content.ContentUrls;
import app.di2.AppContainer;
import app.home2.PublicationsHubViewModel;
import app.search2.SearchViewModel;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ServiceTask implements Action {
    public final int mode;

    public final Object target;

    /**
     * target must be a Service for mode 0, a SearchViewModel for mode 1 and a
     * PublicationsHubViewModel otherwise.
     */
    public ServiceTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Service service = (Service) this.target;
                int requestCode = ServiceFragment.REQUEST_CODE;
                try {
                    // The flag passed is the inverse of service.synced. Any exception from the
                    // update or the reset goes to Timber and does not reach the caller.
                    AppContainer.getInstance().getProfileStore().update(service, true ^ service.synced);
                    // After the update, a missing default service triggers a reset of the profile
                    // store.
                    if (AppContainer.getInstance().getDataStorage().getDefaultService() == null) {
                        AppContainer.getInstance().getProfileStore().reset();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception exception) {
                    Timber.e(exception);
                    return;
                }
            case 1:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Service currentService = AppContainer.getInstance().getDataStorage().getCurrentService();
                // Without a current service nothing is fetched and thumbnailUrl keeps its previous
                // value.
                if (currentService != null) {
                    // blockingGet waits for the Single and rethrows its error, and mode 1 has no
                    // catch, so a failure here leaves run as an exception.
                    Object thumbnailUrl = ContentUrls.getThumbnailUrl(currentService).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    searchViewModel.thumbnailUrl = (String) thumbnailUrl;
                    String imageUrl = (String) ContentUrls.getImageUrls(currentService).blockingGet();
                    return;
                }
                return;
            default:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                publicationsHubViewModel.loadSections();
                return;
        }
    }
}
