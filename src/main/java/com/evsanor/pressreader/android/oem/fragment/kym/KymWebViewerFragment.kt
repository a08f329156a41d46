package com.evsanor.pressreader.android.oem.fragment.kym

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accounts.ClickActionListener
import accounts.ClickHandler
import accounts.MultiActionClickListener
import accounts.ToolbarActionListener
import androidx.appcompat.widget.Toolbar
import app.ui4.WebViewerFragment
import com.evsanor.kioskoymas.android.hc.R

/**
 * A partner (KYM) web page opened from a web content slot: a link with smallview=1 or
 * fullscreen=1 (KyMWebViewerLayout.handleUriParams) opens here with the link as WEB_URL. Links
 * inside the page go through the same rules in this page's mode; back and forward walk the page's
 * history, and the close button or the toolbar's navigation leaves the screen.
 */
class KymWebViewerFragment : WebViewerFragment {

    enum class ViewMode { SMALL, FULLSCREEN, KEEP }

    constructor() : this(null)
    constructor(args: Bundle?) : super(args)

    /** The mode the opening link asked for: fullscreen=1 is FULLSCREEN, else SMALL. */
    val viewMode: ViewMode
        get() {
            val url = args.getString(EXTRA_URL) ?: return ViewMode.SMALL
            val uri = Uri.parse(url)
            return if (!uri.isOpaque && uri.getQueryParameter("fullscreen") == "1") ViewMode.FULLSCREEN else ViewMode.SMALL
        }

    private var backButton: View? = null
    private var forwardButton: View? = null

    override fun getLayoutResId(): Int = R.layout.kym_web_viewer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener(MultiActionClickListener(this@KymWebViewerFragment, 1))
        }
        backButton = view.findViewById<View>(R.id.kym_back)?.apply { setOnClickListener(ClickActionListener(this@KymWebViewerFragment, 3)) }
        forwardButton = view.findViewById<View>(R.id.kym_forward)?.apply { setOnClickListener(ClickHandler(this@KymWebViewerFragment, 2)) }
        view.findViewById<View>(R.id.kym_close)?.setOnClickListener(ToolbarActionListener(this, 2))
        updateNavigationButtonsState()
        return view
    }

    override fun handleAdditionalParams(uri: Uri): Boolean {
        val layout = webViewerLayout as? KyMWebViewerLayout ?: return false
        return layout.handleUriParams(viewMode, uri, true) ?: false
    }

    override fun updateNavigationButtonsState() {
        val webView = webViewerLayout?.webView
        backButton?.isEnabled = webView?.canGoBack() == true
        forwardButton?.isEnabled = webView?.canGoForward() == true
    }

    companion object {
        /** The back and forward buttons: one step in the page's history. */
        @JvmStatic
        fun handleClick(fragment: KymWebViewerFragment, view: View) {
            val webView = fragment.webViewerLayout?.webView ?: return
            if (view.id == R.id.kym_forward) {
                if (webView.canGoForward()) webView.goForward()
            } else if (webView.canGoBack()) {
                webView.goBack()
            }
            fragment.updateNavigationButtonsState()
        }

        /** The toolbar's navigation leaves the screen. */
        @JvmStatic
        fun onNavigationClick(fragment: KymWebViewerFragment, view: View) {
            fragment.finish()
        }

        /** The floating close button leaves the screen. */
        @JvmStatic
        fun onFabActionClick(fragment: KymWebViewerFragment, view: View) {
            fragment.finish()
        }
    }
}
