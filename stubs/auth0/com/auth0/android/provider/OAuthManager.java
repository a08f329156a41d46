/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): one web sign-in in progress, with the
   parameters of its authorize page. No redirect comes back here, so it never completes. */
package com.auth0.android.provider;

import android.util.Base64;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthManager {
    public final Auth0 account;
    public final Callback<? super Credentials, ? super AuthenticationException> callback;
    public final boolean launchAsTwa = false;
    public final Map<String, String> parameters;
    public final Map<String, String> headers = new HashMap<>();
    public final CustomTabsOptions ctOptions;
    public final AuthenticationAPIClient apiClient;
    public PKCE pkce;
    public Integer idTokenVerificationLeeway;
    public String idTokenVerificationIssuer;

    public OAuthManager(Auth0 account, Callback<? super Credentials, ? super AuthenticationException> callback,
                        Map<String, String> parameters, CustomTabsOptions ctOptions) {
        this.account = account;
        this.callback = callback;
        this.parameters = new HashMap<>(parameters);
        this.ctOptions = ctOptions;
        this.apiClient = new AuthenticationAPIClient(account);
    }

    /** The given value, or a new random one (state and nonce of the authorize request). */
    public static String getRandomString(String defaultValue) {
        if (defaultValue != null) {
            return defaultValue;
        }
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The scope with "openid" added when it lacks it (the sign-in returns an ID token only then). */
    public static String withRequiredScope(String scope) {
        List<String> scopes = new ArrayList<>(Arrays.asList(scope.trim().split("\\s+")));
        if (!scopes.contains("openid")) {
            scopes.add("openid");
        }
        return String.join(" ", scopes);
    }
}
