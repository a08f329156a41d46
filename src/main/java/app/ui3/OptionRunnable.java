/*
 * Action run after an email digest option has been changed. It tells the rest of the app the
 * subscription changed, logs the choice, and mirrors the new value in the view model's field for
 * that option.
 */
package app.ui3;

import bus.EventBus;

import com.evsanor.pressreader.android.core.Service;

import events.SubscriptionChangedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class OptionRunnable implements io.reactivex.functions.Action {
    public final DigestViewModel owner;
    public final String analyticsName;
    public final boolean enabled;
    public final DigestViewModel.DigestOption option;

    @Override
    public final void run() {
        DigestViewModel viewModel = owner;
        String name = analyticsName;
        boolean isEnabled = enabled;
        DigestViewModel.DigestOption digestOption = option;

        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(name, "$analyticsName");
        Intrinsics.checkNotNullParameter(digestOption, "$option");

        Service service = viewModel.service;
        // The subscription event is posted only when the view model has a service; the analytics
        // log below runs either way.
        if (service != null) {
            EventBus.INSTANCE.post(new SubscriptionChangedEvent(service));
        }

        viewModel.analytics.logEmailOption(name, isEnabled);

        // NEWS updates cacheEnabled and PROMO updates refreshRequested; any other option only
        // posts the event and logs.
        switch (digestOption) {
            case NEWS: {
                viewModel.cacheEnabled = isEnabled;
                break;
            }
            case PROMO: {
                viewModel.refreshRequested = isEnabled;
                break;
            }
        }
    }

    public OptionRunnable(DigestViewModel digestViewModel, String analyticsName, boolean enabled, DigestViewModel.DigestOption digestOption) {
        this.owner = digestViewModel;
        this.analyticsName = analyticsName;
        this.enabled = enabled;
        this.option = digestOption;
    }
}
