/*
 * Starts connecting an auth provider from the account screen and picks one of three paths from the
 * provider's configuration. With no configuration, the provider connects directly with a login
 * callback. If the configuration names a subscription behaviour profile, that profile is fetched
 * first and its result or error is handled on the main thread; otherwise the fragment connects the
 * provider with no extra data. Subscriptions returned here go into the fragment's disposables.
 */
package accounts;

import android.view.View;

import api.ProfileApi;
import auth.dialog.AuthConfig;
import auth.dialog.AuthProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final AccountDetailsFragment presenter;
    public final AuthConfig purchase;
    public final AuthProvider product;

    @Override
    public final void onClick(View view) {
        final AccountDetailsFragment presenter = this.presenter;
        final AuthConfig authConfig = this.purchase;
        final AuthProvider authProvider = this.product;
        if (authConfig == null) {
            final Disposable disposable = authProvider.connect(presenter.getActivity(), presenter.account, true, null,
                    new LoginCallback(presenter));
            // connect may return null, so a disposable is tracked only when one comes back.
            if (disposable != null) {
                presenter.disposables.add(disposable);
            }
        } else {
            final String associatedSubscriptionBehaviourProfileName = authConfig.associatedSubscriptionBehaviourProfileName;
            if (associatedSubscriptionBehaviourProfileName != null) {
                // The result and error consumers both get the clicked view and the provider, so
                // either one can carry on the connection from the fetched profile.
                presenter.disposables.add(ProfileApi.getBehaviourProfile(associatedSubscriptionBehaviourProfileName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(presenter, view, authProvider, 0),
                                new ActionConsumer(presenter, view, authProvider, 0)));
            } else {
                presenter.connectProvider(view, authProvider, null, null);
            }
        }
    }

    public SubscriptionClickListener(AccountDetailsFragment presenter, AuthConfig purchase, AuthProvider product) {
        this.presenter = presenter;
        this.purchase = purchase;
        this.product = product;
    }
}
