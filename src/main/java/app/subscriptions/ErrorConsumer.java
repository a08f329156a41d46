/*
 * Handles errors from three Rx pipelines, chosen by kind, with first and second holding the
 * objects each branch needs. Kind 0 turns a failed subscribe into a retry/cancel dialog event on
 * SubscriptionsViewModel. Kind 1 publishes a failed bundle load into BundleCatalogLoader's
 * newspaper state. Any other kind hands the error and query text to SearchAutoComplete.
 */
package app.subscriptions;

import app.bundles.BundleCatalogLoader;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.util.CommonHelpers;
import ixnotor.IxnoTorSubscription;
import com.evsanor.pressreader.android.core.catalog.bundles.UserBundle;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxrelay2.BehaviorRelay;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.search.SearchAutoComplete;

import java.util.List;
import java.util.Objects;

public final class ErrorConsumer implements Consumer {

    public final int kind;
    public final Object first;
    public final Object second;

    public ErrorConsumer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.first;
                IxnoTorSubscription ixnoTorSubscription = (IxnoTorSubscription) this.second;
                Throwable error = (Throwable) obj;
                // Loading is switched off first, because this error ends the operation that
                // subscribe started by setting it to true.
                subscriptionsViewModel.loadingData.postValue(Boolean.FALSE);
                // Retry reruns subscribe with the same subscription through SubscribeRunnable.
                SubscribeRunnable retry = new SubscribeRunnable(subscriptionsViewModel, ixnoTorSubscription);
                String message;
                // Only a ResponseException's own message is shown; every other error gets the
                // generic connection string, and a null message falls back to the
                // contacting-server string.
                if (error instanceof ResponseException) {
                    message = error.getMessage();
                } else {
                    message = subscriptionsViewModel.resourcesManager.getStringResource(R.string.error_connection);
                }
                String title = subscriptionsViewModel.resourcesManager.getStringResource(R.string.error_dialog_title);
                String text = message == null ? subscriptionsViewModel.resourcesManager.getStringResource(R.string.error_contacting_server) : message;
                String retryLabel = subscriptionsViewModel.resourcesManager.getStringResource(R.string.btn_retry);
                String cancelLabel = subscriptionsViewModel.resourcesManager.getStringResource(R.string.btn_cancel);
                ErrorAction retryAction = new ErrorAction(retryLabel, retry);
                // The cancel button has no runnable attached.
                ErrorAction cancelAction = new ErrorAction(cancelLabel, null);
                ErrorEvent errorEvent = new ErrorEvent(title, text, retryAction, cancelAction);
                subscriptionsViewModel.errorData.postValue(errorEvent);
                break;
            }
            case 1: {
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) this.first;
                Resource resource = (Resource) this.second;
                Throwable error = (Throwable) obj;
                // The error is published only while the relay's current value equals the resource
                // held in second; if the state has changed since then, the error is dropped.
                if (Objects.equals(bundleCatalogLoader.newspapersState.getValue(), resource)) {
                    BehaviorRelay<Resource<List<UserBundle>>> behaviorRelay = bundleCatalogLoader.newspapersState;
                    behaviorRelay.accept(CommonHelpers.throwableToError(error, bundleCatalogLoader.context));
                }
                break;
            }
            default:
                SearchAutoComplete.handleSearchError((SearchAutoComplete) this.first, (CharSequence) this.second, (Throwable) obj);
                break;
        }
    }
}
