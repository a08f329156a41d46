/*
 * Sign-in result listener for the account screen. An error opens an error dialog, while a success
 * drops the cached social accounts and reloads the account data. New users are also sent onward
 * through the preference manager, using the fragment's dialog router.
 */
package accounts;

import androidx.fragment.app.FragmentActivity;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import auth.dialog.AuthProvider;

public final class LoginCallback implements AuthProvider.ResultListener {
    public final AccountDetailsFragment fragment;

    @Override
    public final void onError(String message) {
        FragmentActivity activity = fragment.getActivity();
        // With no activity, for example once the fragment is detached, the error message is
        // dropped.
        if (activity != null) {
            AppContainer.getInstance().getErrorDialogs().create(activity, fragment.getString(R.string.error_dialog_title), message).show();
        }
    }

    @Override
    public final void onResult(String result, boolean isUserNew) {
        AccountDetailsFragment accountDetailsFragment = this.fragment;
        // Cleared before the reload so that loadAccountData starts without the old social
        // accounts.
        accountDetailsFragment.socialAccounts = null;
        accountDetailsFragment.loadAccountData();
        // Navigation happens only for new users, after the reload has already been started.
        if (isUserNew) {
            AppContainer.getInstance().getPreferenceManager().navigate(fragment.getDialogRouter(), null);
        }
    }

    public LoginCallback(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }
}
