/*
 * Shows server-supplied HTML in a web view, optionally with a banner ad above it, and turns taps
 * on links inside that HTML into app navigation. loadPageContent picks a URL for the page type,
 * and loadWebContentData downloads JSON on an io thread, parses it into WebContent and writes it
 * to a per-page cache file before showWebContent displays it on the main thread. On a timeout or
 * refused connection, readFromCache serves the stored copy instead. Link taps go through
 * handleUriParams, which runs kym/cmd commands, opens another viewer, keeps the link in place or
 * hands it to an external activity. All async work shares one CompositeDisposable that is cleared
 * on detach.
 */
package com.evsanor.pressreader.android.oem.fragment.kym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.squareup.moshi.Moshi
import app.ui.PageType
import app.di2.AppContainer
import app.core.StorageUtils
import files.FileUtils
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import app.ads2.AdsRepository
import advertising.AdvertisementFramework
import app.setup.AppBootstrap
import ui.transitions.RouterHost
import ui.transitions.FragmentFactory
import catalog.Publication
import device.DeviceUtils
import json.DateJsonAdapter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Date
import javax.inject.Inject

class KyMWebViewerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebViewerLayout(context, attrs, defStyleAttr) {

    /**
     * Payload parsed from the server: height is in dp, because setHeight multiplies it by the
     * screen density, and admob equal to 1 asks for a banner.
     */
    data class WebContent(
            val height: Int,
            val html: String,
            val admob: Int
    )

    /**
     * Cache entry: modified is the epoch milliseconds at write time, and url is the request URL,
     * which is compared only for the ORDER page.
     */
    data class CachedContent(
            val data: WebContent,
            val modified: Long,
            val url: String
    )

    companion object {
        const val CACHE_DIRECTORY = "WebContent"
        /**
         * 24*60*60*1000*2 = 172,800,000 ms, which is two days; readFromCache ignores entries at
         * least this old.
         */
        const val CACHE_EXPIRATION_PERIOD = 24 * 60 * 60 * 1000 * 2
        /**
         * Calls to loadPageContent within 2000 ms of the last accepted load do nothing, so a load
         * at t=10,000 blocks a call at t=11,500.
         */
        const val RELOAD_MINIMUM_DELAY: Int = 2000
        /**
         * Used as both the connect and read timeout in milliseconds; exceeding either raises
         * SocketTimeoutException, which triggers the cache fallback.
         */
        const val REQUEST_TIMEOUT = 5000

        /** A failed read of the cached content collapses the web view (readFromCache's error path). */
        @JvmStatic
        fun onLoadError(layout: KyMWebViewerLayout, error: Throwable) {
            layout.getWebView().layoutParams.height = 0
        }
    }

    /**
     * Null when the context is not a RouterHost; every navigation call below goes through ?.let,
     * so it then silently does nothing.
     */
    private val dialogRouter by lazy {
        (context as? RouterHost)?.getPrimaryFragment()
    }
    private val pageController: FragmentFactory by lazy { AppContainer.getInstance().pageController }

    /**
     * Starts at 0 so the first load always passes the delay check, since the current time minus 0
     * is far above 2000.
     */
    private var lastLoadTime : Long = 0
    private val compositeDisposable = CompositeDisposable()

    /**
     * Injected in init only when the bootstrap component exists; it is read only when
     * showWebContent creates a banner.
     */
    @Inject
    lateinit var advertisementFramework: AdvertisementFramework

    /**
     * The reflective Kotlin factory lets Moshi bind the data classes' constructor parameters; both
     * adapters below come from this instance.
     */
    private val moshi = Moshi.Builder().add(DateJsonAdapter()).add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
    private val adsRepository: AdsRepository = AppContainer.getInstance().adsRepository
    private val adapterCachedContent = moshi.adapter(CachedContent::class.java)
    private val adapterWebContent = moshi.adapter(WebContent::class.java)

    private var webContentType: PageType? = null
    private var bannerView: View? = null

    init {
        val component = AppBootstrap.accessor.component
        component?.let {
            it.inject(this)
        }
        // Set once at construction; loadPageContent loads only while the view is VISIBLE, so a
        // GONE layout never fetches anything.
        visibility = if (AppContainer.getInstance().appConfiguration.display.isVisible) View.VISIBLE else View.GONE
    }

    /**
     * NONE yields null, meaning no banner, and LIBRARY maps to DOWNLOADED; because the when is
     * used as an expression, any new PageType value must be handled here.
     */
    private fun pageTypeToBannerPlacement(pageType: PageType): AdPlacement? {
        return when (pageType) {
            PageType.PAGE_0 -> AdPlacement.PAGE_0
            PageType.PAGE_N1 -> AdPlacement.PAGE_N1
            PageType.HOME -> AdPlacement.HOME
            PageType.EXPLORE -> AdPlacement.EXPLORE
            PageType.LIBRARY -> AdPlacement.DOWNLOADED
            PageType.ORDER -> AdPlacement.ORDER
            PageType.NONE -> null
        }
    }

