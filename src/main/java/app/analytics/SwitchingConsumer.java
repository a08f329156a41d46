/*
 * Lets one Consumer class run any of four callbacks. The caseId given at construction picks the
 * callback, and receiver and captured are that callback's two bound objects. Case 0 sends a Google
 * Analytics event hit. Case 1 refreshes an article in a collection screen and shows a
 * network-error toast. Case 2 handles a subscription-status result for payment. Any other id
 * refreshes publication data. Each id must be paired with a receiver and captured of the matching
 * types, or the casts in accept throw ClassCastException.
 */
package app.analytics;

import android.widget.Toast;

import app.core.SubscriptionState;
import app.home2.PublicationViewModel;
import app.issue.Article;
import app.premium.PaymentEvent;
import app.premium.PaymentViewModel;
import app.search3.CollectionFragment;
import app.ui3.MultiCallback;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.Date;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Single;

import analytics.EventHitBuilder;

import app.repositories.IssueRepository;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import logging.Logger2;

import io.reactivex.internal.observers.BiConsumerSingleObserver;

/**
 * Shared consumer for several callbacks; caseId selects which one runs.
 */
public final class SwitchingConsumer implements Consumer {

    public final Object receiver;
    public final Object captured;
    /**
     * 0, 1 and 2 select fixed cases; every other value falls through to the publication branch.
     */
    public final int caseId;

    public SwitchingConsumer(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.receiver = obj;
        this.captured = obj2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            // The incoming value is ignored. The hit is sent with the builder bound at
            // construction and a true flag.
            GoogleAnalyticsTracker googleAnalyticsTracker = (GoogleAnalyticsTracker) this.receiver;
            EventHitBuilder builder = (EventHitBuilder) this.captured;
            googleAnalyticsTracker.sendEventHit(builder, true);
        } else if (i == 1) {
            CollectionFragment collectionFragment = (CollectionFragment) this.receiver;
            Article article = (Article) this.captured;
            collectionFragment.refreshArticle(article);
            // 0 is Toast.LENGTH_SHORT. requireContext throws if the fragment is no longer
            // attached.
            Toast.makeText(collectionFragment.requireContext(), R.string.error_network_error, 0).show();
        } else if (i == 2) {
            PaymentViewModel paymentViewModel = (PaymentViewModel) this.receiver;
            Service service = (Service) this.captured;
            // Only this case reads the incoming value, which must be a SubscriptionState or null.
            SubscriptionState userSubscriptionStatus = (SubscriptionState) obj;
            Logger2.Companion logger = Logger2.instance;
            logger.setTag("Payment");
            logger.log("handleAuthorizationResult preferredService=" + service + ", userSubscriptionStatus=" + userSubscriptionStatus);
            // The service is stored before branching, so every path below sees it.
            paymentViewModel.setService(service);
            // For a premium status, loading is turned off. The model then sends Result(-1) when it
            // lacks issue info or is not initialized, and otherwise goes straight to
            // handlePurchase.
            if (userSubscriptionStatus != null && userSubscriptionStatus.isPremium) {
                paymentViewModel.loading.setValue(Boolean.FALSE);
                if (!paymentViewModel.hasIssueInfo() || !paymentViewModel.initialized) {
                    paymentViewModel.sendEvent(new PaymentEvent.Result(-1));
                } else {
                    paymentViewModel.handlePurchase(null, null, true);
                }
            } else if (paymentViewModel.getIssuesResponse().getIssueCid() != null) {
                CompositeDisposable compositeDisposable = paymentViewModel.disposables;
                IssueRepository issueRepository = paymentViewModel.issueRepository;
                String issueCid = paymentViewModel.getIssuesResponse().getIssueCid();
                Date issueDate = paymentViewModel.getIssuesResponse().getIssueDate();
                boolean freeAccess = paymentViewModel.getIssuesResponse().freeAccess;
                Service issueService = paymentViewModel.getIssuesResponse().service;
                // The load runs on the io scheduler and delivers on the main thread, so
                // MultiCallback can touch the view model safely.
                Single request = issueRepository.loadIssue(issueCid, issueDate, freeAccess, issueService)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                BiConsumerSingleObserver result = new BiConsumerSingleObserver(new MultiCallback(paymentViewModel));
                request.subscribe(result);
                // Adding the observer to the model's CompositeDisposable means disposing that
                // composite also cancels this load.
                compositeDisposable.add(result);
            } else {
                // With no issue cid, the payment state is refreshed instead.
                paymentViewModel.refreshPaymentState(true);
            }
        } else {
            PublicationViewModel publicationViewModel = (PublicationViewModel) this.receiver;
            String cid = (String) this.captured;
            // Prepares the request for the bound cid, then observes the profile and updates the
            // favorite status.
            publicationViewModel.prepareRequest(cid);
            publicationViewModel.observeProfile();
            publicationViewModel.updateFavoriteStatus();
        }
    }
}
