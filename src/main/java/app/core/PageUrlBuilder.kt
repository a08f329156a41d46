package app.core

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the image-server URL of a page or cover: the server's base URL (get-thumbnail-urls, or
 * an item's own preview URL) and the page's parameters as its query.
 */
class PageUrlBuilder {

    /** Where a URL comes from: the base URL of the image server and the page asked for. */
    interface UrlSource {
        fun getUrl(): String?
        fun getParameters(): UrlParameters
    }

    /** date is the issue date, as a Date or as its "yyyyMMdd" text. */
    class UrlParameters @JvmOverloads constructor(
        @JvmField val cid: String? = null,
        @JvmField val page: Int? = null,
        @JvmField val layout: String? = null,
        @JvmField val date: Any? = null,
        @JvmField val version: Int? = null,
        @JvmField val expungeVersion: String? = null,
        @JvmField val width: Int? = null,
        @JvmField val height: Int? = null,
        @JvmField val quality: Int? = null
    )

    fun build(source: UrlSource): String? = buildUrl(source.getUrl(), source.getParameters())

    fun buildUrlFrom(source: UrlSource): String? = build(source)

    /** The URL of the page on the image server at baseUrl. */
    fun build(baseUrl: String?, parameters: UrlParameters): String? = buildUrl(baseUrl, parameters)

    /** Null without a base URL. */
    fun buildUrl(baseUrl: String?, parameters: UrlParameters): String? {
        if (baseUrl.isNullOrEmpty()) {
            return null
        }
        val query = StringBuilder()
        fun add(name: String, value: Any?) {
            if (value != null) {
                query.append(if (query.isEmpty()) "" else "&").append(name).append('=')
                    .append(URLEncoder.encode(value.toString(), "UTF-8"))
            }
        }
        add("cid", parameters.cid)
        add("page", parameters.page)
        add("layout", parameters.layout)
        add("date", (parameters.date as? Date)?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) } ?: parameters.date)
        add("ver", parameters.version)
        add("v", parameters.expungeVersion)
        add("width", parameters.width)
        add("height", parameters.height)
        add("q", parameters.quality)
        if (query.isEmpty()) {
            return baseUrl
        }
        return baseUrl + (if (baseUrl.contains('?')) "&" else "?") + query
    }

    /** The URL built from the parameters, split into address and query (with its "?"), which callers join again. */
    fun splitUrlAndQuery(baseUrl: String?, parameters: UrlParameters): Pair<String, String>? {
        val url = buildUrl(baseUrl, parameters) ?: return null
        val at = url.indexOf('?')
        return if (at < 0) Pair(url, "") else Pair(url.substring(0, at), url.substring(at))
    }
}
