/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the web sign-in and sign-out. A sign-in
   is never completed here (no page answers the callback URI): the app stays signed out. */
package com.auth0.android.provider;

import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class WebAuthProvider {
    public static final String TAG = "WebAuthProvider";
    /** The sign-in in progress. */
    public static OAuthManager managerInstance;

    public static Builder login(Auth0 account) {
        return new Builder(account);
    }

    public static LogoutBuilder logout(Auth0 account) {
        return new LogoutBuilder(account);
    }

    /** The options of one sign-in. */
    public static class Builder {
        public final Auth0 account;
        public final Map<String, String> values = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String scheme = "https";
        public String redirectUri;
        public final CustomTabsOptions ctOptions = new CustomTabsOptions();

        Builder(Auth0 account) {
            this.account = account;
        }
    }

    /** The options of one sign-out: the account's session in the browser is ended. */
    public static class LogoutBuilder {
        public final Auth0 account;
        public String scheme = "https";
        private final CustomTabsOptions ctOptions = new CustomTabsOptions();

        LogoutBuilder(Auth0 account) {
            this.account = account;
        }

        public LogoutBuilder withScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        /** Opens the sign-out page; without a browser the callback gets the error at once. */
        public void start(Context context, Callback<Void, AuthenticationException> callback) {
            if (ctOptions.getPreferredPackage(context.getPackageManager()) == null) {
                callback.onFailure(new AuthenticationException("a0.browser_not_available",
                        "No compatible Browser application is installed."));
                return;
            }
            String returnTo = CallbackHelper.getCallbackUri(scheme, context.getApplicationContext().getPackageName(),
                    account.domain);
            android.net.Uri uri = android.net.Uri.parse(String.valueOf(account.domainUrl)).buildUpon()
                    .appendEncodedPath("v2/logout")
                    .appendQueryParameter("client_id", account.clientId)
                    .appendQueryParameter("returnTo", returnTo)
                    .build();
            AuthenticationActivity.authenticateUsingBrowser(context, uri, false, ctOptions);
        }
    }
}
