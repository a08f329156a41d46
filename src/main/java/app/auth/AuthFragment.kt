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
import app.util.m0_2
import app.di2.AppContainer
import config.AccountInfo
import app.ui4.BaseFragment2
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthenticationActivity
import com.evsanor.kioskoymas.android.hc.R
import w3.a_2
import z3.d_2
import z3.k_2
import z3.n_2
import z3.q_2
import java.util.Locale

class AuthFragment : BaseFragment2() {

    var settings: AccountInfo
    val account: a_2

    init {
        val container = AppContainer.getInstance()

        val authConfig = container.appConfiguration.auth

        account = a_2(authConfig.clientId, authConfig.domain)
        settings = container.sharedPrefsProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val scope = "openid profile email"
        val builder = q_2.a_2(account)
        builder.b["scope"] = scope
        val scheme = requireActivity().getString(R.string.scheme)
        // A scheme with uppercase letters is only warned about; it is still used unchanged.
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(
                q_2.b,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        builder.d = scheme
        val context: Context = requireActivity()
        val callback = AuthCallback(this@AuthFragment)
        val issuer: String? = null
        // q_2.c is cleared first so it stays null when no browser is found; it is set to the
        // manager only after that check.
        q_2.c = null
        // Without a compatible browser, the callback receives an error and no authorize page is
        // opened.
        if (builder.f.a(context.packageManager) == null) {
            callback.c(
                AuthenticationException(
                    "a0.browser_not_available",
                    "No compatible Browser application is installed."
                )
            )
        } else {
            // Prepare the PKCE authorize request and open it in the browser
            val manager = k_2(account, callback, builder.b, builder.f)
            manager.e.putAll(builder.c)
            manager.h = null
            manager.i_2 = null
            // issuer is always null here, so j always comes from manager.g.a.b().
            manager.j = if (TextUtils.isEmpty(issuer)) manager.g.a.b() else issuer
            q_2.c = manager
            if (builder.e == null) {
                // The redirect URI is built from the scheme, the package name and account.b() only
                // when none was set.
                builder.e = d_2.a(builder.d, context.applicationContext.packageName, account.b())
            }
            val redirectUri = builder.e!!
            val parameters = manager.d
            // An existing scope is passed through m0_2.d; otherwise the default "openid profile
            // email" is used.
            parameters["scope"] = if (parameters.containsKey("scope")) {
                m0_2.d(parameters.getValue("scope"))
            } else {
                scope
            }
            if (manager.h == null) {
                manager.h = n_2(manager.g, redirectUri, manager.e)
            }
            // The PKCE pair is created once and reused. With "S256", the server checks the SHA-256
            // of the verifier against this challenge.
            val codeChallenge = manager.h!!.d
            parameters["code_challenge"] = codeChallenge
            parameters["code_challenge_method"] = "S256"
            Log.v("k", "Using PKCE authentication flow")
            parameters["auth0Client"] = manager.a.c.b
            parameters["client_id"] = manager.a.a
            parameters["redirect_uri"] = redirectUri
            // Any existing state and nonce values are passed through k_2.k.b before being written
            // back.
            val state = k_2.k.b(parameters["state"])
            val nonce = k_2.k.b(parameters["nonce"])
            parameters["state"] = state
            parameters["nonce"] = nonce
            val urlBuilder = manager.a.b!!.f()
            urlBuilder.a("authorize")
            val uriBuilder = Uri.parse(urlBuilder.e().i_2).buildUpon()
            // Every parameter becomes a query parameter of the authorize URL, including state,
            // nonce and the code challenge.
            for ((key, value) in manager.d) {
                uriBuilder.appendQueryParameter(key, value)
            }
            val uri = uriBuilder.build()
            Log.d("k", "Using the following Authorize URI: $uri")
            AuthenticationActivity.c.a(context, uri, manager.c, manager.f)
        }
    }

    companion object
}
