/*
 * Builds the home screen's list: a run of fixed leading blocks followed by feed pages, or, when
 * top news is off, one header, issues strip and optional inline ad per newspaper. The constructor
 * fills `items` from ad lookups and the home settings, then asks the base adapter to load pages
 * after the fixed blocks. `fixedCount` is shared by `clearItems`, which keeps the fixed blocks on
 * refresh, and by `updates`, which reports it after each page. Binding adjusts RSS header
 * dividers, and recycling saves the publications strip's scroll state.
 */
package app.home.flow

import android.view.View
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import app.articledetails.ViewMode
import catalog.FilterFactory
import app.di2.AppContainer
import app.feed.BannerItem
import app.feed.ToggleItem
import app.feed.holders.BaseCellHolder
import app.feed.holders.SectionHeaderHolder
import app.feed2.ArticleListener
import app.home.adapter.PublicationsHomeViewHolder
import app.homefeed.BaseFeed
import app.seltanix.scroll.PageSizeChooser
import app.publication.PublicationData
import app.util.createFilter
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.oem.reading.seltanix.vh.OemHubFlowBlockViewHolderFactory
import config.AppConfiguration
import feed.FeedAdapter
import app.feed.AdItem
import model.ArticleItem
import feeditems.NewspaperHeader
import results.PublicationsResult as PublicationsItem
import app.feed.model.SearchHeader
import app.feed.model.SearchHeader.SearchHeaderType
import items.ListItem