    /**
     * cid falls back to maincid, order=1 marks a single-issue purchase, and date defaults to an
     * empty string; buy always passes true where purchase passes that flag.
     */
    private fun processCommand(uri: Uri, mode: KymWebViewerFragment.ViewMode) {
        val cid = uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid")
        val buySingleIssue = (uri.getQueryParameter("order") ?: "0") == "1"
        val date = uri.getQueryParameter("date") ?: ""
        when (uri.host) {
            "buy" -> {
                dialogRouter?.let {
                    pageController.openPage(it, cid, null, date, true, -1)
                }
            }
            "purchase" -> {
                dialogRouter?.let {
                    pageController.openPage(it, cid, null, date, buySingleIssue, -1)
                }
            }
            "height" -> {
                val heightIntCount = uri.getQueryParameter("height")?.toIntOrNull() ?: 0
                if (mode == KymWebViewerFragment.ViewMode.SMALL || mode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                    if (heightIntCount == 0) {
                        dialogRouter?.handleBack()
                    }
                } else {
                    setHeight(heightIntCount)
                }
            }
        }
    }

    /**
     * Each page type has one cache slot, the file named by its value; a missing, expired or null
     * entry, or an ORDER URL mismatch, yields empty HTML with height 0, which collapses the view.
     */
    private fun readFromCache(pageName: PageType, url: String) {

        val task = Single.fromCallable {
            val cacheSubdir = StorageUtils.getSubdirectory(CACHE_DIRECTORY)
            val content = File(cacheSubdir, pageName.value)
            if (content.exists()) {
                val string = FileUtils.read(FileInputStream(content)).toString()
                val result = adapterCachedContent.fromJson(string)
                if (result != null && Date().time - result.modified < CACHE_EXPIRATION_PERIOD) {
                    // The order page is only served from cache for the same url
                    if (pageName == PageType.ORDER) {
                        if (url == result.url) {
                            return@fromCallable result.data
                        }
                    } else {
                        return@fromCallable result.data
                    }
                }
            }
            WebContent(0, "<HTML></HTML>", 0)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { getWebView().layoutParams.height = 0 }
                .map { showWebContent(it) }
                .subscribe()
        compositeDisposable.add(task)
    }

    /**
     * Converts dp to pixels and truncates, e.g. 100 dp at density 2.75 gives 275 px; reassigning
     * layoutParams makes the view lay out again with the new size.
     */
    private fun setHeight(height: Int) {
        val layoutParams = getWebView().layoutParams
        layoutParams.height = (height * DeviceUtils.density).toInt()
        (layoutParams as? AppBarLayout.LayoutParams)?.bottomMargin = DeviceUtils.getStatusBarHeight(context)
        getWebView().layoutParams = layoutParams
    }

    /**
     * A banner appears only when the payload sets admob to 1 and the current page type maps to a
     * placement; the HTML and height are applied either way.
     */
    private fun showWebContent(result: WebContent) {
        val placement = webContentType?.let { pageTypeToBannerPlacement(it) }
        if (result.admob == 1 && placement != null) {
            val admob = adsRepository.getBanner(placement, AdPosition.TOP) as AdUnit.AdUnitItem?
            // The banner of earlier content is replaced, so banners don't stack.
            admob?.let {
                removeView(bannerView)
                bannerView = advertisementFramework.createView(context, it)
                // Index 0 puts the banner before the web view among this layout's children.
                addView(bannerView, 0)
            }
        }
        getWebView().loadDataWithBaseURL("", result.html, "text/html", "UTF-8", "")
        setHeight(result.height)
    }

    /**
     * Stamps the entry with the current time and URL, overwriting the page's previous entry; it
     * runs on the io thread inside loadWebContentData's map.
     */
    private fun  writeToCache(result: WebContent, pageName: PageType, url: String) {
        val jsonString = adapterCachedContent.toJson(CachedContent(result, Date().time, url))
        val cacheSubdir = StorageUtils.getSubdirectory(CACHE_DIRECTORY)
        val cacheWrite = File(cacheSubdir, pageName.value)
        FileUtils.write(jsonString, cacheWrite)
    }

    /**
     * Returns null when the URI is not handled and the caller decides, true when it is consumed,
     * and false to let the web view load it; opaque URIs return null because they have no readable
     * query.
     */
    fun handleUriParams(viewMode: KymWebViewerFragment.ViewMode, uri: Uri, calledFromController: Boolean = false): Boolean? {
        if (uri.isOpaque) {
            return null
        }
        if (uri.scheme == "kym" || uri.scheme == "cmd") {
            processCommand(uri, viewMode)
            return true
        } else {
            with(uri) {
                // The first name in the set's iteration order whose value parses to 1 and is keep,
                // smallview or fullscreen decides the result, e.g. ?keep=1&fullscreen=1 returns
                // false.
                queryParameterNames.forEach { parameterName ->
                    val isParameterOne = getQueryParameter(parameterName)?.toIntOrNull() == 1
                    if (isParameterOne) {
                        when (parameterName) {
                            "keep" -> {
                                return false
                            }
                            "smallview" -> {
                                if (viewMode == KymWebViewerFragment.ViewMode.SMALL) {
                                    return false
                                } else {
                                    dialogRouter?.let {
                                        // When called from the controller, open dialogs are
                                        // dismissed first; the whole URI is passed on as WEB_URL
                                        // for the new viewer.
                                        if (calledFromController) it.dismissAll()
                                        pageController.showWithArguments(it, Bundle().apply { putString("WEB_URL", uri.toString()) })
                                    }
                                    return true
                                }
                            }
                            "fullscreen" -> {
                                if (viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                                    return false
                                } else {
                                    dialogRouter?.let { router ->
                                        if (calledFromController) router.dismissAll()
                                        pageController.showWithArguments(router, Bundle().apply { putString("WEB_URL", uri.toString()) })
                                    }
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    override fun loadPageContent(pageName: PageType, publication: Publication?, index: Int) {
        // Recorded even when the call is throttled, so a later showWebContent picks its banner
        // placement for this page.
        webContentType = pageName
        if (visibility == View.VISIBLE && Date().time - lastLoadTime >= RELOAD_MINIMUM_DELAY) {
            lastLoadTime = Date().time

            // 0 is fully transparent in ARGB, so the layout's background no longer covers what
            // lies behind it.
            setBackgroundColor(0)
            // The tracker sink must be a KymWebLinkExtender; PAGE_0 and PAGE_N1 URLs also carry
            // the page index.
            val sink = AppContainer.getInstance().trackerSink as KymWebLinkExtender
            val url = when(pageName) {
                PageType.PAGE_0, PageType.PAGE_N1 -> sink.webContentUrl(pageName, publication, index)
                else -> sink.webContentUrl(pageName, publication)
                }
            loadWebContentData(url, pageName)

            // Links tapped in the HTML are checked in KEEP mode, so smallview and fullscreen
            // always open a new viewer; any other link goes to an ACTION_VIEW activity, and true
            // is returned even if that fails, so the web view never navigates itself.
            getWebView().webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Timber.tag("DEBUGDEBUG")
                    Timber.d("shouldOverrideUrlLoading: $url")
                    val uri = Uri.parse(url)
                    val result = handleUriParams(KymWebViewerFragment.ViewMode.KEEP, uri)
                    result?.let { return result }
                    val content = context
                    return try {
                        (content as Activity).startActivity(Intent(Intent.ACTION_VIEW, uri))
                        true
                    } catch (e: Exception) {
                        Timber.e(e, "KyMWebViewerLayout")
                        true
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose stops pending loads from touching a detached view while
        // keeping the container usable if the view is attached again.
        compositeDisposable.clear()
    }

    /**
     * Joins lines with \n and adds no trailing newline, so "a\nb\n" yields "a\nb"; for HTTP error
     * statuses, reading inputStream throws an IOException.
     */
    @Throws(IOException::class)
    private fun loadDataFromUrl(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = REQUEST_TIMEOUT
        connection.readTimeout = REQUEST_TIMEOUT
        val root = StringBuilder()
        val reader = InputStreamReader(connection.inputStream)
        val rd = BufferedReader(reader)
        try {
            while (true) {
                val line = rd.readLine() ?: break
                if (root.isNotEmpty()) {
                    root.append('\n')
                }
                root.append(line)
            }
        } finally {
            rd.close()
            reader.close()
        }
        return root.toString()
    }

    private fun loadWebContentData(url: String, pageName: PageType) {
        // Parsing and cache writing happen on the io thread before the switch to main; a null
        // parse result skips the cache write.
        val task = Single.fromCallable { loadDataFromUrl(url) }
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // Fall back to the cached copy when the server can't be reached
                    if (it is SocketTimeoutException || it is ConnectException) {
                        readFromCache(pageName, url)
                    } else {
                        // Any other failure sets this layout's own height to 0.
                        layoutParams.height = 0
                    }
                }
                .map {
                    Timber.tag("KYM WEB VIEW")
                    Timber.d("$url\n$it")
                    adapterWebContent.fromJson(it)
                            .also { webContent ->
                                webContent?.let { value ->
                                    writeToCache(value, pageName, url)
                                }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { showWebContent(it) }
                .subscribe()
        compositeDisposable.add(task)
    }

    /**
     * Every touch lets ancestors intercept again; because true && x equals x, the result is
     * whatever the base class returns.
     */
    override fun onTouchEvent(event: MotionEvent) = true.also { parent.requestDisallowInterceptTouchEvent(false) } &&
            super.onTouchEvent(event)

}
