/*
 * Toggles the offers-and-promotions setting on the account screen when its checkbox row is
 * clicked, then sends both notification flags to the server. The checkbox flips locally before the
 * request goes out. The result arrives on the main thread, at a completion runnable or at an error
 * consumer that also gets the checkbox view.
 */
package accounts;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;

import app.content.AccountApi;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final AccountDetailsFragment presenter;
    public final SettingsCheckBoxView checkBox;

    @Override
    public final void onClick(View view) {
        final AccountDetailsFragment presenter = this.presenter;
        final SettingsCheckBoxView settingsCheckBoxView = this.checkBox;
        // XOR with true flips the flag, and the checkbox mirrors it at once, before the server
        // replies.
        presenter.offersAndPromotionsEnabled ^= true;
        settingsCheckBoxView.getCheckBox().setChecked(presenter.offersAndPromotionsEnabled);
        final CompositeDisposable disposables = presenter.disposables;
        // Both flags are always sent together, so the unchanged news-digest value goes with the
        // new promotions value.
        final Completable completable = AccountApi.updateNotifications(presenter.service, presenter.newsDigestEnabled,
                presenter.offersAndPromotionsEnabled).observeOn(AndroidSchedulers.mainThread());
        final PromoRunnable onComplete = new PromoRunnable(presenter);
        final SettingsErrorConsumer onError = new SettingsErrorConsumer(presenter, settingsCheckBoxView, 0);
        final CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        completable.subscribe(observer);
        // Adding the observer to the fragment's disposables lets the fragment dispose this request
        // along with its other subscriptions.
        disposables.add(observer);
    }

    public CheckBoxToggleListener(AccountDetailsFragment presenter, SettingsCheckBoxView checkBox) {
        this.presenter = presenter;
        this.checkBox = checkBox;
    }
}
