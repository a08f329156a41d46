/*
 * Models one catalog or library entry shown in a list cell. It picks the cover image source,
 * formats the issue date, chooses a badge status and turns taps into opening or downloading.
 * loadCover tries a preview URL first, then a document thumbnail from the image server, then a
 * first-page thumbnail of the issue or its parent. createClickAction wraps a lambda that branches
 * on download state and hands it to a DownloadStateTracker, together with the shared subscription
 * disposable. Subclasses must supply onItemClick and may override the cover, bitmap transform,
 * status, options and book handler.
 */
package app.download4

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.callbacks3.BaseActivity
import app.core.NewspaperInfo2
import app.core.PageUrlBuilder
import app.di2.AppContainer
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import app.openflow.OpenNewspaperHelper
import app.openflow.PurchaseFlow
import com.evsanor.kioskoymas.android.hc.R
import catalog.Publication as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import app.download2.BookItem as MyLibraryBookItem
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import app.util.ImageSizes
import com.bumptech.glide.load.model.GlideUrl
import services.ServiceLocator
import settings.UserSettings
import thumbnail.ThumbnailSource
import io.reactivex.disposables.CompositeDisposable
import ui.transitions.FragmentFactory
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The newspaper field is a var, but the title and smart flag below are cached on first read, so
 * reassigning it later leaves those two unchanged.
 */
