/*
 * Groups RxJava Consumer callbacks; the type chosen at construction selects the branch in
 * accept(), the class target is cast to and the kind of value expected. Branches report an account
 * view's network error, store a chosen service before an authorization check, push loaded
 * subscription states into cached subjects, publish the first collection item or an empty-message
 * error, wrap a restore failure, reload latest issues on refresh and mark publication content
 * ready.
 */
package app.ui.dialog;

import android.widget.Toast;

import app.auth.register.AuthorizationPresenter;
import app.core.ErrorResult;
import app.core.Resource;
import app.core.SubscriptionState;
import app.di2.AppContainer;
import events.RefreshEvent;
import events.UserSubscriptionLoadedEvent;
import feed.model.CollectionViewModel;
import app.home2.PublicationViewModel;
import app.library2.ServiceSubjectCache;
import logging.Logger2;
import app.premium.PaymentViewModel;
import app.search.PublicationDetailsFragment;
import io.reactivex.subjects.BehaviorSubject;
import app.util.ResourceUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements Consumer {
    public final int type;
    public final Object target;

    public ResultConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type picks which callback this instance stands for.
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                InfoPresenter presenter = (InfoPresenter) this.target;
                Throwable error = (Throwable) obj;
                Objects.requireNonNull(presenter);
                Logger2.logger.d(error);
                presenter.view.onRefresh();
                // Unlike showError, this path shows a fixed network-error string rather than the
                // throwable's message; 1 equals Toast.LENGTH_LONG.
                Toast.makeText(presenter.view.getContext(), AppContainer.getInstance().appContext.getString(R.string.error_network_error), 1).show();
                return;
            case 1:
                AuthorizationPresenter authorizationPresenter = (AuthorizationPresenter) this.target;
                authorizationPresenter.mService = (Service) obj;
                authorizationPresenter.checkStorageAndProceed(true);
                return;
            case 2:
                ServiceSubjectCache cache = (ServiceSubjectCache) this.target;
                UserSubscriptionLoadedEvent event = (UserSubscriptionLoadedEvent) obj;
                Intrinsics.checkNotNullParameter(cache, "this$0");
                BehaviorSubject<Resource<SubscriptionState>> subject = cache.findSubject(event.service);
                // Events for services without a cached subject are dropped; otherwise the status
                // becomes the subject's latest success value, replayed to later subscribers.
                if (subject != null) {
                    SubscriptionState subscriptionState = event.status;
                    subject.onNext(new Resource.SuccessState<>(subscriptionState, false));
                    return;
                }
                return;
            case 3:
                CollectionViewModel collectionViewModel = (CollectionViewModel) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
                // Only the first element is published: [a, b] posts success with a, while a null
                // or empty list posts an error state with an empty message.
                if (list != null && list.size() > 0) {
                    androidx.lifecycle.MutableLiveData contentState = collectionViewModel.contentState;
                    Object first = CollectionsKt.first(list);
                    Intrinsics.checkNotNullExpressionValue(first, "it.first()");
                    contentState.postValue(new Resource.SuccessState<>(first, false));
                    return;
                }
                collectionViewModel.contentState.postValue(new Resource.ErrorState<>("", false, null, 12));
                return;
            case 4:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                // Wrapping the throwable lets restoreState observers receive the failure as data
                // instead of as a stream error.
                paymentViewModel.restoreState.postValue(new ErrorResult<>(throwable));
                return;
            case 5:
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
                RefreshEvent refreshEvent = (RefreshEvent) obj;
                PublicationDetailsFragment.Factory companion = PublicationDetailsFragment.factory;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PublicationViewModel publicationViewModel = fragment.viewModel;
                // Refreshing before the fragment's viewModel is assigned throws
                // UninitializedPropertyAccessException instead of loading.
                if (publicationViewModel != null) {
                    publicationViewModel.loadLatestIssues();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                PublicationViewModel viewModel = (PublicationViewModel) this.target;
                Resource bannersResource = (Resource) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Content is marked ready only when the banners resource has data and issues have
                // loaded; banners with data but issuesLoaded false leave isContentReady unchanged.
                if (ResourceUtils.hasData(bannersResource) && viewModel.issuesLoaded.get()) {
                    viewModel.isContentReady.setValue(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
