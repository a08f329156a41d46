/*
 * Runs one of two background actions picked by the case number fixed at construction. One
 * authorizes a selected service. The other fills a hub view model with thumbnail URLs and a
 * single-title flag for the current service. Each branch casts the target to the type it expects,
 * so caseId and target must be paired to match.
 */
package accounts;

import app.content.ContentUrls;
import app.di2.AppContainer;
import app.feed.model.HubViewModel;
import app.util.CollectionUtils;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import setup.ServiceSetup;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class AuthorizationRunnable implements Action {
    public final int caseId;
    public final Object target;

    @Override
    public final void run() {
        int caseId = this.caseId;
        boolean enabled = true;
        switch (caseId) {
            case 0:
                {
                    Service service = (Service) target;
                    AccountsFragment.Companion companion = AccountsFragment.INSTANCE;
                    Intrinsics.checkNotNullParameter(service, "$selectedService");
                    // The flag is set before authorizing and is not cleared on any path here,
                    // including the exception path.
                    AppContainer.getInstance().userSettings.setAuthorizing(true);
                    try {
                        // An unsynced service is authorized with the second argument true.
                        AppContainer.getInstance().getAuthorizationManager().authorize(service, !service.synced);
                        if (AppContainer.getInstance().getServiceRepository().getCurrentService() == null) {
                            AppContainer.getInstance().getAuthorizationManager().resetAuthorization();
                        }
                    } catch (Exception e) {
                        Timber.Forest log = Timber.Forest;
                        log.tag("processAuthorizationService");
                        log.e(e);
                    }
                    return;
                }
            default:
                {
                    HubViewModel hubViewModel = (HubViewModel) target;
                    Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                    Service service = AppContainer.getInstance().getServiceRepository().getCurrentService();
                    if (service != null) {
                        ServiceSetup.prepare(service);
                        hubViewModel.thumbnailUrls = ContentUrls.getThumbnailUrls(service).blockingGet();
                        // True when single-title mode is enabled in configuration, or else when
                        // exactly one title is counted for the service. For example, disabled with
                        // 3 titles gives false and disabled with 1 gives true. When enabled, the
                        // count is skipped entirely.
                        hubViewModel.singleTitle = !AppContainer.getInstance().getAppConfiguration().publications.singleTitleEnabled
                                && AppContainer.getInstance().getPublicationsRepository().countTitles(CollectionUtils.listOf(service)) != 1 ? false : enabled;
                    }
                    return;
                }
        }
    }

    public AuthorizationRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