class HubFlowAdapter(
    private val compact: Boolean,
    provider: BaseFeed, pageSizeChooser: PageSizeChooser?, flowListener: ArticleListener,
    showTopNews: Boolean, onFeedLoaded: Runnable?
) : FeedAdapter(
    provider, createFilter(compact), flowListener, null, pageSizeChooser,
    ViewMode.TopNews, false, onFeedLoaded, null, BannerItem()
) {

    /**
     * The init block runs after this initializer, so the toggle block is built with false; later
     * assignments do not change that item.
     */
    @JvmField var showBanner = false
    /**
     * Read when a block is selected, so it may be set after construction.
     */
    var clickListener: OnBlockClickListener? = null
    @JvmField val hubData = PublicationData()

    @JvmField val showTopNews: Boolean
    @JvmField val topBlockIndex: Int
    val inlineBlockIndex: Int
    /**
     * Example: with the newspaper section on and `countAds` returning 2, `fixedCount` is 4, the
     * index of the toggle block (ad, header, publications, ad, toggle).
     */
    @JvmField val fixedCount: Int

    interface OnBlockClickListener {
        fun onClick(view: View)
    }

    init {
        // True adds two blocks (header and publications strip), which is why the index sums below
        // add 2.
        val feed = AppContainer.instance.appConfiguration.homeSettings.homeFeedType ==
            AppConfiguration.HomeFeedType.PUBLICATIONS_AND_RSS
        // Top news needs both the caller's flag and a top-news type other than None.
        this.showTopNews =
            showTopNews && AppContainer.instance.appConfiguration.homeSettings.topNewsType != AppConfiguration.TopNewsType.None
        val adPlacement = AdPlacement.HOME
        // Example: `countAds` returning 1 gives index 2.
        topBlockIndex = AppContainer.instance.analyticsRegistry.countAds(Pair(adPlacement, AdPosition.TOP)) + 1
        val inlineAdCount = AppContainer.instance.analyticsRegistry.countAds(
            Pair(adPlacement, AdPosition.TOP), Pair(adPlacement, AdPosition.INLINE)
        )
        // Example: newspaper section on and `countAds` returning 2 gives 2 + 1 + 2 = 5.
        inlineBlockIndex = (if (feed) 2 else 0) + 1 + inlineAdCount
        fixedCount = (if (feed) 2 else 0) + inlineAdCount
        (viewHolderFactory as OemHubFlowBlockViewHolderFactory).listener =
            object : OemHubFlowBlockViewHolderFactory.ViewSelectionListener {
                // The base factory must be an `OemHubFlowBlockViewHolderFactory` or the cast above
                // throws; selections are forwarded to `clickListener`.
                override fun onViewSelected(view: View) {
                    clickListener?.onClick(view)
                }
            }
        // Fixed blocks are added in this order: top ad, newspaper header and strip, inline ad,
        // toggle; each ad only when one is available.
        if (this.showTopNews) {
            val topNewsAd =
                AppContainer.instance.analyticsRegistry.getAd(adPlacement, AdPosition.TOP) as AdUnit.AdUnitItem?
            if (topNewsAd != null) {
                items.add(ListItem(AdItem(topNewsAd)))
            }
            if (feed) {
                items.add(ListItem(SearchHeader(SearchHeaderType.NEWSPAPER)))
                items.add(ListItem(PublicationsItem(hubData)))
            }
            val inlineAd =
                AppContainer.instance.analyticsRegistry.getAd(adPlacement, AdPosition.INLINE) as AdUnit.AdUnitItem?
            if (inlineAd != null) {
                items.add(ListItem(AdItem(inlineAd)))
            }
            items.add(ListItem(ToggleItem(showBanner)))
            // Resets the base adapter's page position to -1 before the first load.
            currentPage = -1
            loadItems()
        } else {
            addNewspaperBlocks()
        }
    }

    /** (last fixed block, row count) after each page of the feed is in: the home updates the toggle block's state. */
    val updates: io.reactivex.subjects.PublishSubject<Pair<Int, Int>> = io.reactivex.subjects.PublishSubject.create()

    override fun onItemsLoaded(rows: MutableList<ListItem>) {
        super.onItemsLoaded(rows)
        // Emits after the base class has added the rows; only subscribers present at that moment
        // receive it.
        updates.onNext(Pair(fixedCount, items.size))
    }

    // Keeps the fixed leading blocks and drops everything loaded after them.
    override fun clearItems() {
        // With top news off, nothing is removed.
        if (showTopNews) {
            var i = items.size - 1
            // Stops at `fixedCount`, so indices 0..fixedCount (fixedCount + 1 items) stay.
            while (i > fixedCount) {
                items.removeAt(i)
                i--
            }
        }
    }

    override fun setSpans(result: MutableList<ListItem>): MutableList<ListItem> {
        // Compact mode gives every row span 1 and skips the base span layout.
        return if (compact) {
            result.forEach { it.setSpan(1) }
            result
        } else {
            super.setSpans(result)
        }
    }

    override fun onBindViewHolder(holder: BaseCellHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        updateHolderState(position, holder)
    }

    override fun onViewRecycled(holder: BaseCellHolder<*>) {
        super.onViewRecycled(holder)
        // The view is released first, then its recycler state is stored on the holder.
        if (holder is PublicationsHomeViewHolder) {
            (holder.itemView as PublicationsHomeView).release()
            holder.savedParcelable = (holder.itemView as PublicationsHomeView).recyclerState
        }
    }

    fun addNewspaperBlocks() {
        // Only newspapers with an entry in `latestIssues` get blocks; the rest are skipped.
        for (item in hubData.newspapers) {
            val cid: String = item.newspaper.cid
            val issuesList = hubData.latestIssues[cid]
            if (issuesList == null) continue
            items.add(ListItem(
                NewspaperHeader(
                    SearchHeaderType.NEWSPAPER,
                    item.newspaper.title ?: "",
                    cid,
                    item.newspaper.latestIssueDate
                )
            ))
            // Each strip gets its own data: the hub thumbnail URL, an all-filter and that
            // newspaper's issues.
            val data = PublicationData(
                hubData.thumbnailUrl,
                FilterFactory.createAllFilter(),
                emptyList<Any>(),
                issuesList, 32
            )
            items.add(ListItem(PublicationsItem(data)))
            // The inline ad is fetched on every pass, so each newspaper can be followed by an ad.
            val inlineAd =
                AppContainer.instance.analyticsRegistry.getAd(AdPlacement.HOME, AdPosition.INLINE) as AdUnit.AdUnitItem?
            if (inlineAd != null) {
                items.add(ListItem(AdItem(inlineAd)))
            }
        }
    }

    // An RSS section header shows its divider only when the next cell is an article without a related item.
    fun updateHolderState(position: Int, holder: BaseCellHolder<*>) {
        val cell = (items[position] as ListItem).item
        if (!compact && cell is SearchHeader && cell.type == SearchHeaderType.RSS) {
            // For the last row there is no next cell, so the divider is hidden.
            val article = if (position + 1 < items.size) (items[position + 1] as ListItem).item else null
            (holder as? SectionHeaderHolder)?.setDividerVisible(article is ArticleItem && article.article.relatedItem == null)
        }
    }
}
