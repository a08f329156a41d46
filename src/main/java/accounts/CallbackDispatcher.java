/*
 * Adapts RxJava callbacks to a set of unrelated receivers. One class implements both Consumer and
 * BiConsumer, and caseId picks the body inside whichever accept the subscriber calls. The
 * two-argument accept handles the (value, error) pair of a single-result stream and either passes
 * the value on or reports the error. The one-argument accept mostly triggers a reload or forwards
 * the value. Case 2 is the exception: it decides from the account's subscription state whether to
 * proceed, show a dialog, or open a subscription page.
 */
package accounts;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.data.DataFetcher;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.io.InputStream;
import java.util.Map;

import app.ads2.AdsRepository;
import app.analytics.AnalyticsTracker2;
import services.ServiceLocator;
import app.bundles.BundleCatalogLoader;
import core.InactiveSubscriptionListener;
import app.core.Resource;
import core.RetryCancelListener;
import core.RetryListener;
import core.SubscriptionChecker;
import app.core.SubscriptionState;
import core.TrialCancelListener;
import core.TrialConfirmListener;
import values.ValueHolder;
import events.CatalogItems;
import events.CatalogItemsEvent;
import events.ServiceFlag;
import events.ServicePair;
import features.FeatureToggle;
import app.home2.PublicationsHubViewModel;
import app.issues.IssueListLoader;
import media.MediaLoader;
import app.openflow.CloneableItem;
import app.ui.callbacks.OemOrderFragment;
import app.order.IssueOrderViewModel;
import app.search2.SearchViewModel;
import settings.SettingsLoader;
import app.callbacks3.ActionRunnable;
import app.autotranslate.AutoTranslateStateMonitor;
import translate.TranslationState;

