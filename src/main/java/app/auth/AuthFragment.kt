/*
 * Starts an Auth0 browser sign-in as soon as its empty view exists. The init block builds the
 * Auth0 account from the app's auth configuration. onViewCreated then configures a WebAuthProvider
 * builder and creates an OAuthManager with a fresh PKCE challenge, which it stores in
 * WebAuthProvider.managerInstance. It assembles the authorize URL from the manager's parameters
 * and hands it to AuthenticationActivity. If no usable browser is found, SignUpCallback receives a
 * failure and nothing is launched.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.auth0.android.provider.OAuthManager
import app.di2.AppContainer
import config.AccountInfo
import app.ui4.BaseFragment2
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.kioskoymas.android.hc.R
import com.auth0.android.Auth0
import com.auth0.android.provider.CallbackHelper
import com.auth0.android.provider.PKCE
import com.auth0.android.provider.WebAuthProvider
import java.util.Locale

class AuthFragment : BaseFragment2() {

    var settings: AccountInfo
    /**
     * Built once per fragment instance from the configured clientId and domain; that domain also
     * feeds the verification issuer, the callback URI and the authorize URL below.
     */
    val account: Auth0

    init {
        val container = AppContainer.getInstance()

        val authConfig = container.appConfiguration.auth

        account = Auth0(authConfig.clientId, authConfig.domain)
        settings = container.sharedPrefsProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A bare FrameLayout: the screen has no content of its own and only hands off to the
        // browser.
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scope = "openid profile email"
        val builder = WebAuthProvider.login(account)
        // The builder's values map is passed to OAuthManager below, so this scope becomes the
        // starting value of the manager's parameters.
        builder.values["scope"] = scope
        val scheme = requireActivity().getString(R.string.scheme)
        // A mixed-case scheme only logs a warning and is still used exactly as given.
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(
                WebAuthProvider.TAG,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        builder.scheme = scheme
        val context: Context = requireActivity()
        val callback = SignUpCallback(this@AuthFragment)
        val issuer: String? = null
        // managerInstance is cleared first so it stays null when no browser is found; it is set to the
        // manager only after that check.
        WebAuthProvider.managerInstance = null
        // A null preferred package means no installed browser fits the Custom Tabs options, so the
        // flow ends at once with a0.browser_not_available.
        if (builder.ctOptions.getPreferredPackage(context.packageManager) == null) {
            callback.onFailure(
                AuthenticationException(
                    "a0.browser_not_available",
                    "No compatible Browser application is installed."
                )
            )
        } else {
            // Prepare the PKCE authorize request and open it in the browser
            val manager = OAuthManager(account, callback, builder.values, builder.ctOptions)
            manager.headers.putAll(builder.headers)
            // Clearing pkce guarantees that the check further down always creates a new PKCE tied
            // to this request's redirect URI and headers.
            manager.pkce = null
            manager.idTokenVerificationLeeway = null
            // issuer is always null here, so the issuer always comes from the account's domain URL.
            manager.idTokenVerificationIssuer = if (TextUtils.isEmpty(issuer)) manager.apiClient.auth0.domainUrl.toString() else issuer
            WebAuthProvider.managerInstance = manager
            if (builder.redirectUri == null) {
                // The redirect URI is built from the scheme, the package name and the domain URL only
                // when none was set.
                builder.redirectUri = CallbackHelper.getCallbackUri(builder.scheme, context.applicationContext.packageName, account.domain)
            }
            // Safe to assert non-null: the URI was either already on the builder or was just
            // computed from the scheme.
            val redirectUri = builder.redirectUri!!
            val parameters = manager.parameters
            // An existing scope is passed through withRequiredScope; otherwise the default "openid profile
            // email" is used.
            parameters["scope"] = if (parameters.containsKey("scope")) {
                OAuthManager.withRequiredScope(parameters.getValue("scope"))
            } else {
                scope
            }
            if (manager.pkce == null) {
                manager.pkce = PKCE(manager.apiClient, redirectUri, manager.headers)
            }
            // The challenge is derived from a verifier held inside the PKCE object, and S256 tells
            // the server the challenge is a SHA-256 hash of that verifier.
            val codeChallenge = manager.pkce!!.codeChallenge
            parameters["code_challenge"] = codeChallenge
            parameters["code_challenge_method"] = "S256"
            Log.v("k", "Using PKCE authentication flow")
            parameters["auth0Client"] = manager.account.auth0UserAgent.value
            parameters["client_id"] = manager.account.clientId
            parameters["redirect_uri"] = redirectUri
            // Any existing state and nonce values are passed through getRandomString before being written
            // back.
            val state = OAuthManager.getRandomString(parameters["state"])
            val nonce = OAuthManager.getRandomString(parameters["nonce"])
            parameters["state"] = state
            parameters["nonce"] = nonce
            // The URL is the account's domain URL with the single path segment authorize; every
            // parameter is then added to it as an encoded query pair.
            val urlBuilder = manager.account.domainUrl!!.newBuilder()
            urlBuilder.addPathSegment("authorize")
            val uriBuilder = Uri.parse(urlBuilder.build().toString()).buildUpon()
            // parameters and manager.parameters are the same map, so every value set above, plus
            // anything carried over from the builder, ends up in the query.
            for ((key, value) in manager.parameters) {
                uriBuilder.appendQueryParameter(key, value)
            }
            val uri = uriBuilder.build()
            Log.d("k", "Using the following Authorize URI: $uri")
            // Reuses the manager's Custom Tabs options, the same ones checked earlier for an
            // available browser.
            AuthenticationActivity.authenticateUsingBrowser(context, uri, manager.launchAsTwa, manager.ctOptions)
        }
    }

    companion object
}
