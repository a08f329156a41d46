/*
 * Background task that deauthorizes the fragment's service and then registers the device again
 * with that service's URL and name. On the main thread it afterwards asks the parent fragment to
 * refresh, unless the fragment is finishing.
 */
package accounts;

import android.os.AsyncTask;

import app.auth.register.AuthorizationManager;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;
import logging.Logger2;

public final class FragmentLoadTask extends AsyncTask<Void, Void, Void> {
    public final AccountDetailsFragment fragment;

    @Override
    public final Void doInBackground(Void[] voidArr) {
        // An exception from either call is logged and swallowed; if deauthorize throws,
        // registerDevice is skipped, but onPostExecute still runs the refresh.
        try {
            AccountDetailsFragment accountDetailsFragment = this.fragment;
            accountDetailsFragment.billingRepository.deauthorize(accountDetailsFragment.service, false);
            AccountDetailsFragment accountDetailsFragment2 = this.fragment;
            AuthorizationManager authorizationManager = accountDetailsFragment2.billingRepository;
            Service service = accountDetailsFragment2.service;
            // Registration has to come after deauthorize in the same try block, so it runs only
            // once deauthorize has returned normally.
            authorizationManager.registerDevice(service.getUrl(), service.getName());
            return null;
        } catch (Exception e) {
            Logger2.log(e);
            return null;
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        // The parent fragment must implement AccountDetailsFragment.Callbacks, or the cast on the
        // refresh line throws.
        if (!this.fragment.isFinishing()) {
            Objects.requireNonNull(this.fragment);
            ((AccountDetailsFragment.Callbacks) this.fragment.getParentFragment()).refreshContent();
        }
    }

    public FragmentLoadTask(AccountDetailsFragment accountDetailsFragment) {
        this.fragment = accountDetailsFragment;
    }
}
