/*
 * Single RxJava callback class whose kind, fixed at construction, selects both the object held in
 * target and what accept or apply does with each emitted value. As a Consumer it finishes catalog
 * updates, stores cached data, reacts to subscription, payment, service and hub events, updates
 * follow state or shows errors. As a Function it builds tracking URLs, chains owner-info lookups,
 * wraps licenses or sorts publication lists. Each branch casts without checking, so callers must
 * pair every kind with the matching target and emission types, or a ClassCastException follows.
 */
package analytics;

import java.lang.StringBuilder;
import android.widget.Toast;

import app.autotranslate.AutoTranslateStateMonitor;

import app.openflow.OpenBookHelper;

import bus.EventBus;

import cache.ValueCache;

import app.download3.ConsumerDispatcher;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import config.AppConfiguration;

import app.content.LatestNewsMapper;

import app.core.SubscriptionState;

import app.di2.AppContainer;

import io.reactivex.internal.operators.observable.ObservableMap;

import events.CatalogItems;
import events.HubRefreshEvent;
import app.premium.PaymentEvent;
import events.ServiceChangedEvent;
import events.ServicePair;

import app.home2.PublicationViewModel;
import app.home2.PublicationsHubViewModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.library2.ServiceSubjectCache;

import mapping.ResponseMapper;

import model.CachedData;

import app.premium.PaymentViewModel;

import database.NewspaperProvider;

import refresh.RefreshHelper;

import app.auth.register.AuthorizationPresenter;

import io.reactivex.Observable;

import app.social.UserSummary;

import app.util.ViewHelpers;

