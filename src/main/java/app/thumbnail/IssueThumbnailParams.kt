/*
 * Builds Glide bitmap requests for an issue's cover. A service is chosen from the publication's
 * services, its thumbnail base URL is fetched, and a query string that describes the issue is
 * joined to it through ThumbnailSource. getService orders the services by reader-settings priority
 * and prefers one that published this issue. getBaseUrl waits with blockingGet, so each load
 * method blocks its calling thread while the URL resolves. pixelWidth holds density-independent
 * units and becomes pixels only inside the query.
 */
package app.thumbnail

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import app.content.ContentUrls
import app.util.DisplayUtils
import catalog.Publication
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.di2.AppContainer
import java.text.SimpleDateFormat
import java.util.Locale
import services.ServiceLocator
import thumbnail.ThumbnailSource

open class IssueThumbnailParams constructor(var newspaper: Publication) : BaseThumbnailParams() {

    /**
     * lastUpdated and serviceId take the current service id, so getService finds that service
     * (getServices reads serviceId) and treats it as having published this issue.
     */
    constructor(newspaperInfo: NewspaperInfo) : this(Publication().apply {
        cid = newspaperInfo.cid
        issueDate = newspaperInfo.date

        // With no current service, lastUpdated and serviceId stay as Publication leaves them, so
        // getService will not treat any service as the publisher.
        val service = ServiceLocator.getCurrentService()
        if (service != null) {
            lastUpdated = service.serviceId.toInt()
            serviceId = service.serviceId
        }
    })

    /** The cover's requested width in pixels (pixelWidth under the confirmation screen's name). */
    var size: Int
        get() = pixelWidth
        set(value) {
            pixelWidth = value
        }

    /** Orientation the cover is fitted to; None keeps the server's. */
    @JvmField var mode: app.ralraro.ThumbnailLoader.Orientation = app.ralraro.ThumbnailLoader.Orientation.None

    /** False: the whole cover is shown inside the view instead of filling it. */
    @JvmField var cropToFit: Boolean = true

    /** Drawable shown until the cover arrives (0: none). */
    @JvmField var placeholder: Int = 0

    /** False: the cover is rendered afresh rather than taken from the cache. */
    @JvmField var useCache: Boolean = true

    /** False: the cover appears without Glide's fade. */
    @JvmField var animated: Boolean = true

    /** loadForActivity with the placeholder and animation set on this object. */
    fun createRequest(activity: Activity): RequestBuilder<Bitmap> {
        var request = loadForActivity(activity)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (!animated) request = request.dontAnimate()
        return request
    }

    /**
     * Uses the activity's base context. The placeholder and animation settings are not applied
     * here; createRequest adds them.
     */
    fun loadForActivity(activity: Activity): RequestBuilder<Bitmap> {
        val baseUrl = getBaseUrl()

        return Glide.with(activity.baseContext)
            .asBitmap()
            .load(ThumbnailSource.createWithThumbnail(baseUrl, buildUrl()))
    }

    /**
     * The main request uses this object's width. When width is positive, a clone set to that width
     * is loaded as Glide's thumbnail request and shown until the main cover arrives. For example,
     * a width of 80 puts dpToPx(80) in the clone's query.
     */
    fun loadForView(view: View, width: Int): RequestBuilder<Bitmap> {
        val baseUrl = getBaseUrl()
        var request = loadUrl(baseUrl, view)
        if (width > 0) {
            val params = clone() as IssueThumbnailParams
            params.pixelWidth = width
            request = request
                .thumbnail(
                    Glide.with(view)
                        .asBitmap()
                        .load(ThumbnailSource.createWithThumbnail(baseUrl, params.buildUrl()))
                )
        }

        return request
    }

    fun loadUrl(baseUrl: String?, view: View): RequestBuilder<Bitmap> =
        Glide.with(view)
            .asBitmap()
            .load(ThumbnailSource.createWithThumbnail(baseUrl, buildUrl()))


    /**
     * Null when no service has a non-empty thumbnail URL.
     */
    fun getBaseUrl(): String? = getService()?.let { ContentUrls.getThumbnailUrls(it).blockingGet() }

    /**
     * Two passes over the services in priority order. The first returns the first matching service
     * whose thumbnail URL is non-empty. Non-matching services are set aside, and a match with an
     * empty URL is dropped entirely. The second pass returns the first set-aside service with a
     * non-empty URL. When issueDate is null nothing matches, so the result is simply the first
     * service in priority order that has a URL.
     */
    fun getService(): Service? {
        val reachabilityMonitor = AppContainer.getInstance().getReaderSettings()
        // Copies the services into a new list, so the sort reorders this local list and not the
        // publication's own.
        val serviceList = ArrayList(newspaper.getServices())
        reachabilityMonitor.sortWithPriority(serviceList, null)

        val remainingServices = ArrayList<Service>()
        for (service in serviceList) {
            // A service matches when it published this issue or one of its child issues
            var matches = newspaper.issueDate?.let {
                val shortIssues = arrayListOf<Publication>().apply {
                    add(newspaper)
                    if (!newspaper.childPublications.isNullOrEmpty()) {
                        addAll(newspaper.childPublications)
                    }
                }

                // A match needs a publication with the newspaper's issue date whose lastUpdated
                // equals the service id. For example, if a child issue with the same date has
                // lastUpdated 7, the service with id 7 matches.
                return@let service != null && shortIssues.any {
                    (it.issueDate == newspaper.issueDate) &&
                        (service.serviceId == it.lastUpdated.toLong())
                }

            } ?: false

            if (matches) {
                if (!TextUtils.isEmpty(ContentUrls.getThumbnailUrls(service).blockingGet())) {
                    return service
                }
            } else {
                remainingServices.add(service)
            }
        }
        for (service in remainingServices) {
            if (!TextUtils.isEmpty(ContentUrls.getThumbnailUrls(service).blockingGet())) {
                return service
            }
        }
        return null
    }

    /**
     * The date is formatted with Locale.US so it is yyyyMMdd in ASCII digits on any device. For
     * cid X, issueVersion 3, no expungeVersion and pixelWidth 0, the result is
     * ?cid=X&page=1&date=yyyyMMdd&v=3.
     */
    fun buildUrl(): String {
        val issueDate = newspaper.issueDate
        val stringBuilder = StringBuilder("?cid=${newspaper.cid}")
        stringBuilder.append("&page=1")
        if (issueDate != null) {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate)
            stringBuilder.append("&date=")
            stringBuilder.append(simpleDateFormat)
        }
        stringBuilder.append("&v=")
        stringBuilder.append(newspaper.issueVersion)
        if (!TextUtils.isEmpty(newspaper.expungeVersion)) {
            stringBuilder.append("&ver=")
            stringBuilder.append(newspaper.expungeVersion)
        }
        // The width is written in pixels, converted from the stored dp value.
        if (pixelWidth > 0) {
            stringBuilder.append("&width=")
            stringBuilder.append(getPixelWidth())
        }
        return stringBuilder.toString()
    }

    /**
     * Int.MIN_VALUE marks an unset width. buildUrl appends the width only when pixelWidth is
     * positive, so this value never reaches a URL.
     */
    fun getPixelWidth(): Int = if (pixelWidth > 0) DisplayUtils.dpToPx(pixelWidth) else Int.MIN_VALUE

    /**
     * A plain request with no placeholder, no animation settings and no smaller thumbnail.
     */
    override fun load(view: View): RequestBuilder<Bitmap> {
        return loadUrl(getBaseUrl(), view)
    }
}
