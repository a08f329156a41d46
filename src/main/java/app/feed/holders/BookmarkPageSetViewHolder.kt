/*
 * Binds a bookmarked page set cell: the page thumbnails, a publication masthead, a page-count
 * label, the first page's date and the click handlers. The publication is looked up in the
 * document repository first. If it or its masthead is missing, the page set is requested through
 * PagesetApi. The result is delivered on the main thread to MastheadConsumer or
 * PageSetErrorHandler, which receive this holder, the page set, the listener and the chooser. Each
 * request's observer is kept in disposables, and bindData clears it along with the Glide image on
 * the single-image view. This way a pending request started for an earlier bind is disposed when
 * bindData runs.
 */
package app.feed.holders

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import accounts.ActionClickListener2
import app.articledetails.ViewMode
import app.collections.ClickDispatcher
import app.content.PagesetApi
import app.di2.AppContainer
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileCallbackDispatcher
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView
import items.ArticleResult
import items.SectionItem
import loaders.ArticleLoader
import pages.PageItem as PageInfo
import pagesets.PageSetInfo
import settings.UserSettings
import thumbnail.GlideConfig
import device.DeviceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

class BookmarkPageSetViewHolder(view: View) : BaseCellHolder<ArticleResult>(view) {

    @JvmField val statusView: TextView = view.findViewById(R.id.status)
    val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount)
    val dateView: TextView = view.findViewById(R.id.tv_date)
    val pageSetView: PageSetView = view.findViewById(R.id.pages_frame)
    @JvmField val contextMenuView: View = view.findViewById(R.id.image_contextMenu)
    /**
     * Overwritten on every bind with the service used for that bind.
     */
    @JvmField var service: Service? = null

    val disposables = CompositeDisposable()

    /**
     * CompositeDisposable.clear disposes the pending requests but leaves the container usable for
     * later binds.
     */
    override fun bindData() {
        GlideConfig.clearView(pageSetView.context, pageSetView.singleImage)
        disposables.clear()
    }

    override fun bind(
        s: Service, result: ArticleResult,
        listener: ArticleListener, loader: ArticleLoader,
        clManager: PageSizeChooser, mode: ViewMode
    ) {
        // Casts the result to SectionItem for the rest of the method; any other ArticleResult
        // throws a ClassCastException here.
        result as SectionItem
        service = s
        val pageSet = result.pageSet
        val publication = AppContainer.getInstance().run {
            documentRepository.findPublication(null, pageSet.cid)
        }
        if (publication != null && publication.masthead != null) {
            val height = statusView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            // Prefers the color image id over the white one. The URL is the image server base,
            // then the id, PNG encoding and the masthead height in pixels. It is null when neither
            // id is set.
            val url = publication.masthead?.let {
                when {
                    it.colorImageId != null -> "${(UserSettings.provider().get() as UserSettings).imageServerUrl}${it.colorImageId}?encoding=png" + String.format("&height=%s", height)
                    it.whiteImageId != null -> "${(UserSettings.provider().get() as UserSettings).imageServerUrl}${it.whiteImageId}?encoding=png" + String.format("&height=%s", height)
                    else -> null
                }
            }
            bindPageSet(pageSet, publication.title, url, publication.isRightToLeft, listener, clManager)
        } else {
            // The observer is also a Disposable, so adding it to disposables after subscribing
            // lets bindData cancel the request.
            val pagesetRequest = PagesetApi.getPageset(s, pageSet.id).flatMap { ProfileCallbackDispatcher(s, 3).apply(it) as io.reactivex.Single<com.google.gson.JsonElement> }
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver(
                MastheadConsumer(this, pageSet, listener, clManager),
                PageSetErrorHandler(this, pageSet, listener, clManager)
            )
            pagesetRequest.subscribe(observer)
            disposables.add(observer)
        }
    }

    fun bindPageSet(
        pageSet: PageSetInfo, title: String?,
        mastheadImageUrl: String?, downloaded: Boolean,
        listener: ArticleListener,
        clManager: PageSizeChooser
    ) {
        pageSetView.outerPaddingNeeded = false
        pageSetView.bindPages(
            pageSet.pages, PageSetView.maxThumbHeight, downloaded,
            false, listener, clManager
        )

        ArticlePreviewBinder.bindMasthead(title, mastheadImageUrl, statusView)
        // Chooses the singular string for exactly one page and the plural string otherwise; the
        // page count fills the format placeholder.
        val subtitle = if (pageSet.pages.size == 1) {
            R.string.article_flow_bookmarks_page_set_page_amount
        } else {
            R.string.article_flow_bookmarks_page_set_pages_amount
        }
        pagesAmountView.text = String.format(
            pagesAmountView.context.getString(
                subtitle
            ), pageSet.pages.size
        )

        @DrawableRes
        val background: Int
        // Several pages get a 2 dp bottom-right padding and a stacked background. A single page
        // gets zero padding and a transparent background. Both branches set both values, so a
        // reused view never keeps the other case's look.
        if (pageSet.pages.size > 1) {
            val padding = (2 * DeviceUtils.density).toInt()
            pageSetView.setPadding(0, 0, padding, padding)
            background = R.drawable.bookmarks_multiple_page_set_background
        } else {
            pageSetView.setPadding(0, 0, 0, 0)
            background = android.R.color.transparent
        }
        pageSetView.setBackgroundResource(background)
        // Reads the first page, so the page set must have at least one page.
        dateView.text = (pageSet.pages[0] as PageInfo).date

        // Both click listeners are replaced on each bind, so they refer to the page set currently
        // shown.
        itemView.setOnClickListener(ActionClickListener2(pageSet, listener, 3))
        contextMenuView.setOnClickListener(ClickDispatcher(listener, pageSet, this, 1))
    }

    companion object
}
