/*
 * Routes five unrelated callback interfaces through one object whose single target field is cast
 * to a different type in each method, so an instance must only be invoked through the interface
 * whose target it was built with, or the cast throws ClassCastException. Subscription results flow
 * into an order view model, Play app update info into the update manager, catalog lists into
 * storage, and a dialog cancel into the authorization presenter.
 */
package app.callbacks;

import app.auth.register.AuthorizationPresenter;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import app.core.AppUpdateManager;
import app.core.BaseDialogController;
import app.core.NetworkUtils;
import app.core.SubscriptionState;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import app.order.IssueOrderViewModel;

import java.util.List;

import io.reactivex.functions.BiConsumer;

/**
 * Callbacks merged into one class; the cast of target depends on the method called. (R8 had also
 * merged a Braze SDK task listener into it; that SDK is a stand-in here, so that part is left out.)
 */
public final class CallbackAdapter implements io.reactivex.functions.BiFunction, BiConsumer, OnSuccessListener, BaseDialogController.CancelListener, BaseRenderView.Listener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object value, Object failure) {
        // The failure is passed to Timber before the null check, so the log call runs whether a
        // result, an error or both arrive.
        IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
        SubscriptionState subscriptionState = (SubscriptionState) value;
        Throwable error = (Throwable) failure;
        timber.log.Timber.Forest.e(error);
        if (subscriptionState != null) {
            // The edition is stored before both refreshes so the install button and the download
            // state read the new value.
            issueOrderViewModel.orderModel.orderState.edition = subscriptionState;
            issueOrderViewModel.updateInstallButton();
            issueOrderViewModel.updateDownloadState();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateManager appUpdateManager = (AppUpdateManager) this.target;
        AppUpdateInfo versionInfo = (AppUpdateInfo) obj;
        // Proceeds only when online, when either no ask time is stored (0) or more than staleMs
        // has passed since it, and when Play Core reports UPDATE_AVAILABLE (2); for example, with
        // staleMs at one day and a last ask 25 hours ago, it goes on.
        if (NetworkUtils.isConnected() && (appUpdateManager.settings.preferences.getLong("update_version_last_time_ask", 0L) == 0 || System.currentTimeMillis() - appUpdateManager.settings.preferences.getLong("update_version_last_time_ask", 0L) > appUpdateManager.staleMs) && versionInfo.updateAvailability() == 2) {
            // The ask time is saved before any update starts, so the throttle holds even if the
            // update flow then fails or is dismissed.
            appUpdateManager.settings.preferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();
            // Priority 4 or 5 prefers an immediate update (type 1) and falls back to flexible
            // (type 0) only if immediate is not allowed.
            if (versionInfo.updatePriority() > 3) {
                if (versionInfo.isUpdateTypeAllowed(1)) {
                    appUpdateManager.startUpdate(versionInfo, 1);
                } else if (versionInfo.isUpdateTypeAllowed(0)) {
                    appUpdateManager.startUpdate(versionInfo, 0);
                }
            } else {
                // For lower priority, immediate is chosen only when staleness days are known, are
                // at least maxAttempts, and immediate is allowed; with maxAttempts 7, staleness 10
                // gives immediate, while null or 3 gives flexible if allowed.
                Integer num = versionInfo.clientVersionStalenessDays();
                if (!(num != null && num.intValue() >= appUpdateManager.maxAttempts) || !versionInfo.isUpdateTypeAllowed(1)) {
                    if (versionInfo.isUpdateTypeAllowed(0)) {
                        appUpdateManager.startUpdate(versionInfo, 0);
                    }
                } else {
                    appUpdateManager.startUpdate(versionInfo, 1);
                }
            }
        }
    }

    @Override
    public final void onRenderViewChanged() {
        DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
        int defaultPageIndex = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
    }

    @Override
    public final Object apply(Object current, Object items) {
        // Saves the second list and passes the first list through unchanged as the combined
        // result.
        CatalogManager catalogManager = (CatalogManager) this.target;
        List list = (List) current;
        catalogManager.saveItems((List) items);
        return list;
    }

    @Override
    public final void onCancel() {
        ((AuthorizationPresenter) this.target).cancel();
    }
}