abstract class NewspaperItem2(
    @JvmField var newspaper: NewspaperInfo2,
    @JvmField protected val subscription: CompositeDisposable,
    @JvmField protected val baseUrl: String,
    @JvmField protected val density: Int,
    @JvmField protected val quality: Int,
    protected val mode: NewspaperFilter.Mode
) {
    companion object Placeholder {
        /**
         * The fixed US locale keeps the output as eight ASCII digits, year then month then day,
         * whatever the device locale.
         */
        @JvmField
        val compactDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    }

    /** The list mode the item was made for (the cells' click handler reads it as filter). */
    @JvmField
    val filter: NewspaperFilter.Mode = mode

    protected val urlResolver = PageUrlBuilder()
    /**
     * This is read once when the item is built, so a later configuration change does not affect an
     * existing item.
     */
    private val freeEnabled = AppContainer.getInstance().appConfiguration.catalog.freeEnabled
    private val title: Lazy<String> = lazy { newspaper.title ?: "" }
    private val smartEnabled: Lazy<Boolean> = lazy { newspaper.enableSmart }

    /**
     * Returns a GlideUrl, a ThumbnailSource or null, trying the sources in order and stopping at
     * the first that applies.
     */
    open fun loadCover(): Any? {
        val previewUrl = newspaper.previewUrl
        if (previewUrl != null) {
            // The preview URL gets only a width parameter, scaled from the screen density.
            return GlideUrl(
                urlResolver.buildUrl(
                    previewUrl,
                    PageUrlBuilder.UrlParameters(
                        width = ImageSizes.thumbnailWidth(density.toFloat())
                    )
                )
            )
        }
        // Document publications use the image server URL joined to the thumbnail id, with the cid
        // as the query part. A missing thumbnail id returns null and does not fall through to the
        // page thumbnail.
        if (newspaper is Newspaper && (newspaper as Newspaper).kind == Newspaper.PublicationKind.Document) {
            val url = UserSettings.observe().value?.imageServerUrl
            val thumbnailId = (newspaper as Newspaper).thumbnailId ?: return null
            return ThumbnailSource.createWithThumbnail(
                String.format("%s%s", url, thumbnailId),
                "?" + newspaper.cid
            )
        }
        // A local shadow, so switching to the parent issue does not overwrite the field.
        var newspaper = newspaper
        if (newspaper is Newspaper) {
            val original = (newspaper as Newspaper).parent
            // Use the parent issue unless the latest issue dates are listed
            if (original != null && mode != NewspaperFilter.Mode.LatestIssueDates) {
                newspaper = original
            }
        }
        // Builds the first-page image of the chosen issue, including its date, issue version and
        // expunge version. A null split result means the item has no cover.
        val urlPair = urlResolver.splitUrlAndQuery(
            baseUrl, PageUrlBuilder.UrlParameters(
                cid = newspaper.cid,
                page = 1,
                date = newspaper.issueDate,
                version = newspaper.issueVersion,
                expungeVersion = newspaper.expungeVersion,
                width = ImageSizes.thumbnailWidth(density.toFloat())
            )
        ) ?: return null
        return ThumbnailSource.createWithThumbnail(urlPair.first, urlPair.second)
    }

    /**
     * Identity hook that subclasses can override to alter the loaded cover bitmap.
     */
    open fun transform(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    /**
     * Non-book items, and library items without a book, give an empty string rather than null.
     */
    fun getBookId(): String {
        return when (val item = newspaper) {
            is Book -> item.id
            is MyLibraryBookItem -> item.book?.id ?: ""
            else -> ""
        }
    }

    /**
     * A frequency-style schedule uses the date pattern from resources. Any other schedule shows
     * the month name and year. With no issue date the result is empty.
     */
    fun formatIssueDate(context: Context): String {
        newspaper.issueDate?.also { date ->
            if (Newspaper.isFrequencyString(newspaper.schedule)) {
                return SimpleDateFormat(
                    context.getString(R.string.date_format_1),
                    Locale.getDefault()
                ).format(date)
            }

            return SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date)
        }
        return ""
    }

    fun getTitle(): String {
        return title.value
    }

    /**
     * A cid on the sample list wins over everything else, so a free sample still shows
     * SampleIssue.
     */
    open fun getStatus(): ItemStatus {
        val hotZone = AppContainer.getInstance().mediaStore
        val hotZoneBlockAll = hotZone.active && hotZone.policy.isRestricted()
        val subject = ServiceLocator.getCurrentService()
        // True only when a current service exists and every step of the lookup chain yields data
        // whose subscribed flag is true. Any null along the way gives false.
        val remoteNews = subject != null && AppContainer
            .getInstance()
            .adsProvider
            .findSubject(subject)
            ?.value
            ?.getData()
            ?.subscribed == true
        return when {
            AppContainer.getInstance().appConfiguration.catalog.sampleIssueCids.contains(newspaper.cid) -> {
                ItemStatus.SampleIssue
            }
            // Free needs all four: a free item, the config flag, no restricted hot zone, and no
            // subscription to the current service.
            newspaper.isFree() && freeEnabled && !hotZoneBlockAll && !remoteNews -> {
                ItemStatus.Free
            }
            else -> ItemStatus.None
        }
    }

    /**
     * Subclasses decide what opening does. isSmart comes from isSmartEnabled, which returns the
     * cached smart flag unless overridden.
     */
    abstract fun onItemClick(context: Context, view: View, isSmart: Boolean)

    /** What a tap on the item's cell does: opens the item (onItemClick with its smart flag). */
    inner class OpenAction {
        // Takes the context from the tapped view, so it works without a separate Activity
        // reference.
        fun runAction(view: View) {
            onItemClick(view.context, view, isSmartEnabled())
        }
    }

    /**
     * Each read builds a new OpenAction bound to this item.
     */
    val openAction: OpenAction
        get() = OpenAction()

    /** Whether the item's cell may be swiped away. */
    open val isSwipeEnabled: Boolean
        get() = true

    /**
     * The result becomes the tracker's options in createClickAction. The default passes null.
     */
    open fun createOptions(): BooksRepository? {
        return null
    }

    /**
     * With the default null handler, book taps in the click action do nothing.
     */
    open fun getBookHandler(): OpenBookHelper? {
        return null
    }

    /**
     * Cached on first call, like the title.
     */
    open fun isSmartEnabled(): Boolean {
        return smartEnabled.value
    }

    /**
     * The lambda runs on each tap with the tracker's current state. Checks go in order:
     * Downloading, then Cloud, then document kind, then every other case.
     */
    open fun createClickAction(): DownloadStateTracker {
        val clickAction: (Activity, View, DownloadStateTracker.DownloadState) -> Unit = { activity, view, state ->
            if (state.status == NewspaperDownloadProgress.Status.Downloading) {
                // While downloading, a tap calls startDownload on the tracked item, and does
                // nothing when there is no item.
                state.item?.startDownload()
            } else if (state.status == NewspaperDownloadProgress.Status.Cloud) {
                // In the Cloud state, a missing or busy item leads to cancelDownload, which the
                // safe call skips when the item is null. Otherwise only book items open, and only
                // when a router fragment exists.
                if (state.item == null || state.item?.isBusy() == true) {
                    state.item?.cancelDownload()
                } else {
                    val frontFragment = FragmentFactory.getRouterFragment(activity)
                    when (val item = newspaper) {
                        is Book -> if (frontFragment != null) {
                            getBookHandler()?.openBook(
                                item,
                                activity,
                                FragmentFactory.getRouterTarget(activity),
                                subscription
                            )
                        }
                        is MyLibraryBookItem -> {
                            val book = item.book
                            if (frontFragment != null && book != null) {
                                getBookHandler()?.openBook(
                                    book,
                                    activity,
                                    FragmentFactory.getRouterTarget(activity),
                                    subscription
                                )
                            }
                        }
                    }
                }
            } else if (newspaper is Newspaper &&
                (newspaper as Newspaper).kind == Newspaper.PublicationKind.Document
            ) {
                // Without an attached document, one is built from the cid and title, with "RTL"
                // when right-to-left and "LTR" otherwise.
                val document = (newspaper as Newspaper).document ?: Document(
                    newspaper.cid,
                    newspaper.title ?: "",
                    null,
                    if ((newspaper as Newspaper).isRightToLeft) "RTL" else "LTR",
                    null,
                    null,
                    null
                )
                // Fetches or creates the document's publication and unpauses it.
                val createPublication = OpenNewspaperHelper.getOrCreateItem(document)
                createPublication.setPaused(false)
            } else {
                // Books open through the book handler only when a router fragment exists. Library
                // items also need a book attached.
                val frontFragment = FragmentFactory.getRouterFragment(activity)
                when (val item = newspaper) {
                    is Book -> if (frontFragment != null) {
                        getBookHandler()?.openBook(
                            item,
                            activity,
                            FragmentFactory.getRouterTarget(activity),
                            subscription
                        )
                    }
                    is MyLibraryBookItem -> {
                        val book = item.book
                        if (frontFragment != null && book != null) {
                            getBookHandler()?.openBook(
                                book,
                                activity,
                                FragmentFactory.getRouterTarget(activity),
                                subscription
                            )
                        }
                    }
                    else -> {
                        // Any other item is opened by building a NewspaperInfo from its cid, date,
                        // service name and parsed periodicity. The activity must be a
                        // BaseActivity, or the cast throws.
                        val storeData = NewspaperInfo()
                        storeData.cid = newspaper.cid
                        storeData.issueDate = newspaper.issueDate
                        storeData.serviceName = newspaper.serviceName
                        storeData.periodicity = Newspaper.parsePeriodicity(newspaper.schedule)
                        OpenNewspaperHelper.fetchAndOpen(
                            activity as BaseActivity,
                            PurchaseFlow.OpenOptions(storeData),
                            null
                        )
                    }
                }
            }
        }
        // The tracker is built with the newspaper value held at this moment.
        return DownloadStateTracker(
            newspaper,
            subscription,
            createOptions(),
            clickAction
        )
    }

    /**
     * getStatus in this class yields only None, Free or SampleIssue.
     */
    enum class ItemStatus {
        None, Free, SampleIssue, SampleBook, New
    }
}