/**
 * caseId is interpreted separately by each accept method. caseId 0 reaches SettingsLoader through
 * the BiConsumer form and AccountDetailsFragment through the Consumer form, so the constructor's
 * caseId must match the interface the instance is subscribed as.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Consumer, io.reactivex.functions.BiConsumer {
    /**
     * This is the receiver of the selected body, cast to the type that case expects.
     */
    public final Object target;

    // Selects which of the callback bodies is executed.
    public final int caseId;

    public CallbackDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (this.caseId) {
            case 0:
                SettingsLoader settingsLoader = (SettingsLoader) this.target;
                Map map = (Map) first;
                Throwable error = (Throwable) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsLoader, "this$0");
                // On failure the map is null and the listener is not notified, so the error is
                // dropped silently.
                if (map != null) {
                    settingsLoader.listener.onLoaded(map);
                    return;
                }
                return;
            default:
                DataFetcher.DataCallback callback = (DataFetcher.DataCallback) this.target;
                InputStream inputStream = (InputStream) first;
                Throwable loadError = (Throwable) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$callback");
                // A stream is delivered as data. Otherwise the throwable is wrapped in a new
                // Exception, because onLoadFailed takes an Exception and not a Throwable.
                if (inputStream != null) {
                    callback.onDataReady(inputStream);
                    return;
                } else {
                    callback.onLoadFailed(new Exception(loadError));
                    return;
                }
        }
    }

    @Override
    public final void accept(Object value) {
        Object receiver = this.target;
        // Only case 8 reads this flag; it stays true unless a non-empty search query is found.
        boolean empty = true;
        switch (this.caseId) {
            case 0:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) receiver;
                Throwable error = (Throwable) value;
                int i = AccountDetailsFragment.INITIAL_STATE;
                // The error message is shown in a short toast; a throwable with a null message
                // shows an empty toast.
                Toast.makeText(accountDetailsFragment.getActivity(), error.getMessage(), 0).show();
                return;
            case 1:
                AnalyticsTracker2 analyticsTracker2 = (AnalyticsTracker2) receiver;
                ServiceFlag serviceFlag = (ServiceFlag) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsTracker2, "this$0");
                // The ServiceFlag content is not used; its arrival alone triggers setUserIdentity.
                analyticsTracker2.setUserIdentity();
                return;
            case 2:
                SubscriptionChecker subscriptionChecker = (SubscriptionChecker) receiver;
                Boolean bool = (Boolean) value;
                SubscriptionState subscriptionState = subscriptionChecker.accountState.subscription;
                FeatureToggle trialFeature = subscriptionChecker.config.trialFeature;
                // This flag is shared by every dialog listener created in this case and starts as
                // false.
                ValueHolder handled = new ValueHolder<>(Boolean.FALSE);
                // Both a subscription and a profile must be loaded. If either is missing, a retry
                // or cancel error dialog is shown instead.
                if (subscriptionState != null && subscriptionChecker.accountState.profile != null) {
                    // A true value proceeds at once, bypassing all subscription checks below.
                    if (bool) {
                        subscriptionChecker.proceed();
                    } else if (subscriptionState.credits > 0 && subscriptionState.isTrialActive && !subscriptionState.isUnlimited()
                            && !trialFeature.isEnabled() && subscriptionChecker.appConfig.subscription.showAccountStatus) {
                        // The message puts the plan and trial labels on one line, separated by
                        // tabs, then a blank line, then the credits label and formatted count.
                        String message = subscriptionChecker.activity.getString(R.string.subscription_plan) + "\t\t"
                                + subscriptionChecker.activity.getString(R.string.trial_subscription) + "\n\n"
                                + subscriptionChecker.activity.getString(R.string.remaining_credits) + "\t\t"
                                + subscriptionChecker.activity.getString(R.string.remaining_credits_format, Integer.valueOf(subscriptionState.credits));
                        // Every dialog here is built only while the activity is not finishing,
                        // since a dialog cannot be attached to a window that is going away.
                        if (!subscriptionChecker.activity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionChecker.activity);
                            String title = subscriptionChecker.activity.getString(R.string.account_status);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(subscriptionChecker.activity.getString(R.string.btn_confirm), new TrialConfirmListener(subscriptionChecker, handled));
                            builder.setNegativeButton(subscriptionChecker.activity.getString(R.string.btn_cancel), new TrialCancelListener(subscriptionChecker, handled));
                            builder.show();
                        }
                    } else if (!subscriptionState.isActive() && !subscriptionState.isTrialActive && !subscriptionChecker.accountState.profile.hasAccess()) {
                        if (!subscriptionChecker.activity.isFinishing()) {
                            // The renew URL takes priority, then the configured subscribe URL
                            // through the router. Only when both are empty is an
                            // inactive-subscription dialog shown.
                            if (!TextUtils.isEmpty(subscriptionState.renewUrl)) {
                                subscriptionChecker.openSubscriptionUrl(subscriptionState.renewUrl);
                            } else {
                                String subscribeUrl = subscriptionChecker.appConfig.links.subscribeUrl;
                                if (!subscribeUrl.isEmpty()) {
                                    ServiceLocator.getInstance().getRouter().openUrl(subscriptionChecker.activity, subscribeUrl);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionChecker.activity);
                                    String title = subscriptionChecker.activity.getString(R.string.account_status);
                                    builder.setTitle(title);
                                    String inactiveMessage = subscriptionChecker.activity.getString(R.string.dlg_inactive_subscription);
                                    builder.setMessage(inactiveMessage);
                                    builder.setPositiveButton(subscriptionChecker.activity.getString(R.string.btn_ok), new InactiveSubscriptionListener(subscriptionChecker, handled));
                                    builder.show();
                                }
                            }
                        }
                    } else {
                        // Every other subscription state, for example an active paid plan,
                        // proceeds.
                        subscriptionChecker.proceed();
                    }
                } else if (!subscriptionChecker.activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionChecker.activity);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_contacting_server);
                    builder.setPositiveButton(R.string.btn_retry, new RetryListener(subscriptionChecker, handled));
                    builder.setNegativeButton(R.string.btn_cancel, new RetryCancelListener(subscriptionChecker, handled));
                    builder.show();
                }
                return;
            case 3:
                AdsRepository adsRepository = (AdsRepository) receiver;
                Throwable adsError = (Throwable) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adsRepository, "this$0");
                timber.log.Timber.Forest companion = timber.log.Timber.Forest;
                // The tag is set immediately before logging, so this error entry carries the
                // AdsRepository simple name.
                companion.tag(AdsRepository.class.getSimpleName());
                companion.e(adsError);
                return;
            case 4:
                BundleCatalogLoader bundleCatalogLoader = (BundleCatalogLoader) receiver;
                CatalogItems catalogItems = (CatalogItems) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundleCatalogLoader, "this$0");
                // The catalog items are not inspected; any emission triggers retryLoad.
                bundleCatalogLoader.retryLoad();
                return;
            case 5:
                AutoTranslateStateMonitor autoTranslateStateMonitor = (AutoTranslateStateMonitor) receiver;
                TranslationState translationState = (TranslationState) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(autoTranslateStateMonitor, "this$0");
                // The translation state value is ignored; its emission only signals that the
                // service check finished.
                autoTranslateStateMonitor.onServiceChecked();
                return;
            case 6:
                NewspaperDownloadProgress newspaperDownloadProgress = (NewspaperDownloadProgress) receiver;
                CloneableItem cloneableItem = (CloneableItem) value;
                OemOrderFragment.Companion companion2 = OemOrderFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperDownloadProgress, "$progress");
                // Each emitted item is handed to the progress view as its library group.
                newspaperDownloadProgress.setMylibraryGroup(cloneableItem);
                return;
            case 7:
                IssueListLoader issueListLoader = (IssueListLoader) receiver;
                Resource resource = (Resource) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueListLoader, "this$0");
                // Each Resource is forwarded unchanged to the loader's results holder.
                issueListLoader.results.post(resource);
                return;
            case 8:
                SearchViewModel searchViewModel = (SearchViewModel) receiver;
                CatalogItemsEvent catalogItemsEvent = (CatalogItemsEvent) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // The search is rerun only when a current service exists and the filter holds a
                // non-empty query. A null or "" query leaves empty true and nothing is searched.
                Service service = ServiceLocator.getInstance().getDataStorage().getCurrentService();
                if (service != null) {
                    // The service is set on the filter before the query is read, so the search
                    // uses the current service.
                    searchViewModel.buildFilter().setService(service);
                    String query = searchViewModel.buildFilter().query;
                    if (query != null) {
                        if (query.length() != 0) {
                            empty = false;
                        }
                    }
                    if (!empty) {
                        searchViewModel.searchRepository.search(query);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) receiver;
                ServicePair servicePair = (ServicePair) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                publicationsHubViewModel.loadSections();
                return;
            case 10:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) receiver;
                Throwable commentsError = (Throwable) value;
                int i2 = BaseCommentsThreadView.initialState;
                timber.log.Timber.e(commentsError);
                // The error is logged before the progress indicator is dismissed, so a failed load
                // never leaves the spinner showing.
                baseCommentsThreadView.dismissProgress();
                return;
            case 11:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) receiver;
                SubscriptionChecker.StatusEvent statusEvent = (SubscriptionChecker.StatusEvent) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusEvent, "event");
                // Only status events whose key equals this order's issue key trigger a refetch.
                // areEqual also treats two nulls as equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(issueOrderViewModel.orderModel.getIssueKey(), statusEvent.key)) {
                    issueOrderViewModel.fetchIssues(new ActionRunnable(issueOrderViewModel, 3));
                    return;
                }
                return;
            default:
                // The error value is not inspected; the loader is only told that loading failed.
                MediaLoader mediaLoader = (MediaLoader) receiver;
                Throwable loadError = (Throwable) value;
                mediaLoader.onError();
                return;
        }
    }
}
