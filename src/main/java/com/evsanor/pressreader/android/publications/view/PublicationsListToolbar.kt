/*
 * Toolbar for a publications details list that never allows search. bindData lets the base toolbar
 * bind, updates the layout when the base flags it, and shows the filter title in both title views.
 * It then rebuilds the menu entries and, if the web-view banner is enabled in the app
 * configuration, loads the page blocks into it. buildMenuItems builds optional sorting and
 * view-mode groups whose checked entries follow the filter's sort and the current viewMode.
 * setupToolbar gives the tools icon a DispatchingClickListener.
 */
package com.evsanor.pressreader.android.publications.view

import app.filters.FilterItem
import app.filters.ViewMode

import app.ui.PageType
import accounts.LoginCallback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import app.publications.ui.DispatchingClickListener

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory
import com.evsanor.pressreader.android.newspaperview.ViewModeAction
import com.evsanor.pressreader.android.publications.model.RegionsInfo

import catalog.Category
import catalog.CategoryFilter
import catalog.Country

import app.articledetails.ArticleActionHandler
import app.di2.AppContainer
import app.publications.search.FavoriteFilterCallback
import app.ui3.FilterCallback

import menu.FeedSection
import app.home2.StateProvider

import homefeed.HomefeedCompactHolder

class PublicationsListToolbar : PublicationsToolbar {
    /**
     * Invoked by the navigation icon; as a lateinit it must be assigned before that tap, or the
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var onBackClickListener: () -> Unit

    private var searchViewVisible: Boolean = false
    override fun isSearchViewVisible(): Boolean = searchViewVisible

    override val isSearchAllowed: Boolean
        get()  = false
    /**
     * Only read when buildMenuItems runs, so changing it does not update the menu until the next
     * rebuild.
     */
    var viewMode = ViewMode.Grid

    lateinit var loginCallback: LoginCallback

    interface DetailsListener : PublicationsToolbar.Listener {
        fun onViewModeChanged(viewMode: ViewMode)

        fun onSortChanged(filter: NewspaperFilter)
    }

    /**
     * The getter casts the stored base listener, so it throws unless a DetailsListener was set.
     */
    var detailsListener: DetailsListener
        get() = listener as DetailsListener
        set(listener) {
            setListener(listener)
        }

    val menuItems = ArrayList<FeedSection>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun setSearchViewVisible(visible: Boolean) {
        searchViewVisible = visible
    }

    override fun bindData(
        model: StateProvider, filter: NewspaperFilter, countries: List<Country>,
        categories: List<Category>, languages: List<CategoryFilter>, domainInfo: RegionsInfo?, filterItems: List<FilterItem>?,
        blocks: PageType?, sections: List<Category>?, bookCategories: List<BookCategory>
    ) {
        super.bindData(model, filter, countries, categories, languages, domainInfo, filterItems, blocks, sections, bookCategories)
        if (super.needsLayoutUpdate) {
            updateLayout()
        }
        toolbarTitle.text = filter.title
        (findViewById(R.id.publication_toolbar_fixed_title) as TextView).text = filter.title

        buildMenuItems(filter)
        if (AppContainer.getInstance().appConfiguration.webViewBanner.enabled && blocks != null) {
            webViewBanner.loadPageContent(blocks)
        }
    }

    override fun setupToolbar() {
        titleOffsetX =
                context.resources.getDimension(R.dimen.publications_title_offset_x)
        // This toolbarTools is the inherited property; the local of the same name declared next
        // shadows it only for the lines after it.
        toolbarTools.setNavigationOnClickListener { onBackClickListener() }

        val toolbarTools = findViewById<View>(R.id.icon_tools)
        toolbarTools.setOnClickListener(
            DispatchingClickListener(this, toolbarTools, 1))
    }

    /**
     * Clears and refills menuItems from two resource flags. Each group starts with a header entry
     * that has no callback, followed by its options, whose checked flag compares against the
     * filter's sort or against viewMode. Example: both flags on gives 4 + 3 = 7 entries; only view
     * modes gives 3; neither gives 0.
     */
    fun buildMenuItems(filter: NewspaperFilter) {
        menuItems.clear()
        if (context.resources.getBoolean(R.bool.publications_details_show_sorting)) {
            menuItems.add(FeedSection(
                1,
                0,
                context.getString(R.string.sorting),
                null,
                null
            ))
            menuItems.add(FeedSection(
                R.drawable.am_sorting_alphabet,
                context.getString(R.string.sort_alphabet),
                null,
                filter.sort === NewspaperFilter.Sort.Title,
                FavoriteFilterCallback(this, filter)
            ))
            menuItems.add(FeedSection(
                R.drawable.am_sorting_popular,
                context.getString(R.string.most_popular),
                null,
                filter.sort === NewspaperFilter.Sort.Rate,
                FilterCallback(this, filter)
            ))
            menuItems.add(FeedSection(
                R.drawable.ic_sorting_recent_black_24dp,
                context.getString(R.string.most_current),
                null,
                filter.sort === NewspaperFilter.Sort.Date,
                HomefeedCompactHolder(
                    this,
                    filter
                )
            ))
        }

        if (context.resources.getBoolean(R.bool.publications_details_show_view_modes)) {
            menuItems.add(FeedSection(
                1,
                0,
                context.getString(R.string.view),
                null,
                null
            ))
            menuItems.add(FeedSection(
                R.drawable.am_view_list,
                context.getString(R.string.list),
                null,
                viewMode == ViewMode.List,
                ViewModeAction(this, filter, ViewMode.List)
            ))
            menuItems.add(FeedSection(
                R.drawable.am_view_grid,
                context.getString(R.string.grid),
                null,
                viewMode == ViewMode.Grid,
                ViewModeAction(this, filter)
            ))
        }

        // The tools icon is shown only when the rebuild added menu items.
        findViewById<View>(R.id.icon_tools).visibility = if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val defaultValue = 0
    }
}
