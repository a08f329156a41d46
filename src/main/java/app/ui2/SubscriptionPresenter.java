/*
 * Drives the trial subscription flow for an activity. It loads trial eligibility, zips in regions,
 * offers and premium access, and shows the resulting dialogs through TrialEligibilityConsumer.
 * Every RxJava subscription it creates, its event-bus listeners included, goes into one
 * CompositeDisposable, which the dialog listeners clear through dispose. checkService sends users
 * without a real account to sign-in and otherwise loads subscriptions silently.
 */
package app.ui2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import accounts.ActionDispatcher;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;

import app.content.TrialEligibilityLoader;
import app.core.ServiceManager;

import billing.RegionsProvider;
import billing.SubscriptionProvider;

import bus.EventBus;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;

import events.ServiceEvent;
import events.SessionEvent;

import services.ServiceLocator;

import app.progress.ProgressTransformer;

import ui.transitions.FragmentFactory;

public final class SubscriptionPresenter {
    public final Activity activity;
    public TrialEligibilityLoader service;

    public SubscriptionProvider purchaseFlow;
    public RegionsProvider registration;

    public CompositeDisposable disposables;
    public FragmentFactory navigator;

    public SubscriptionPresenter(Activity activity) {
        this.disposables = new CompositeDisposable();

        AppContainer instance = AppContainer.getInstance();

        app.di4.DaggerAppComponent component = instance.appComponent;

        ServiceManager serviceManager = component.auditProvider.get();

        this.service = new TrialEligibilityLoader(serviceManager);

        this.purchaseFlow = component.issueAccessProvider.get();

        this.registration = component.issueSource.get();

        this.activity = activity;

        this.navigator = AppContainer.getInstance().getPreferenceManager();

        // Both bus listeners observe on the main thread and share the same disposables, so dispose
        // stops them as well.
        this.disposables.add(EventBus.INSTANCE.listen(ServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 0)));

        this.disposables.add(EventBus.INSTANCE.listen(SessionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new app.ui3.ResultConsumer(this, 2)));
    }

    public final void loadSubscriptions(boolean silent) {
        Service currentService = ServiceLocator.getCurrentService();

        // The chain runs eligibility, then a flatMap into the zipped data, work on the io
        // scheduler, and results on the main thread with a progress indicator from the themed
        // context. It ends in TrialEligibilityConsumer on success or ActionDispatcher kind 2 on
        // error.
        this.disposables.add(this.service.loadTrialEligibility().flatMap(new SubscriptionFlowFunction(this, currentService, 0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new ProgressTransformer<>(this.getThemedContext())).subscribe(new TrialEligibilityConsumer(this, silent), new ActionDispatcher(this, 2)));
    }

    public final SubscriptionPresenter checkService() {
        Service currentService = ServiceLocator.getCurrentService();

        // A null service or a device account leads to sign-in instead; the method returns this
        // either way for chaining.
        if (currentService != null && !currentService.isDeviceAccount()) {
            this.loadSubscriptions(true);
        } else {
            FragmentFactory navigator = this.navigator;
            navigator.openSignIn(FragmentFactory.from(this.activity), null, true);
        }
        return this;
    }

    public final void dispose() {
        CompositeDisposable set = this.disposables;

        // clear disposes every held subscription but keeps the container usable, so a later
        // loadSubscriptions can add to it again.
        set.clear();
    }

    public final Context getThemedContext() {
        // Builds a new wrapper on each call.
        return new ContextThemeWrapper(this.activity, R.style.Theme_Pressreader);
    }

}
