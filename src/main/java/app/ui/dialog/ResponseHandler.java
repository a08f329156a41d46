/*
 * Gathers many RxJava callbacks in one class: accept() serves as a Consumer and apply() as a
 * Function, and the type given at construction picks the branch in each and the class target is
 * cast to. The same number means different work in the two methods, so an instance is built for
 * one of them and its type must match the target it was given, or the cast throws
 * ClassCastException. Consumer branches update presenters, view models, caches, subjects or the
 * event bus; Function branches map the emitted value, one rejecting non-object JSON with
 * IOException.
 */
package app.ui.dialog;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import catalog.Category;
import app.bundles2.BundleIssuesViewModel;
import bus.EventBus;
import cache.MapHolder;
import catalog.Publication;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.SubscriptionState;
import app.core.UserSocialProfile;
import app.di2.AppContainer;
import events.RefreshEvent;
import events.ServiceEvent;
import events.ServiceFlag;
import events.ServiceRef;
import app.home2.SearchViewModel2;
import app.homefeed.BaseFeed;
import com.squareup.moshi.JsonAdapter;
import app.library2.ServiceSubjectCache;
import listeners.GiftedIssueCampaignFragment;
import services.ServiceLocator;
import logging.Logger2;
import presenters.ItemsPresenter;
import app.seltanix.scroll.TextScaler;
import app.main.observers.SplashViewModel;
import app.services.ServiceHolder;
import data.services.ServiceWriter;
import io.reactivex.subjects.BehaviorSubject;
import app.social.UserFollowData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseHandler implements Consumer, Function {
    /**
     * accept() has branches 0 to 10 and apply() has 0 to 2; other values fall to each method's
     * default.
     */
    public final int type;
    public final Object target;

    public ResponseHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type picks which callback this instance stands for.
    @Override
    public void accept(Object obj) {
        Resource resource = null;
        Object value = null;
        switch (this.type) {
            case 0:
                InfoPresenter presenter = (InfoPresenter) this.target;
                Throwable throwable = (Throwable) obj;
                // The view is refreshed before the error shows; showError is overridable, so an
                // ErrorDialogPresenter target gets a dialog instead of a toast.
                presenter.view.onRefresh();
                presenter.showError(throwable);
                return;
            case 1:
                GiftedIssueCampaignFragment campaignFragment = (GiftedIssueCampaignFragment) this.target;
                Boolean visible = (Boolean) obj;
                int campaignCode = GiftedIssueCampaignFragment.DEFAULT_MODE;
                Objects.requireNonNull(campaignFragment);
                // The campaign loads only when the view turns visible and no issue is held yet, so
                // repeated visible signals after loading do nothing.
                if (visible && campaignFragment.issue == null) {
                    campaignFragment.loadCampaign();
                }
                return;
            case 2:
                OrderHelper orderHelper = (OrderHelper) this.target;
                GetIssuesResponse response = (GetIssuesResponse) obj;
                // Nothing happens unless a selection is pending.
                if (orderHelper.pendingSelection != null) {
                    OrderHelper.OrderState orderState = orderHelper.orderState;
                    if (orderState.service == null) {
                        // When no service is chosen yet, the publication is looked up by the
                        // order's code; services [A] preselect A, while [A, B] pass null.
                        Publication publication = orderHelper.cacheManager.getPublication(null, orderState.code);
                        // A publication with a single service gets that service preselected.
                        OrderHelper.selectService(publication, ((ArrayList) publication.getServices()).size() == 1 ? (Service) ((ArrayList) publication.getServices()).get(0) : null,
                                new ArrayList<>(), orderHelper.orderState);
                    }
                    Service currentService = ServiceLocator.getCurrentService();
                    ServiceSubjectCache serviceSubjectCache = orderHelper.appSettings;
                    Objects.requireNonNull(serviceSubjectCache);
                    // The latest SubscriptionState comes from the current service's cached
                    // subject; a missing service, subject or value leaves value null and skips the
                    // post.
                    if (currentService != null) {
                        BehaviorSubject<Resource<SubscriptionState>> subject = serviceSubjectCache.findSubject(currentService);
                        if (subject != null) {
                            resource = subject.getValue();
                            value = resource;
                        }
                    }
                    if (value != null) {
                        SubscriptionState subscriptionState = (SubscriptionState) resource.getData();
                        if (subscriptionState != null) {
                            String serviceName = subscriptionState.productId;
                            // A ServiceRef for the order's chosen service is posted only when the
                            // subscription's product matches the pending selection's product.
                            if (serviceName != null && serviceName.equals(orderHelper.pendingSelection.sku)) {
                                EventBus eventBus = EventBus.instance;
                                Service selectedService = orderHelper.orderState.service;
                                eventBus.post(new ServiceRef(selectedService));
                            }
                        }
                    }
                }
                return;
            case 3:
                MapHolder mapHolder = (MapHolder) this.target;
                HashMap result = (HashMap) obj;
                Intrinsics.checkNotNullParameter(mapHolder, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                // Replaces the holder's map with the emitted one rather than merging into it.
                mapHolder.results = result;
                return;
            case 4:
                Service service = (Service) this.target;
                UserSocialProfile userSocialProfile = (UserSocialProfile) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                // The service is rewritten and saved only when one of three profile fields
                // differs: full name maps to primaryUrl, photo URL to clientId and logon name to
                // fallbackUrl. When all three are equal the save is skipped.
                if (!Intrinsics.areEqual(service.primaryUrl, userSocialProfile.getFullName()) || !Intrinsics.areEqual(service.clientId, userSocialProfile.getProfilePhotoUrl()) || !Intrinsics.areEqual(service.fallbackUrl, userSocialProfile.getLogonName())) {
                    service.fallbackUrl = userSocialProfile.getLogonName();
                    service.primaryUrl = userSocialProfile.getFullName();
                    service.clientId = userSocialProfile.getProfilePhotoUrl();
                    ServiceWriter.saveService(service);
                    return;
                }
                return;
            case 5:
                BehaviorSubject userSubject = (BehaviorSubject) this.target;
                UserFollowData account = (UserFollowData) obj;
                Intrinsics.checkNotNullParameter(userSubject, "$userSubject");
                Intrinsics.checkNotNullExpressionValue(account, "it");
                // The BehaviorSubject keeps this success Resource as its latest value, so later
                // subscribers receive it too.
                userSubject.onNext(new Resource.SuccessState<>(account, false));
                return;
            case 6:
                ItemsPresenter itemsPresenter = (ItemsPresenter) this.target;
                List items = (List) obj;
                Intrinsics.checkNotNullParameter(itemsPresenter, "this$0");
                // The whole emitted list goes to the presenter's items stream unchanged.
                itemsPresenter.items.emit(items);
                return;
            case 7:
                SplashViewModel splashViewModel = (SplashViewModel) this.target;
                RefreshEvent refreshEvent = (RefreshEvent) obj;
                Intrinsics.checkNotNullParameter(splashViewModel, "this$0");
                // Any refresh event triggers the check; authorization opens only when the login
                // splash is due.
                if (splashViewModel.shouldShowLoginSplash()) {
                    splashViewModel.showAuthorization();
                    return;
                }
                return;
            case 8:
                BundleIssuesViewModel bundleIssuesViewModel = (BundleIssuesViewModel) this.target;
                ServiceEvent serviceEvent = (ServiceEvent) obj;
                Intrinsics.checkNotNullParameter(bundleIssuesViewModel, "this$0");
                // Subscriptions are observed for whichever service is active when the event
                // arrives; with none, nothing happens.
                Service activeService = AppContainer.getInstance().getDataStorage().getActiveService();
                if (activeService != null) {
                    bundleIssuesViewModel.observeSubscriptions(activeService);
                    return;
                }
                return;
            case 9:
                SearchViewModel2 searchViewModel = (SearchViewModel2) this.target;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Logger2.logger.d(error);
                androidx.lifecycle.MutableLiveData bookResults = searchViewModel.bookResults;
                // An existing Resource becomes an error state carrying the server-error message,
                // with the earlier category list kept as its data; with no Resource, null is
                // posted. postValue may be called from any thread.
                Resource current = (Resource) bookResults.getValue();
                if (current != null) {
                    String message = searchViewModel.resourcesManager.getString(R.string.error_contacting_server);
                    Resource<List<Category>> results = searchViewModel.bookResults.getValue();
                    if (results != null) {
                        value = (List<Category>) results.getData();
                    }
                    value = current.asError(message, true, value, false);
                }
                bookResults.postValue(value);
                return;
            case 10:
                ((androidx.lifecycle.MutableLiveData) this.target).setValue((TextScaler.ScaleChangedEvent) obj);
                return;
            default:
                BaseCommentsThreadView commentsView = (BaseCommentsThreadView) this.target;
                Throwable commentError = (Throwable) obj;
                int commentsCode = BaseCommentsThreadView.initialState;
                Objects.requireNonNull(commentsView);
                // The error is logged, then the progress indicator is dismissed.
                Logger2.logError(commentError);
                commentsView.dismissProgress();
                return;
        }
    }

    @Override
    public Object apply(Object obj) throws IOException {
        switch (this.type) {
            case 0:
                // The emitted list goes to the catalog manager, and its result becomes the mapped
                // value.
                return ((CatalogManager) this.target).fetchLatestReadIssues((List) obj);
            case 1:
                JsonAdapter adapter = (JsonAdapter) this.target;
                JsonElement result = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // Only a JSON object is parsed, by turning it back into text for the Moshi
                // adapter; arrays, primitives and JSON null throw IOException, which fails the
                // stream.
                if (result.isJsonObject()) {
                    return (FeaturedContentRecommendedResponse) adapter.fromJson(result.toString());
                }
                throw new IOException("Invalid non-JSON response");
            case 2:
                // The posts are processed by the feed, and that result is what gets emitted.
                return ((BaseFeed) this.target).processPosts((List) obj);
            default:
                ServiceHolder serviceHolder = (ServiceHolder) this.target;
                ServiceFlag flag = (ServiceFlag) obj;
                Intrinsics.checkNotNullParameter(serviceHolder, "this$0");
                Intrinsics.checkNotNullParameter(flag, "it");
                // The holder's stored service is cleared before the flag is mapped to the service
                // it carries.
                serviceHolder.service = null;
                return flag.service;
        }
    }
}
