/*
 * Shows web content in a WebViewerLayout, chosen from the arguments in this order: a URL, then
 * inline HTML, then an internal resource id. A layout listener drives the progress bar and the
 * activity title. When the auth flag is set, a WebViewClient catches app deep links naming a
 * provider and starts that provider's login; AuthCallback then either finishes the screen or has a
 * presenter load service details. Login subscriptions live in a CompositeDisposable that is
 * cleared with the view. Subclasses can change the layout and hook into URL handling and
 * navigation button updates.
 */
package app.ui4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.WebViewerLayout
import io.reactivex.disposables.CompositeDisposable
import services.ServiceLocator
import app.di2.AppContainer
import ui.transitions.NavBar.HelpSection
import auth.dialog.AuthProvider
import logging.Logger2

open class WebViewerFragment : BaseFragment3 {

    var webViewerLayout: WebViewerLayout? = null

    private val subscriptions = CompositeDisposable()

    /**
     * Set from the arguments in onCreateView and read in onActivityResult and when choosing the
     * WebViewClient; it stays false until the view exists.
     */
    private var handleAuth = false

    constructor() : this(null)
    constructor(args: Bundle?) : super(args)

    open fun getLayoutResId(): Int {
        return R.layout.pr_web_viewer
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only auth-enabled viewers pass results on to the ads manager, the same object used below
        // to look up login providers.
        if (handleAuth) {
            AppContainer.getInstance().adsManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.apply {
            menuInflater?.inflate(R.menu.pr_web_viewer, menu)
        }
        // Visibility depends on the URL argument, while the click handler checks the layout's
        // current URL instead.
        menu.findItem(R.id.menu_open_external)
            .isVisible = !TextUtils.isEmpty(args.getString(EXTRA_URL))

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        val view = inflater.inflate(getLayoutResId(), container, false)

        val progressBar = view.findViewById<ProgressBar>(R.id.progress)

        webViewerLayout = view.findViewById(R.id.webview)
        webViewerLayout?.setListener(object : WebViewerLayout.Listener {
            override fun onLoadStart() {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = true
            }

            // The first progress report switches the bar from indeterminate to determinate. A
            // value of 40 shows a partly filled bar; 100 hides it.
            override fun onProgressChanged(progress: Int) {
                if (progressBar.isIndeterminate) {
                    progressBar.isIndeterminate = false
                }

                progressBar.progress = progress
                if (progress == 100) {
                    progressBar.visibility = View.GONE
                }
            }

            override fun onTitleReceived(title: String) {
                activityAsBase?.setTitle(title)

                // A received title also hides the bar, even if progress has not yet reached 100.
                progressBar.visibility = View.GONE
            }
        })

        val url = args.getString(EXTRA_URL)
        Logger2.instance.tag("DEBUGDEBUG")
        Logger2.instance.debug("Opening URL: $url")
        val html = args.getString(EXTRA_WEB_CONTENT)
        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)

        // 0 means no title was given. Otherwise the resource is used as a format string with the
        // app name as its first argument.
        val titleId = args.getInt(EXTRA_TITLE_ID, 0)

        if (titleId != 0) {
            activityAsBase?.apply {
                val stringFormat = getString(titleId, getString(R.string.app_name))
                setTitle(stringFormat)
            }
        }

        when {
            // A URL takes priority over HTML. If neither is present, the resource id is used, and
            // it defaults to 0 when absent.
            !url.isNullOrEmpty() -> {
                webViewerLayout?.loadExternalResource(url)
            }
            !html.isNullOrEmpty() -> {
                webViewerLayout?.loadContent(html)
            }
            else -> {
                webViewerLayout?.loadInternalResource(args.getInt(EXTRA_RESOURCE_ID, 0))
            }
        }

        activityAsBase?.supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
        }

