/*
 * Action run after the offers setting changes: it announces an AccountSettingChangedEvent for the
 * service on the bus and then records "promo" with offersAndPromotionsEnabled.
 */
package accounts;

import app.di2.AppContainer;
import bus.EventBus;
import events.AccountSettingChangedEvent;
import java.util.Objects;

public final class PromoRunnable implements io.reactivex.functions.Action {
    public final AccountDetailsFragment fragment;

    @Override
    public final void run() {
        AccountDetailsFragment fragment = this.fragment;
        int initialState = AccountDetailsFragment.INITIAL_STATE;
        // Fails fast on a null fragment, so nothing is posted or tracked.
        Objects.requireNonNull(fragment);
        EventBus.bus.post(new AccountSettingChangedEvent(fragment.service));
        // Read at run time, after the event is posted, so it reflects the field's value at that
        // moment.
        AppContainer.getInstance().trackerProvider.track("promo", fragment.offersAndPromotionsEnabled);
    }

    public PromoRunnable(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }
}