public final class CallbackDispatcher implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    /**
     * Selects the branch. accept and apply number their branches separately, so the same kind
     * means different work depending on which interface the instance is used through.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its type depends on kind.
     */
    public final Object target;

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 forwards a stream error to the presenter's static error handler.
                AuthorizationPresenter.handleError((AuthorizationPresenter) this.target, (Throwable) obj);
                return;
            case 1:
                CatalogManager catalogManager = (CatalogManager) this.target;
                List<Publication> list = (List) obj;
                // Kind 1 runs when a catalog fetch delivers its list. The updating flag is dropped
                // first, so both the clear path and the normal path leave it false.
                catalogManager.updating = false;
                // A clear requested during the update wins: the catalog is cleared, the fetched
                // list is neither stored nor posted, and no update date is saved.
                if (catalogManager.clearPending) {
                    catalogManager.clearCatalog();
                    return;
                }
                catalogManager.emptyCache = null;
                // Update time and language are saved under keys suffixed with the service id, so
                // each service keeps its own record; apply writes them asynchronously.
                AppContainer.getInstance().getServerConfig().preferences.edit().putLong(new StringBuilder("CatalogUpdateDate_").append(catalogManager.service.serviceId).toString(), new Date().getTime()).putString(new StringBuilder("ITEMS_UPDATE_DATE_LANGUAGE_").append(catalogManager.service.serviceId).toString(), catalogManager.getLanguageCode()).apply();
                // The forced refresh is done: a start-up that reaches MultiCallback.onResult after this post must not wait for another.
                catalogManager.needsRefresh = false;
                // Subscribers get the fetched list together with the manager that fetched it.
                EventBus.instance.post(new CatalogItems(catalogManager, list));
                return;
            case 2:
                ValueCache this$0 = (ValueCache) this.target;
                CachedData cachedData = (CachedData) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Kind 2: each emission replaces the value the cache holds.
                this$0.cached = cachedData;
                return;
            case 3:
                ServiceSubjectCache this$02 = (ServiceSubjectCache) this.target;
                ServicePair it = (ServicePair) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Kind 3 prunes subjects and then binds remote updates for the pair's first
                // element, in that order on every emission.
                this$02.pruneSubjects();
                this$02.bindRemoteUpdates(it.first);
                return;
            case 4:
                AutoTranslateStateMonitor this$03 = (AutoTranslateStateMonitor) this.target;
                SubscriptionState state = (SubscriptionState) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Kind 4 ignores a null state; any non-null state refreshes the auto-translate
                // state, whatever its value.
                if (state != null) {
                    this$03.updateAutoTranslateState();
                    return;
                }
                return;
            case 5:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                PaymentEvent paymentEvent = (PaymentEvent) obj;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                // Kind 5 sets loading before the branch, so it is on whether the issue is loaded
                // or only the payment state is refreshed; postValue lets this run off the main
                // thread.
                paymentViewModel.loading.postValue(Boolean.TRUE);
                // With an issue cid, the issue is loaded and its result goes to a
                // ConsumerDispatcher of kind 2; without one, only the payment state is refreshed.
                if (paymentViewModel.getIssuesResponse().getIssueCid() != null) {
                    io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(new ConsumerDispatcher(paymentViewModel, 2));
                    // The issue loads on io.reactivex.schedulers.Schedulers.io() and is observed on io.reactivex.android.schedulers.AndroidSchedulers.mainThread(). The observer is
                    // registered with disposables after subscribing.
                    paymentViewModel.issueRepository.loadIssue(paymentViewModel.getIssuesResponse().getIssueCid(), paymentViewModel.getIssuesResponse().getIssueDate(), paymentViewModel.getIssuesResponse().isFree, paymentViewModel.getIssuesResponse().service).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
                    // Keeping the observer in disposables means disposing that collection also
                    // disposes the pending load.
                    paymentViewModel.disposables.add(observer);
                    return;
                } else {
                    paymentViewModel.refreshPaymentState(false);
                    return;
                }
            case 6:
                AppContainer appContainer = (AppContainer) this.target;
                ServiceChangedEvent serviceChangedEvent = (ServiceChangedEvent) obj;
                // Kind 6: any service change refreshes using the application context; the event's
                // contents are not read.
                RefreshHelper.refresh(appContainer.appContext);
                return;
            case 7:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                HubRefreshEvent hubRefreshEvent = (HubRefreshEvent) obj;
                // Kind 7: every hub refresh event reloads all sections; the event itself is
                // unused.
                publicationsHubViewModel.loadSections();
                return;
            case 8:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                // Kind 8 stores the follow state before the button update, so updateFollowButton
                // reads the new value.
                articleDetailsView.followState = (UserSummary) obj;
                articleDetailsView.updateFollowButton();
                return;
            default:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Throwable th = (Throwable) obj;
                int i = BaseCommentsThreadView.initialState;
                // The default kind shows the error message in a long toast; duration 1 is
                // Toast.LENGTH_LONG.
                Toast.makeText(baseCommentsThreadView.getContext(), th.getMessage(), 1).show();
                return;
        }
    }

    @Override
    public Object apply(Object obj) throws MalformedURLException {
        switch (this.kind) {
            case 0:
                String str = (String) this.target;
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(str, "$params");
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "it");
                // Apply kind 0 puts the params after '?' when the tracking URL has no query yet
                // and after '&' when it has one, so a URL that already has a query gets the new
                // pairs appended instead of a second '?'.
                boolean hasQuery = kymAnalyticsConfig.trackingUrl.indexOf('?') >= 0;
                String str2 = "&";
                if (!hasQuery) {
                    str2 = "?";
                }
                // new URL throws MalformedURLException when the joined text is not a valid URL,
                // which fails the stream.
                return new URL(kymAnalyticsConfig.trackingUrl + str2 + str);
            case 1:
                Service service = (Service) this.target;
                Publication newspaper = (Publication) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(newspaper, "newspaper");
                String cid = newspaper.cid;
                Intrinsics.checkNotNullExpressionValue(cid, "newspaper.cid");
                // Kind 1 turns each publication into an observable of its owner info, mapped first
                // by ResponseMapper and then by a LatestNewsMapper that holds the publication.
                Observable observable = ViewHelpers.getOwnerInfo(service, cid).map(new ResponseMapper(0)).toObservable();
                LatestNewsMapper latestNewsMapper = new LatestNewsMapper(newspaper);
                Objects.requireNonNull(observable);
                // Building ObservableMap directly is what Observable.map does; the requireNonNull
                // above keeps its source non-null.
                return new ObservableMap<>(observable, latestNewsMapper);
            case 2:
                License this_runDummy = (License) this.target;
                Intrinsics.checkNotNullParameter((OpenBookHelper.LicenseResult) obj, "it");
                // Kind 2 only null-checks the incoming result; the output always carries the held
                // license and null as its second value.
                return new OpenBookHelper.LicenseResult(this_runDummy, null);
            default:
                PublicationViewModel publicationViewModel = (PublicationViewModel) this.target;
                List<Publication> newspapers = (List) obj;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                Intrinsics.checkNotNullParameter(newspapers, "newspapers");
                // In the default kind, the global forceDefaultSort setting overrides the view
                // model's own sort order.
                if (AppContainer.getInstance().getAppConfiguration().catalogSettings.forceDefaultSort) {
                    return CollectionsKt.sortedWith(newspapers, new NewspaperProvider.DefaultComparator());
                }
                AppConfiguration.SortOrder sortOrder = publicationViewModel.defaultServiceConfig;
                switch (sortOrder) {
                    case Default:
                        // sortedWith returns a new sorted list and leaves the emitted list
                        // unchanged.
                        return CollectionsKt.sortedWith(newspapers, new NewspaperProvider.DefaultComparator());
                    case Date:
                        return CollectionsKt.sortedWith(newspapers, new NewspaperProvider.DateComparator());
                    default:
                        // Any order other than Default and Date sorts by the alternate comparator
                        // and breaks its ties with the default one.
                        return CollectionsKt.sortedWith(newspapers, new NewspaperProvider.AlternateComparator().thenComparing(new NewspaperProvider.DefaultComparator()));
                }
        }
    }

    /**
     * Arguments come target first, then kind.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