        // The two clients differ: only the non-auth one calls updateNavigationButtonsState from
        // onPageStarted.
        if (handleAuth) {
            webViewerLayout?.webView?.apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val uri = Uri.parse(url)

                        // The subclass hook runs first and can take over any URL.
                        if (handleAdditionalParams(uri)) {
                            return true
                        }

                        // Only URLs whose scheme and host match the app's own deep-link resources
                        // are handled here; for these, the provider query parameter gives the
                        // provider id.
                        if (AppContainer.getInstance().appContext.getString(R.string.deeplink_host) == uri.host
                            && AppContainer.getInstance().appContext.getString(R.string.scheme) == uri.scheme
                        ) {
                            val ssoId = uri.getQueryParameter("provider")
                            // An empty provider falls through to return false. A provider that
                            // cannot be found, or no current service, still consumes the URL and
                            // does nothing.
                            if (!TextUtils.isEmpty(ssoId)) {
                                val provider =
                                    AppContainer.getInstance().adsManager.findProvider(ssoId)
                                provider?.let {
                                    ServiceLocator.getCurrentService()?.run {

                                        val callback = AuthCallback(
                                            this,
                                            this@WebViewerFragment,
                                            provider.id
                                        )
                                        // The third argument is true for accounts that are not
                                        // device accounts. The returned disposable, when present,
                                        // is kept so the login is dropped with the view.
                                        it.startLogin(
                                            requireActivity(), this, !isDeviceAccount(),
                                            null, callback
                                        )?.run {
                                            subscriptions.add(this)
                                        }
                                    }
                                }
                                return true
                            }
                        }
                        // False lets the WebView load the URL itself.
                        return false
                    }
                }
            }
        } else {
            webViewerLayout?.webView?.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    if (handleAdditionalParams(uri)) {
                        return true
                    }

                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    updateNavigationButtonsState()
                }
            }
        }

        return view
    }

    open fun handleAdditionalParams(uri: Uri): Boolean {
        return false
    }

    /**
     * Empty hook for subclasses; it is called on each page start in the non-auth client.
     */
    open fun updateNavigationButtonsState() {

    }

    override fun onDestroyView() {
        // clear() disposes the pending logins but leaves the composite usable, so a recreated view
        // can add to it again.
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Receives the provider login outcome for the given service and fragment.
     */
    class AuthCallback(
        val service: Service,
        val fragment: WebViewerFragment,
        val providerId: String
    ) : AuthProvider.ResultListener {
        override fun onResult(authKey: String, actionFailed: Boolean) {
            // Non-device accounts just close the viewer. Device accounts load service details with
            // the returned key and the stored auth options, and LoginCallback and ErrorCallback
            // receive the outcome.
            if (!service.isDeviceAccount()) {
                fragment.finish()
                return
            }

            val presenter =
                AppContainer.getInstance().preferenceManager.createPresenter(fragment.requireActivity())
            presenter.callback = LoginCallback(actionFailed, providerId, fragment)
            presenter.errorCallback = ErrorCallback(fragment)
            presenter.loadServiceDetails(authKey, AppContainer.getInstance().sharedPrefsProvider.authOptions)
        }

        override fun onError(errorMessage: String) {
            // The error dialog is shown only while the fragment is attached to an activity and not
            // finishing.
            fragment.activity?.let { activity ->
                if (!fragment.isFinishing) {
                    val dialog = AppContainer.getInstance().syncService.createDefaultAlertDialog(
                        activity,
                        fragment.getString(R.string.error_dialog_title), errorMessage
                    )
                    dialog.show()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the viewer. Open-external uses the page currently shown, which may differ
        // from the starting URL after navigation.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else if (item.itemId == R.id.menu_open_external
            && !TextUtils.isEmpty(webViewerLayout?.url)
        ) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(webViewerLayout?.url)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger2.instance.error(e)
            }

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Argument keys read in onCreateView.
     */
    companion object {
        const val EXTRA_URL = "WEB_URL"

        const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
        const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"

        const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume under the help center section.
        AppContainer.getInstance().dataComponent.trackScreen(this, HelpSection.HELP_CENTER)
    }
}
