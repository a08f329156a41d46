/*
 * Action run after the news digest setting changes: it posts an AccountSettingChangedEvent for the
 * fragment's service on the event bus and then tracks "newsdigest" with the fragment's flag.
 */
package accounts;

import app.di2.AppContainer;
import bus.EventBus;
import events.AccountSettingChangedEvent;
import java.util.Objects;

public final class NewsDigestRunnable implements io.reactivex.functions.Action {
    public final AccountDetailsFragment fragment;

    @Override
    public final void run() {
        AccountDetailsFragment fragment = this.fragment;
        int initialState = AccountDetailsFragment.INITIAL_STATE;
        // A null fragment throws here, before any event is posted.
        Objects.requireNonNull(fragment);
        EventBus.bus.post(new AccountSettingChangedEvent(fragment.service));
        // The flag is read when the action runs, so it reflects the field's value at that moment
        // rather than at construction.
        AppContainer.getInstance().trackerProvider.track("newsdigest", fragment.newsDigestEnabled);
    }

    public NewsDigestRunnable(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }
}
